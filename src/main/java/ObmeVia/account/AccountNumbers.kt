package ObmeVia.account

import ObmeVia.crypto.AesBase64Cipher

/** Account numbers in the forms the CoDi requests send them. */
object AccountNumbers {

    /** The deposit account of a CoDi account validation: the CLABE encrypted as the codiclean request sends it. */
    @JvmStatic
    fun toDepositAccount(clabe: String): String = AesBase64Cipher.encryptClean(clabe)
}
