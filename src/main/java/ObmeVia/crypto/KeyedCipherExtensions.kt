package ObmeVia.crypto

/**
 * The text decrypted with the response's own key ([KeyedAesCipher], as the insurance offer's
 * amounts come with the offer's token code); text that does not decrypt comes back as it is, and
 * without a key of the cipher's length the result is "".
 */
fun String.decrypt(key: String?): String? = KeyedAesCipher.decrypt(this, key ?: "")

/** An account or card number as the services send it (encrypted), decrypted and trimmed; null gives "". */
fun decryptAccountNumber(accountNumber: String?): String = AesBase64Cipher.decryptTrimmed(accountNumber)
