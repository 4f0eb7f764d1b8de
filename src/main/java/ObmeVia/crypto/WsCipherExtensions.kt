package ObmeVia.crypto

/**
 * The web-service cipher of [EncryptWS] as calls on the text itself.
 */

/** The decrypted text, trimmed; text that does not decrypt comes back as it is. */
fun String?.decryptTrimmed(): String = EncryptWS.decryptTrimmed(this)

/** The encrypted text without padding; null or empty text comes back unchanged. */
fun String?.encryptClean(): String? = EncryptWS.encryptClean(this)

@JvmName("encryptCleanText")
fun encryptClean(text: String?): String? = EncryptWS.encryptClean(text)
