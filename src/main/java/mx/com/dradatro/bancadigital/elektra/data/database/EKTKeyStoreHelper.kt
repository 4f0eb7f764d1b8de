/*
 * Produces a 64-byte secret for encrypting the local database and keeps it only in wrapped form.
 * When the keystore has no entry under KEY_ALIAS, it creates an RSA key pair there. It then
 * encrypts a fresh random secret with the public key and stores the Base64 text in
 * AppBootstrap.instance.storedKey. Every init, the first included, then decrypts that text with
 * the private key into decryptedBytes. init must run before getDecryptedBytes, because init sets
 * the cipher, keystore and context fields.
 */
package mx.com.dradatro.bancadigital.elektra.data.database

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import ObmeVia.bootstrap.AppBootstrap
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.security.auth.x500.X500Principal

class EKTKeyStoreHelper {

    companion object {
        private var instance: EKTKeyStoreHelper? = null

        fun getInstance(): EKTKeyStoreHelper {
            return instance ?: EKTKeyStoreHelper()
        }
    }

    private val keyAlgorithm = "RSA"
    private val CRYPTO_TRANSFORMATION = "RSA/ECB/PKCS1Padding"
    private val charsetName = "UTF-8"

    private val STORAGE = "AndroidKeyStore"
    private val KEY_ALIAS = "KEY_EKT"
    private val certSubject = "CN=$KEY_ALIAS"
    private val validityYears = 30

    private val aesAlgorithm = "AES"
    private val aesKeySize = 256
    private val aesKeySizeApi31 = 256

    private lateinit var keyStore: KeyStore
    private lateinit var privateKeyStorage: PrivateKey
    private lateinit var publicKeyStorage: PublicKey

    private lateinit var cipher: Cipher
    private lateinit var decryptedBytes: ByteArray
    private lateinit var contextBD: Context

    // ----------------------------------------------------------------------------------------------------
    // Public methods
    // ----------------------------------------------------------------------------------------------------

    fun getDecryptedBytes(): ByteArray {
        // Throws UninitializedPropertyAccessException if called before init has reached
        // unwrapStoredKey.
        return decryptedBytes
    }

    fun init(context: Context) {
        this.contextBD = context
        cipher = Cipher.getInstance(CRYPTO_TRANSFORMATION)
        // A KeyStore must be loaded before it is queried; the Android keystore takes a null
        // parameter here.
        keyStore = KeyStore.getInstance(STORAGE).apply { load(null) }
        ensureKeyPair()
    }

    // ----------------------------------------------------------------------------------------------------
    // Private methods
    // ----------------------------------------------------------------------------------------------------

    private fun ensureKeyPair() {
        // The alias check marks the first run. Only then is a new secret made; later calls decrypt
        // the same stored text, so the database key does not change between them.
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            generateKeyPair()
            wrapAesKey()
        }
        unwrapStoredKey()
    }

    private fun generateKeyPair() {
        val startTime: Calendar = Calendar.getInstance()
        val endTime: Calendar = Calendar.getInstance().apply {
            this.add(Calendar.YEAR, validityYears)
        }

        val parameterSpecs = KeyPairGeneratorSpec.Builder(contextBD).apply {
            this.setAlias(KEY_ALIAS)
            this.setSubject(X500Principal(certSubject))
            // A 2048-bit key with PKCS1 padding encrypts up to 245 bytes in one block, which is
            // enough for the 64-byte secret.
            this.setKeySize(2048)
            this.setSerialNumber(BigInteger.TEN)
            this.setStartDate(startTime.time)
            this.setEndDate(endTime.time)
        }.build()

        val generator = KeyPairGenerator.getInstance(keyAlgorithm, STORAGE).apply {
            this.initialize(parameterSpecs)
        }

        // The pair is not returned. Because it is generated through the AndroidKeyStore provider,
        // it is kept under KEY_ALIAS, where wrapAesKey and unwrapStoredKey look it up.
        generator.generateKeyPair()
    }

    private fun generateAesKey(): ByteArray {
        // The result is 64 bytes: the 32-byte encoded AES-256 key followed by 32 more random
        // bytes. Realm's encryptionKey requires exactly this length.
        return KeyGenerator.getInstance(aesAlgorithm).apply {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
                this.init(aesKeySizeApi31, SecureRandom())
            } else {
                this.init(aesKeySize, SecureRandom())
            }
        }.generateKey().encoded + ByteArray(32).also { SecureRandom().nextBytes(it) }
    }

    private fun wrapAesKey() {
        publicKeyStorage = keyStore.getCertificate(KEY_ALIAS).publicKey
        cipher.init(Cipher.ENCRYPT_MODE, publicKeyStorage)

        val encryptedBytes = generateAesKey().let {
            cipher.doFinal(it)
        }

        // Base64.DEFAULT puts line breaks into the text, and Base64.decode in unwrapStoredKey
        // accepts them.
        AppBootstrap.instance.storedKey = Base64.encode(encryptedBytes, Base64.DEFAULT).toString(charset(charsetName))
    }

    private fun unwrapStoredKey() {
        // Keys in the Android keystore need no password, hence the null.
        privateKeyStorage = keyStore.getKey(KEY_ALIAS, null) as PrivateKey
        cipher.init(Cipher.DECRYPT_MODE, privateKeyStorage)

        val bydeCodeBase64 = Base64.decode(AppBootstrap.instance.storedKey, Base64.DEFAULT)

        // Decryption gives back the 64 bytes built by generateAesKey, as long as storedKey still
        // holds text wrapped by this key pair.
        decryptedBytes = cipher.doFinal(bydeCodeBase64)
    }
}
