package ObmeVia.crypto

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Android Keystore AES key that only a fingerprint/biometric authentication unlocks, and the cipher
 * handed to BiometricPrompt for biometric login. The key is created on first use; [clear] removes
 * it (a new one is made on the next biometric login).
 */
@RequiresApi(Build.VERSION_CODES.M)
class BiometricCryptoHelper(private val keyName: String = DEFAULT_KEY_NAME) {

    private val keyStore: KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }

    /** Cipher to initialise with [getSecretKey]; AES/CBC/PKCS7, as the key allows. */
    fun getCipher(): Cipher =
        Cipher.getInstance("${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}")

    /** The stored key, generated first when the keystore has none under this name. */
    fun getSecretKey(): SecretKey? {
        (keyStore.getKey(keyName, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        val spec = KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setUserAuthenticationRequired(true)
            .apply { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) setInvalidatedByBiometricEnrollment(true) }
            .build()
        generator.init(spec)
        return generator.generateKey()
    }

    /** Deletes the key from the keystore. */
    fun clear() {
        if (keyStore.containsAlias(keyName)) keyStore.deleteEntry(keyName)
    }

    companion object {
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        private const val DEFAULT_KEY_NAME = "biometric_login_key"
    }
}
