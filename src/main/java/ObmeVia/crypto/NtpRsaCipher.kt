/*
 * Prefixes a message with a millisecond timestamp and "|", then encrypts it with RSA/PKCS#1 under
 * a public key picked by an integer selector, returning Base64 text. The timestamp comes either
 * from an NTP query, which also saves the NTP-to-device clock offsets in default shared
 * preferences, or from the device clock plus the saved millisecond offset. If the NTP query throws
 * an IOException, the saved offset is reset to zero and the device clock is used. The companion
 * functions create short-lived instances only to reach the key-parsing and Base64 helpers.
 */
package ObmeVia.crypto

import android.os.StrictMode
import android.preference.PreferenceManager
import org.apache.commons.codec.binary.Base64 as Base64Codec
import mx.com.dradatro.bancadigital.application.BadApplication
import org.apache.commons.net.ntp.NTPUDPClient
import org.joda.time.DateTime
import java.io.IOException
import java.net.InetAddress
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

class NtpRsaCipher() {

    companion object{
        fun encrypt(message: String): String {
            // Always queries NTP and uses key selector 0.
            return encryptWithTime(message, true, 0)
        }

        fun encryptText(text: String): String {
            return encrypt(text)
        }

        /**
         * Because the defaulted shouldSyncTime comes before the required nativeKeyType, callers
         * must pass it positionally or name nativeKeyType.
         */
        fun encryptWithTime(
            message: String,
            shouldSyncTime: Boolean = true,
            nativeKeyType: Int
        ): String {

            // Only IOException falls back here, which includes NTP timeouts and host lookup
            // failures; other exceptions propagate.
            val dateInMilliSeconds: Long = try {
                if (shouldSyncTime) {
                    NtpRsaCipher().syncTimeWithNtp("time.google.com")
                } else {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(
                            BadApplication.getAppContext()
                    )
                    // The offset is the one saved by syncTimeWithNtp, or 0 if none is stored.
                    // Example: device clock 1,000,000 and stored offset 2,500 give 1,002,500.
                    System.currentTimeMillis() + preferences.getLong("tiempoInMilis", 0)
                }
            } catch (ex: IOException) {
                val nuevaFecha = System.currentTimeMillis()
                val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                val editor = preferences.edit()
                // Zeroing the offset makes later unsynced calls use the raw device clock until a
                // sync succeeds.
                editor.putLong("tiempoInMilis", 0L)
                editor.apply()
                editor.commit()
                nuevaFecha
            }
            // A zero timestamp is replaced by the current clock, so the plaintext is always
            // "<millis>|message", e.g. "123456|hello".
            val mensaje =
                    (if (dateInMilliSeconds == 0L)
                        DateTime.now().millis
                    else
                        dateInMilliSeconds
                        )
                            .toString() + "|" + message

            val nativeKey = selectNativeKey(nativeKeyType)
            val publicKey = NtpRsaCipher().toPublicKey(
                NtpRsaCipher().base64Decode(
                    nativeKey
                )
            )
            // Missing algorithm or padding support is rethrown unchecked, not returned as "".
            val encryptCipher: Cipher = try {
                Cipher.getInstance("RSA/None/PKCS1Padding")
            } catch (ex: NoSuchAlgorithmException) {
                throw RuntimeException(ex)
            } catch (ex: NoSuchPaddingException) {
                throw RuntimeException(ex)
            }

            try {
                encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey)
            } catch (ex: InvalidKeyException) {
                throw RuntimeException(ex)
            }
            // Any failure in doFinal, such as a plaintext (timestamp included) longer than the key
            // size in bytes minus 11 that PKCS#1 padding allows, yields "", so callers must treat
            // an empty result as failure.
            val encrypted: ByteArray = try {
                encryptCipher.doFinal(mensaje.toByteArray())
            } catch (ex: Exception) {
                return ""
            }
            return NtpRsaCipher().base64Encode(encrypted)
        }


        /**
         * Only selectors 0 and 1 are accepted; anything else throws.
         */
        fun selectNativeKey(nativeKeyType: Int): String {
            return when (nativeKeyType) {
                0 -> BadApplication.getNativeKey(20)
                1 -> BadApplication.getNativeKey(40)
                else -> throw UnsupportedOperationException("$nativeKeyType not supported")
            }
        }

    }

    /**
     * StrictMode is relaxed so the blocking network call can run on the caller's thread, and the
     * finally block restores the old policy and closes the client even when the lookup or query
     * throws. The 200 ms timeout bounds how long the caller blocks.
     */
    @Throws(IOException::class)
    fun syncTimeWithNtp(timeServer: String): Long {
        val oldPolicy = StrictMode.getThreadPolicy()
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        val timeClient = NTPUDPClient()
        timeClient.setDefaultTimeout(200)
        val timeInfo = try {
            val inetAddress = InetAddress.getByName(timeServer)
            timeClient.getTime(inetAddress)
        } finally {
            timeClient.close()
            StrictMode.setThreadPolicy(oldPolicy)
        }
        /* Time returned is in milliseconds already */
        val unit = TimeUnit.MILLISECONDS
        // Converting MILLISECONDS to MILLISECONDS changes nothing; returnTime is the same instant
        // truncated to whole seconds.
        val returnTimeMilliSec = unit.toMillis(timeInfo.message.transmitTimeStamp.time)
        val returnTime = unit.toSeconds(timeInfo.message.transmitTimeStamp.time)   // NTP time (GMT)

        // Offsets are NTP time minus device time, in seconds and in milliseconds. Example: NTP
        // 10,000 ms and device 9,400 ms give tiempoInMilis 600, which encryptWithTime adds to the
        // device clock when it does not sync.
        val tiempo = returnTime - unit.toSeconds(System.currentTimeMillis())
        val tiempoInMilli = returnTimeMilliSec - System.currentTimeMillis()
        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val editor = preferences.edit()
        editor.putLong("tiempo", tiempo)
        editor.apply()
        editor.putLong("tiempoInMilis", tiempoInMilli)
        editor.apply()
        // The key "timeInMilis" receives the NTP time in whole seconds, not milliseconds.
        editor.putLong("timeInMilis", returnTime)
        editor.apply()
        editor.commit()
        return returnTimeMilliSec
    }

    fun toUtf8String(bVer: ByteArray): String {
        val utf8cs = Charset.forName("UTF-8")
        return String(bVer, utf8cs)
    }

    /**
     * Expects DER bytes in X.509 SubjectPublicKeyInfo form; malformed bytes raise an unchecked
     * RuntimeException.
     */
    fun toPublicKey(publicKeyBytes: ByteArray): Key {
        val keyFactory: KeyFactory = try {
            KeyFactory.getInstance("RSA")
        } catch (ex: NoSuchAlgorithmException) {
            throw RuntimeException(ex)
        }
        val publicKeySpec = X509EncodedKeySpec(publicKeyBytes)
        try {
            return keyFactory.generatePublic(publicKeySpec)
        } catch (ex: InvalidKeySpecException) {
            throw RuntimeException(ex)
        }
    }

    fun base64Decode(message: String): ByteArray {
        return Base64Codec.decodeBase64(message)!!
    }

    /**
     * The Base64 bytes are ASCII, so decoding them as UTF-8 gives the same characters.
     */
    fun base64Encode(encryptCipher: ByteArray): String {
        return toUtf8String(Base64Codec.encodeBase64(encryptCipher))
    }
}
