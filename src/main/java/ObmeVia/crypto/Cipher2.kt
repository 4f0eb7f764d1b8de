package ObmeVia.crypto

/**
 * Cipher of the values the web services exchange (amounts, quote ids, account numbers): the
 * EncryptWS cipher, with the null-safe forms the response models read their fields through.
 */
object Cipher2 {

    @JvmStatic
    fun encrypt(value: String): String = EncryptWS.encrypt(value)

    /** The trimmed plain text; a null value gives "". */
    @JvmStatic
    fun decryptValue(value: String?): String = EncryptWS.decryptTrimmed(value) ?: ""

    /** Decryption as the release and cash-dollar responses call it. */
    object CipherHelper {

        @JvmStatic
        fun decrypt(value: String?): String = decryptValue(value)
    }
}
