package mx.com.dradatro.bancadigital.elektra.util.encryption

import android.util.Base64
import mx.com.dradatro.bancadigital.application.BadApplication
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC cipher for the fields the store services exchange encrypted (addresses, contact data,
 * order data). Values travel as Base64; a null value stays null, and a value that cannot be
 * processed is returned unchanged, as the other ciphers of the app do.
 */
object EncryptElektraAes {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    private val key: String by lazy { BadApplication.getNativeKey(7) }
    private val iv: ByteArray by lazy { Base64.decode(BadApplication.getNativeVr(7), Base64.DEFAULT) }

    /** Callers that hold this object as a value (`EncryptElektraAes.instance.encrypt(...)`). */
    val instance: EncryptElektraAes
        get() = this

    private fun cipher(mode: Int): Cipher =
        Cipher.getInstance(TRANSFORMATION).apply {
            init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(this@EncryptElektraAes.iv))
        }

    fun encrypt(value: String): String =
        try {
            Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            value
        }

    @JvmName("encryptNullable")
    fun encrypt(value: String?): String? = value?.let { encrypt(it) }

    fun decrypt(value: String): String =
        try {
            String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: Exception) {
            value
        }

    @JvmName("decryptNullable")
    fun decrypt(value: String?): String? = value?.let { decrypt(it) }
}
