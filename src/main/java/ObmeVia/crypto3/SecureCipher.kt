/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and carries the ciphertext as Base64
 * text. Both directions build the key from a fixed prefix plus the value given to setReferences,
 * and share one iv, so setReferences must run first with the same value on both sides. Cipher
 * errors are printed, and the input comes back unchanged.
 */
package ObmeVia.crypto3

import org.apache.commons.codec.binary.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SecureCipher {
   /**
    * Set only by setReferences. Reading it earlier throws UninitializedPropertyAccessException,
    * and the key is built outside the try blocks, so that exception reaches the caller.
    */
   private lateinit var references: String
   private val iv = byteArrayOf()


    fun encrypt(text: String): String {

        // toByteArray encodes as UTF-8. AES accepts only 16, 24 or 32 key bytes, so any other
        // total length makes init throw InvalidKeyException, which is caught below.
        var keyBase64="KEY_PART$references"
        var ivParameterSpec = IvParameterSpec(iv)
        val key = SecretKeySpec(keyBase64.toByteArray(),"AES")

        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec)
            return Base64.encodeBase64String(cipher.doFinal(text.toByteArray(Charset.forName("UTF-8"))))
        } catch (ex: NoSuchAlgorithmException) {
            System.out.println("EncryptWS encrypt ${ex.message} ${ex.cause}")
        } catch (ex: NoSuchPaddingException) {
            System.out.println("EncryptWS encrypt ${ex.message} ${ex.cause}")
        } catch (ex: InvalidAlgorithmParameterException) {
            System.out.println("EncryptWS encrypt ${ex.message} ${ex.cause}")
        } catch (ex: InvalidKeyException) {
            System.out.println("EncryptWS encrypt ${ex.message} ${ex.cause}")
        } catch (ex: BadPaddingException) {
            System.out.println("EncryptWS encrypt ${ex.message} ${ex.cause}")
        } catch (ex: IllegalBlockSizeException) {
            System.out.println("EncryptWS encrypt ${ex.message} ${ex.cause}")
        } catch (ex: UnsupportedEncodingException) {
            System.out.println("EncryptWS encrypt ${ex.message} ${ex.cause}")
        }
        // Reached only after a caught exception, so the caller receives the plaintext with no
        // error signal.
        return text
    }

    fun decrypt(text: String): String {

        var keyBase64="KEY_PART$references"
        try {
            val encrypted = Base64.decodeBase64(text)
            var ivParameterSpec = IvParameterSpec(iv)
            val key = SecretKeySpec(keyBase64.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec)
            return String(cipher.doFinal(encrypted), Charsets.UTF_8)
        }catch(e: Exception){
            System.out.println("EncryptWS decrypt ${e.message} ${e.cause}")
        }
        return text

    }

    // Encrypts the text, drops line breaks and strips leading and trailing whitespace.
    fun trim(text: String): String {
        var valueEncrypted = encrypt(text)
        // Removes any CR or LF in the encoded output so the result is one line.
        var trim = valueEncrypted.replace("\r","").replace("\n","")
        var startIndex = 0
        var endIndex = trim.length - 1
        var startFound = false
        // First advances startIndex past characters with code 32 or below, then moves endIndex
        // back the same way. For " ab ", startIndex becomes 1 and endIndex 2, giving "ab". An
        // all-whitespace string pushes startIndex past endIndex and yields "".
        while (startIndex <= endIndex) {
            val index = if (startFound == false) startIndex else endIndex
            val match = trim[index].toInt() <= 32
            if (startFound == false) {
                if (match == false) {
                    startFound = true
                } else {
                    startIndex += 1
                }
            } else {
                if (match == false) {
                    break;
                }
                endIndex -= 1
            }
        }
        return trim.subSequence(startIndex, endIndex + 1).toString()
    }

   fun setReferences(references: String) {
       this.references = references
   }
}
