package ObmeVia.crypto;

/**
 * The app's AES/Base64 cipher under the name the send-to-account presenter uses: encrypt and
 * decrypt are AesBase64Cipher's, with the same native key.
 */
public class CryptoUtils extends AesBase64Cipher {
}
