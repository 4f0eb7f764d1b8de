package ObmeVia.crypto;

import android.text.TextUtils;

/**
 * Cipher of the values the app exchanges with the web services (passwords, user and device ids,
 * account numbers, amounts): the web-service AES cipher of {@link EncryptWS}.
 * <p>
 * Kotlin code calls {@code CipherHelper.encrypt(text)}; Java code reaches the same functions
 * through {@code CipherHelper.Companion}, and the decryption through the shared instance
 * ({@code CipherHelper.cipher}, also {@code CipherHelper.INSTANCE}).
 */
public class CipherHelper {

    public static final Companion Companion = new Companion();
    public static final CipherHelper cipher = new CipherHelper();
    public static final CipherHelper INSTANCE = cipher;

    /** Encrypts with the web-service key. */
    public static String encrypt(String toEncrypt) {
        return Companion.encrypt(toEncrypt);
    }

    /** Decrypts a web-service value; text that does not decrypt is returned as it is, null gives "". */
    public String decrypt(String toDecrypt) {
        return Companion.decrypt(toDecrypt);
    }

    public static final class Companion {

        private Companion() {
        }

        public String encrypt(String toEncrypt) {
            return encrypt(toEncrypt, false, 0);
        }

        /**
         * @param safeUrl    drop the Base64 padding and line breaks, so the value can travel in a
         *                   URL as it is
         * @param keyVariant 0 for the web-service key; any other number encrypts with that key of
         *                   the native key table (through {@link AesEncryptor})
         */
        public String encrypt(String toEncrypt, boolean safeUrl, int keyVariant) {
            if (TextUtils.isEmpty(toEncrypt)) {
                return toEncrypt;
            }
            String encrypted = keyVariant == 0
                    ? EncryptWS.encrypt(toEncrypt)
                    : AesEncryptor.encrypt(toEncrypt, keyVariant, 31);
            if (safeUrl && encrypted != null) {
                encrypted = encrypted.replace("=", "").replace("\n", "").replace("\r", "").trim();
            }
            return encrypted;
        }

        public String decrypt(String toDecrypt) {
            return toDecrypt == null ? "" : EncryptWS.decrypt(toDecrypt);
        }
    }
}
