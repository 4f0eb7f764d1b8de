package mx.com.dradatro.bancadigital.codi.codibase.logic

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Formatter
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

open class CodiCrypto {

    /**
     * Convierte un ByteArray a su representación hexadecimal con formato %02x por byte.
     */
    private fun toHexString(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        val formatter = Formatter(sb)
        for (b in bytes) {
            formatter.format("%02x", b)
        }
        return sb.toString()
    }

    /**
     * Equivale a: sha512(hotWord+keySource) -> AES_key(primeros 16), AES_IV(siguientes 16)
     * Luego realiza Base64 decode del texto cifrado y lo descifra.
     */
    private fun decryptBase64Payload(encData: String, hotWord: String, keySource: String): String {
        val keyBytes = CodiCrypto().sha512Bytes(hotWord + keySource)
        val encBytes = Base64.decode(encData.replace("\\'", "'"), Base64.NO_WRAP)
        val aesKey = (keyBytes as ByteArray).copyOfRange(0, 16)
        val aesIv = keyBytes.copyOfRange(16, 32)
        val decrypted = CodiCrypto().aesDecrypt(aesKey, aesIv, encBytes)
        return String(decrypted, Charsets.UTF_8)
    }

    /**
     * Obtiene sha512 del hotWord como byte[]
     *
     * @return A byte[] with sha512 data or null if error
     */
    private fun sha512Bytes(hotWord: String): ByteArray? {
        return try {
            val digest: MessageDigest = MessageDigest.getInstance("SHA-512")
            val hash: ByteArray = digest.digest(hotWord.toByteArray(Charsets.UTF_8))
            hash
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * aesDecrypt
     *
     * @param key  cipher key
     * @param iv   initialization vector
     * @param data text to decrypt
     * @return A byte[] with decrypted data
     * @throws Exception if decrypt process fails
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        InvocationTargetException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun aesDecrypt(key: ByteArray, iv: ByteArray, data: ByteArray): ByteArray {
        val encodedKey = Cipher.getInstance("AES/CBC/PKCS5Padding")
        encodedKey.init(
            Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"),
            IvParameterSpec(iv)
        )
        val plainText = encodedKey.doFinal(data)
        return plainText
    }

    fun decryptAesBase64(text: String, keySrc: ByteArray): String {
        try {
            val key = keySrc.copyOfRange(0, 32)
            val iv = keySrc.copyOfRange(32, 64)
            val cipherText = Base64.decode(text, Base64.NO_WRAP)
            val skeySpec = hexToBytes(String(key, Charsets.UTF_8))
            val ivBytes = hexToBytes(String(iv, Charsets.UTF_8))

            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(skeySpec, "AES"), IvParameterSpec(ivBytes))
            val plainText = cipher.doFinal(cipherText)

            return String(plainText, Charsets.UTF_8)
        } catch (e: Exception) {
            e.message.toString()
        }
        return text
    }

    fun decryptMessage(hotWord: String, message: String): String {
        val keyBytes = sha512Bytes(hotWord)
        val aesKey = (keyBytes as ByteArray).copyOfRange(0, 16)
        val aesIv = keyBytes.copyOfRange(16, 32)
        val decrypted = aesDecrypt(aesKey, aesIv, hexToBytes(message))
        val base64Decoded = Base64.decode(decrypted, Base64.NO_WRAP)
        return String(base64Decoded, Charsets.UTF_8).replace("\\'", "'")
    }

    /** [decryptWithKeys] under the easy-pay reader's name: the key source is the account id. */
    fun decryptWithAccount(hotWord: String, accountId: String, encStr: String): String =
        decryptWithKeys(hotWord, accountId, encStr)

    fun decryptWithKeys(hotWord: String, keySource: String, encStr: String): String {
        val keyBytes = sha512Bytes(hotWord + keySource)
        val aesKey = (keyBytes as ByteArray).copyOfRange(0, 16)
        val aesIv = keyBytes.copyOfRange(16, 32)
        val decrypted = aesDecrypt(aesKey, aesIv, hexToBytes(encStr))
        val base64Decoded = Base64.decode(decrypted, Base64.NO_WRAP)
        return String(base64Decoded, Charsets.UTF_8).replace("\\'", "'")
    }
    /**
     * Descifra el mensaje recibido.
     * Equivale a: sha512(idN + xor(hex(sha512(hotWord)), maskKey) + s) -> key, iv
     */
    @Throws(
        InvocationTargetException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptMaskedPayload(message: String, maskKey: String, hotWord: String, idN: String, s: String): String {
        val keyBytes = sha512Bytes(hotWord)
        val id = idN
        val maskTmp = toHexString(keyBytes!!)
        val mask2 = xorHex(maskTmp, maskKey)
        val hashMask = sha512Bytes("$id$mask2$s")
        val encData = Base64.decode(message.replace("\\'", "'"), Base64.NO_WRAP)
        val aesKey = (hashMask as ByteArray).copyOfRange(0, 16)
        val aesIv = hashMask.copyOfRange(16, 32)
        val decrypted = aesDecrypt(aesKey, aesIv, encData)
        return String(decrypted, Charsets.UTF_8)
    }

    /**
     * Descifra un JSON cifrado con AES usando keyString para la clave.
     */
    @Throws(
        InvocationTargetException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptJson(keyString: String, encJson: String): String {
        val keyBytes = sha512Bytes(keyString)
        val encData = Base64.decode(encJson.replace("\\'", "'"), Base64.NO_WRAP)
        val aesKey = (keyBytes as ByteArray).copyOfRange(0, 16)
        val aesIv = keyBytes.copyOfRange(16, 32)
        val decrypted = aesDecrypt(aesKey, aesIv, encData)
        return String(decrypted, Charsets.UTF_8)
    }

    /**
     * Descifra el mensaje con la clave sha512(id + xor(hex(sha512(hotWord)), maskKey)).
     */
    @Throws(
        InvocationTargetException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptMaskedId(message: String, maskKey: String, hotWord: String, id: String): String {
        val keyBytes = sha512Bytes(hotWord)
        val maskStr = toHexString(keyBytes!!)
        val maskedId = id + xorHex(maskStr, maskKey)
        val hashId = sha512Bytes(maskedId) as ByteArray
        val encData = Base64.decode(message.replace("\\'", "'"), Base64.NO_WRAP)
        val aesKey = hashId.copyOfRange(0, 16)
        val aesIv = hashId.copyOfRange(16, 32)
        val decrypted = aesDecrypt(aesKey, aesIv, encData)
        return String(decrypted, Charsets.UTF_8)
    }

    fun decryptInfoIc(infCif: String, cr: String, keySrc: String): CoDiValidationAccountModel {
        val decrypted = decryptBase64Payload(infCif, cr, keySrc)
        val cdaResponse = CoDiNotificationParser().parseCdaResponse(decrypted)
        return cdaResponse
    }

    /**
     * aesEncrypt
     * @param message  text to encrypt
     * @param key  cipher key
     * @param vector  initialization vector
     * @return A byte[] with encrypted data
     */
    fun aesEncrypt(message: ByteArray, key: ByteArray, vector: ByteArray): ByteArray {
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val newKey = SecretKeySpec(key, "AES")
            cipher.init(
                Cipher.ENCRYPT_MODE, newKey,
                IvParameterSpec(vector)
            )
            val encrypt = cipher.doFinal(message)
            encrypt
        } catch (e: java.lang.Exception) {
            e.message.toString()
            throw e
        }
    }

    fun encryptBase64(text: String, key: ByteArray, vector: ByteArray): String? {
        try {
            val iv = hexToBytes(String(vector, Charsets.UTF_8))
            val skeySpec = hexToBytes(String(key, Charsets.UTF_8))

            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val newKey = SecretKeySpec(skeySpec, "AES")
            cipher.init(Cipher.ENCRYPT_MODE, newKey, IvParameterSpec(iv))

            val byteText: ByteArray = text.toByteArray(Charsets.UTF_8)
            val encrypted = cipher.doFinal(byteText)
            return Base64.encodeToString(encrypted, Base64.NO_WRAP)
        } catch (e: java.lang.Exception) {
            e.message.toString()
        }
        return null
    }

    fun encryptMessage(hotWord: String, message: String): String {
        // 1) Obtener sha512(hotWord)
        val keyBytes = sha512Bytes(hotWord)

        // 2) Tomar primeros 16 bytes como AES Key y los siguientes 16 como IV
        val aesKey = (keyBytes as ByteArray).copyOfRange(0, 16)
        val aesIv = keyBytes.copyOfRange(16, 32)

        // 3) Convertir el mensaje a Base64
        val base64Msg = Base64.encode(message.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        // 4) Encriptar con AES/CBC/PKCS5Padding
        val encrypted = aesEncrypt(
            message = base64Msg,
            key = aesKey,
            vector = aesIv
        )

        // 5) Pasar a hexadecimal
        return toHexString(encrypted)
    }

    fun encryptWithKeys(hotWord: String, keySource: String, message: String): String {
        // 1) Obtener sha512(hotWord + keySource)
        val keyBytes = sha512Bytes(hotWord + keySource)

        // 2) Tomar primeros 16 bytes como AES Key y los siguientes 16 como IV
        val aesKey = (keyBytes as ByteArray).copyOfRange(0, 16)
        val aesIv = keyBytes.copyOfRange(16, 32)

        // 3) Convertir el mensaje a Base64
        val base64Msg = Base64.encode(message.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        // 4) Encriptar con AES/CBC/PKCS5Padding
        val encrypted = aesEncrypt(
            message = base64Msg,
            key = aesKey,
            vector = aesIv
        )

        // 5) Pasar a hexadecimal
        return toHexString(encrypted)
    }

    fun encryptWithKeysBase64(hotWord: String, keySource: String, message: String): String {
        val keyBytes = sha512Bytes(hotWord + keySource)
        val aesKey = (keyBytes as ByteArray).copyOfRange(0, 16)
        val aesIv = keyBytes.copyOfRange(16, 32)

        // Cifra el mensaje sin pasarlo antes a Base64; el resultado va en Base64 en lugar de hex
        val encrypted = aesEncrypt(
            message.toByteArray(Charsets.UTF_8),
            aesKey,
            aesIv
        )

        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    /**
     * Decodifica un string en Base64 a String (UTF-8)
     */
    fun base64Decode(encoded: String): String {
        val decodedBytes = Base64.decode(encoded, Base64.NO_WRAP)
        return String(decodedBytes, Charsets.UTF_8)
    }

    /**
     * Genera un HMAC-SHA256 en base64 a partir de un arreglo de bytes y una cadena.
        *
        * @param byteArray  byte[] usados para la llave secreta
     * @param cadena  la cadena de la que se calcula el HMAC
        * @return el hash HMAC-SHA256 en base64 o null en caso de error
     */
    fun hmacSha256(byteArray: ByteArray, cadena: String): String? {
        return try {
            val mac: Mac = Mac.getInstance("HmacSHA256")
            val secretKey = SecretKeySpec(
                hexToBytes(
                    (byteArray.copyOfRange(64, 128)).toString(Charsets.UTF_8)
                ), "HmacSHA256"
            )
            mac.init(secretKey)
            val hmacMd5Bytes: ByteArray = mac.doFinal(cadena.toByteArray(StandardCharsets.UTF_8))
            val cipher = toHexString(hmacMd5Bytes)
            val byteText = hexToBytes(cipher)
            Base64.encodeToString(byteText, Base64.NO_WRAP)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Genera un hash SHA‑512 en formato hexadecimal a partir de un arreglo de bytes.
     *
     * @param arrayCad El arreglo de bytes el cuál va a ser procesado por SHA-512.
     * @return          El hash SHA-512 en hexadecimal.
     *                  Devuelve null si ocurre algún error.
     */
    fun sha512Hex(arrayCad: ByteArray): String? {
        return try {
            val digest = MessageDigest.getInstance("SHA-512")
            val hashBytes = digest.digest(arrayCad)
            toHexString(hashBytes)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Convierte un String hexadecimal en un ByteArray manualmente.
     */
    fun hexToBytes(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = (
                    (Character.digit(s[i], 16) shl 4) +
                            Character.digit(s[i + 1], 16)
                    ).toByte()
            i += 2
        }
        return data
    }

    /**
     * Realiza un XOR entre las cadenas hexadecimales 'str' y 'key'.
     */
    fun xorHex(str: String, key: String): String {
        val aBytes = hexToBytes(str)
        val bBytes = hexToBytes(key)
        val xorBytes = ByteArray(aBytes.size)
        for (i in aBytes.indices) {
            xorBytes[i] = (aBytes[i].toInt() xor bBytes[i % bBytes.size].toInt()).toByte()
        }
        return try {
            toHexString(xorBytes)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
    }


}
