package mx.com.dradatro.bancadigital.codi.codibase.logic

/**
 * The CoDi ciphers under the names the MVVM screens use. Everything is [CodiCrypto]'s work:
 *
 * The stored CoDi record keeps the user's id (ICU) in Base64 as operationId, the key source
 * encrypted under the ICU as sourceAccount, and every other field encrypted with both. Opening a
 * record is therefore a chain: the id is decoded first, the key source is decrypted with it, and
 * each field is decrypted with the two (see CoDiDataDecryptor). The chain's three steps go by
 * several names here, one set per caller: (deriveKey, deriveSalt), (wrapKey, deriveToken,
 * encryptSecret), (decryptKeySource, decryptKey, decrypt) and (encrypt, encryptWithKey,
 * encryptWithSalt); each name keeps the step its callers take.
 */
class CoDiCipher : CodiCrypto() {

    // Step 1: the ICU from the stored Base64 operation id.

    fun deriveKey(operationId: String): String = base64Decode(operationId)

    fun wrapKey(operationId: String): String = base64Decode(operationId)

    fun decryptKeySource(operationId: String): String = base64Decode(operationId)

    fun encrypt(operationId: String): String = base64Decode(operationId)

    // Step 2: the key source, decrypted with the ICU.

    fun deriveSalt(icu: String, sourceAccount: String): String = decryptMessage(icu, sourceAccount)

    fun deriveToken(icu: String, sourceAccount: String): String = decryptMessage(icu, sourceAccount)

    fun decryptKey(icu: String, sourceAccount: String): String = decryptMessage(icu, sourceAccount)

    fun encryptWithKey(icu: String, sourceAccount: String): String = decryptMessage(icu, sourceAccount)

    // Step 3: a field, decrypted with the ICU and the key source.

    fun decrypt(icu: String, keySource: String, value: String): String =
        decryptWithKeys(icu, keySource, value)

    fun encryptSecret(icu: String, keySource: String, value: String): String =
        decryptWithKeys(icu, keySource, value)

    fun encryptWithSalt(icu: String, keySource: String, value: String): String =
        decryptWithKeys(icu, keySource, value)

    // Storing: a field encrypted with the ICU and the key source, as the record keeps it.

    fun encrypt(icu: String, keySource: String, value: String): String =
        encryptWithKeys(icu, keySource, value)

    fun encryptMessage(icu: String, keySource: String, value: String): String =
        encryptWithKeys(icu, keySource, value)

    /**
     * The payload of the enrolled account's image (its QR): [data] encrypted with [hotWord] and
     * [keySource], in Base64.
     */
    fun encryptImage(data: String, keySource: String, hotWord: String): String =
        encryptWithKeysBase64(hotWord, keySource, data)

    /**
     * Registration: a value the server sent sealed for this device (the Google token, the
     * alias) opened with the device's key source, as the enrollment flow does.
     */
    fun encrypt(value: String, keySource: ByteArray): String = decryptAesBase64(value, keySource)

    /** A server result encrypted under [encryptionKey] (AES from its SHA-512), Base64 text. */
    fun decrypt(encryptionKey: String, encrypted: String): String = decryptJson(encryptionKey, encrypted)

    /** The HMAC-SHA256 signature of [message] (Base64), keyed by [keySource]; null on error. */
    fun sign(keySource: ByteArray, message: String): String? = hmacSha256(keySource, message)

    /** The SHA-512 of [data] in hex; null on error. */
    fun digest(data: ByteArray): String? = sha512Hex(data)
}
