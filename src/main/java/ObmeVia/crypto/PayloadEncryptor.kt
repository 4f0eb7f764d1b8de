/*
 * Hybrid-encrypts a string: a fresh 16-character key encrypts the payload with AES/CBC, and that
 * same key is then RSA-encrypted with the public key of an X.509 certificate read from native
 * storage. The result is "<AES Base64>|<RSA Base64>" with tabs, newlines and carriage returns
 * removed. The key must be generated before either cipher runs, because both halves depend on it.
 * Certificate loading errors propagate to the caller, while RSA failures put the text "null" after
 * the separator.
 */
package ObmeVia.crypto

import android.util.Base64
import org.apache.commons.codec.binary.Base64 as Base64Codec
import mx.com.dradatro.bancadigital.application.BadApplication
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object PayloadEncryptor {

    private val TAG = PayloadEncryptor::class.java.canonicalName

    @Throws(
        IOException::class,
        InvalidKeySpecException::class,
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class
    )
    fun encryptPayload(input: String): String {
        val randomAesKey = generateRandomKey()
        val encryptedInput = encryptAes(payload = input, aesKey = randomAesKey)
        val publicKey = loadCertificatePublicKey()

        // Catching every Throwable turns an RSA failure into null, which string concatenation
        // writes as the four characters "null"; the certificate was loaded outside this try, so
        // its errors still propagate.
        val newWay = try {
            encryptRsa(publicKey, randomAesKey)
        } catch (e: Throwable) {
            null
        }

        val output = encryptedInput + "|" + (newWay)

        return removeWhitespace(output)
    }

    /**
     * Cifra el payload con AES/CBC usando la llave indicada y devuelve el resultado en Base64.
     * Si el cifrado falla, devuelve el payload sin cifrar.
     */
    private fun encryptAes(payload: String, aesKey: String): String {
        try {
            // The IV comes from a native value decoded as URL-safe Base64; it must decode to 16
            // bytes, or init throws and the catch block applies.
            val ivParameterSpec = IvParameterSpec(
                    Base64.decode(
                            BadApplication.getNativeVr(19),
                            Base64.URL_SAFE
                    )
            )
            // The 16 ASCII characters from generateRandomKey encode to 16 bytes, so this is
            // AES-128.
            val secretKeySpec = SecretKeySpec(aesKey.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
            /* Creamos la información saliente*/
            return Base64Codec.encodeBase64String(
                    cipher.doFinal(
                            payload.toByteArray(
                                    Charset.forName(
                                            "UTF-8"
                                    )
                            )
                    )
            )
        } catch (t: Throwable) {
            return payload
        }
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        InvalidAlgorithmParameterException::class
    )
    private fun encryptRsa(publicKey: PublicKey, dataText: String): String {
        // Only the 16-byte AES key is encrypted here, well within the size a single PKCS#1 RSA
        // block allows.
        val encryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return Base64Codec.encodeBase64String(
                encryptCipher.doFinal(
                        dataText.toByteArray()
                )
        )
    }

    /**
     * Generate a new AES key having a specific length.
     * @return The newly generated AES key.
     */
    private fun generateRandomKey(): String {
        val random = SecureRandom()
        var generatedString = ""
        for (i in 0..15) {
            // nextInt(57) yields 0..56, so each character code is 65..121, from 'A' through 'y',
            // which includes the symbols between 'Z' and 'a'. Example: 0 gives 'A', 56 gives 'y'.
            // The loop runs 16 times.
            generatedString += (random.nextInt(57) + 65).toChar()
        }

        return generatedString
    }

    /**
     * Load the public key from the certificate.
     * @return A public key object.
     */
    @Throws(
        IOException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        CertificateException::class
    )
    private fun loadCertificatePublicKey(): PublicKey {
        // The certificate is stored as standard Base64 text; parsing errors surface as
        // CertificateException.
        val cer = BadApplication.getNativeKey(17)
        val certificateBytes = Base64.decode(cer, Base64.DEFAULT)
        val `is`: InputStream = ByteArrayInputStream(certificateBytes)
        val cf = CertificateFactory.getInstance("X.509")
        val cert = cf.generateCertificate(`is`) as X509Certificate
        return cert.publicKey
    }

    private fun removeWhitespace(byteArray: String): String {
        // Only tabs, line feeds and carriage returns are removed; spaces are kept.
        return byteArray.replace("[\t\n\r]".toRegex(), "")
    }
}
