package ObmeVia.crypto

/**
 * Decryption of data handed to the app from outside (a deeplink's value), with the same
 * web-service cipher the screens use for the values they receive (EncryptWS, URL-safe Base64).
 */
object DataCipher {

    /** The plain value, or "" when there is nothing to decrypt or it doesn't decrypt. */
    @JvmStatic
    fun decryptData(data: String?): String {
        if (data.isNullOrEmpty()) return ""
        return try {
            EncryptWS.decryptSafeUrl(data) ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
