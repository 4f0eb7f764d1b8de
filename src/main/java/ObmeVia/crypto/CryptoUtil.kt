package ObmeVia.crypto

import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.spec.InvalidKeySpecException
import javax.crypto.NoSuchPaddingException

/**
 * The request-body cipher ApiInterceptor calls: the body is encrypted as [PayloadEncryptor] does
 * it (AES/CBC under a fresh key, the key wrapped with the RSA key of the payload certificate).
 */
class CryptoUtil {

    companion object {
        @Throws(
            IOException::class,
            InvalidKeySpecException::class,
            NoSuchPaddingException::class,
            NoSuchAlgorithmException::class,
            CertificateException::class
        )
        fun encrypt(data: String): String = PayloadEncryptor.encryptPayload(data)
    }
}
