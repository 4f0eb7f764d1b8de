/*
 * Decrypts hex-encoded RSA/PKCS#1 ciphertext with a PKCS#8 private key read from native storage
 * and returns the plaintext as a string. The hex text is turned into bytes first, the key is
 * loaded again on every call, and the cipher then decrypts the bytes in one step. A separate
 * helper writes a boolean flag to default shared preferences and is not used by decryption.
 */
package ObmeVia.crypto

import android.preference.PreferenceManager
import android.util.Base64
import mx.com.dradatro.bancadigital.application.BadApplication
import java.io.IOException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.cert.CertificateException
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher

class RsaDecryptor {

    companion object {
        val algorithm = "RSA/ECB/PKCS1Padding"

        @Throws(
            IOException::class,
            NoSuchAlgorithmException::class,
            InvalidKeySpecException::class,
            CertificateException::class
        )
        private fun loadPrivateKey(): PrivateKey {
            val privateKeyBase64Vr = BadApplication.getNativeKey(19)

            val clave = Base64.decode(privateKeyBase64Vr, Base64.DEFAULT)
            val keySpec = PKCS8EncodedKeySpec(clave)
            return KeyFactory.getInstance("RSA").generatePrivate(keySpec);
        }

        fun decryptWithPrivateKey(seed: String): String {
            // Any key, padding or hex error propagates, since this method catches nothing.
            val data: ByteArray = hexToBytes(seed)
            val cipher = Cipher.getInstance(algorithm)
            cipher.init(Cipher.DECRYPT_MODE, loadPrivateKey())
            val decryptedData: ByteArray = cipher.doFinal(data)
            // The bytes are decoded with the platform default charset.
            return String(decryptedData)
        }

        fun hexToBytes(hexaDecimal: String): ByteArray {
            // An odd-length input drops its last character, and non-hex pairs throw
            // NumberFormatException. Example: "0aF" has length 1, giving [10]; "ff" parses to 255
            // and becomes the byte -1.
            val len = hexaDecimal.length / 2
            val data = ByteArray(len)
            for (i in 0 until len) {
                val index = i * 2
                data[i] = Integer.parseInt(hexaDecimal.substring(index, index + 2), 16).toByte()
            }
            return data
        }

        /**
         * Stores the flag under "isBlockFlujo".
         */
        fun setFlowBlocked(valor: Boolean) {
            val preferences =
                PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            val editor = preferences.edit()
            editor.putBoolean("isBlockFlujo", valor)
            editor.apply()
            editor.commit()
        }
    }

}
