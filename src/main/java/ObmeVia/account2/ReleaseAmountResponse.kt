package ObmeVia.account2

import ObmeVia.crypto.Cipher2
import ObmeVia.t6.a_2
import ObmeVia.t6.c

class ReleaseAmountResponse {

    /**
     * Both account number spellings are mapped because either key may appear; only the underscored
     * one has a getter.
     */
    @c("numeroCuenta")
    @a_2()
    private val accountNumber: String = ""

    @c("numero_cuenta")
    @a_2()
    private val accountNumberAlt: String = ""

    @c("codigoOperacion")
    @a_2()
    val operationCode: String = ""

    @c("descripcion")
    @a_2()
    val description: String = ""

    @c("folio")
    @a_2()
    val folio: String = ""

    @c("tokenCode")
    @a_2()
    private val tokenCode: String = ""

    @c("montoLiberacion")
    @a_2()
    private val releaseAmount: String = ""

    /**
     * The amount arrives encrypted and is decrypted on every call; the empty default is passed to
     * decrypt when the key is absent.
     */
    fun getReleaseAmount(): String =
            Cipher2.CipherHelper.decrypt(releaseAmount)

    fun getAccountNumberAlt(): String =
            Cipher2.CipherHelper.decrypt(accountNumberAlt)
}
