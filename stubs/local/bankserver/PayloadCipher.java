// Stands in for the bank server's side of the app's ciphers, with the project's stand-in keys
// (NativeKeys): it opens the request bodies ApiInterceptor encrypts (PayloadEncryptor: AES/CBC with
// vector 19 under a random key, the key wrapped with the RSA key of certificate 17), and encrypts the
// response fields the app decrypts with AesBase64Cipher (key 1, vector 1 reversed) or, for the
// personal fields of the login answer, with KeyedAesCipher (session token code and key 29).
package local.bankserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mx.com.dradatro.bancadigital.application.NativeKeys;

final class PayloadCipher {

    /** Native vector index of the payload cipher (PayloadEncryptor). */
    private static final int PAYLOAD_VR = 19;
    /** Native key and vector index of AesBase64Cipher. */
    private static final int FIELD_KEY = 1;
    /** Native key index of the second half of KeyedAesCipher's key. */
    private static final int SESSION_KEY_HALF = 29;

    private final PrivateKey payloadKey;

    /** @param privateKeyFile Base64 of the PKCS#8 private key matching NativeKeys' certificate 17. */
    PayloadCipher(Path privateKeyFile) throws java.io.IOException, GeneralSecurityException {
        String base64 = new String(Files.readAllBytes(privateKeyFile), StandardCharsets.US_ASCII).trim();
        payloadKey = KeyFactory.getInstance("RSA")
            .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(base64)));
    }

    /**
     * The JSON text of a request body: "AES-part|RSA-part" with the '=' padding removed, as
     * ApiInterceptor sends it. A body without the separator is taken as plain text (PayloadEncryptor
     * sends the payload unencrypted when its AES step fails).
     */
    String openRequest(String body) throws GeneralSecurityException {
        String text = body.trim();
        int bar = text.indexOf('|');
        if (bar < 0) {
            return text;
        }
        byte[] data = Base64.getDecoder().decode(text.substring(0, bar));
        byte[] wrappedKey = Base64.getDecoder().decode(text.substring(bar + 1));

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, payloadKey);
        byte[] aesKey = rsa.doFinal(wrappedKey);

        byte[] iv = Base64.getUrlDecoder().decode(NativeKeys.vr(PAYLOAD_VR));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return new String(aes.doFinal(data), StandardCharsets.UTF_8);
    }

    /**
     * A value NtpRsaCipher.encrypt wrote ("time|value" under the RSA key of native key 20, which is
     * this key's certificate), without its time; null when it does not open.
     */
    String openTimed(String base64) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, payloadKey);
            String text = new String(rsa.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
            return text.substring(text.indexOf('|') + 1);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** A field value as AesBase64Cipher.encrypt writes it (URL-safe Base64). */
    static String encryptField(String value) {
        try {
            byte[] iv = reversed(Base64.getUrlDecoder().decode(NativeKeys.vr(FIELD_KEY)));
            SecretKeySpec key = new SecretKeySpec(NativeKeys.key(FIELD_KEY).getBytes(StandardCharsets.UTF_8), "AES");
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            return Base64.getUrlEncoder().encodeToString(aes.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses a field value written by encryptField (or by the app's AesBase64Cipher). */
    static String decryptField(String value) {
        try {
            byte[] iv = reversed(Base64.getUrlDecoder().decode(NativeKeys.vr(FIELD_KEY)));
            SecretKeySpec key = new SecretKeySpec(NativeKeys.key(FIELD_KEY).getBytes(StandardCharsets.UTF_8), "AES");
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            return new String(aes.doFinal(Base64.getUrlDecoder().decode(value.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * A personal field of the login answer as KeyedAesCipher.decrypt reads it with the session's
     * token code: the key is the code's first 16 characters followed by native key 29.
     */
    static String encryptForSession(String value, String tokenCode) {
        try {
            byte[] iv = reversed(Base64.getUrlDecoder().decode(NativeKeys.vr(FIELD_KEY)));
            String keyText = tokenCode.substring(0, 16) + NativeKeys.key(SESSION_KEY_HALF);
            SecretKeySpec key = new SecretKeySpec(keyText.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            return Base64.getUrlEncoder().encodeToString(aes.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses encryptForSession (or the app's KeyedAesCipher.encryptSafeUrl, '=' padding removed); "" stays "". */
    static String decryptForSession(String value, String tokenCode) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            byte[] iv = reversed(Base64.getUrlDecoder().decode(NativeKeys.vr(FIELD_KEY)));
            String keyText = tokenCode.substring(0, 16) + NativeKeys.key(SESSION_KEY_HALF);
            SecretKeySpec key = new SecretKeySpec(keyText.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            return new String(aes.doFinal(Base64.getUrlDecoder().decode(value.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return value;
        }
    }

    /** Each word encrypted on its own, as Account2.getHolderTitleCase reads the holder's name. */
    static String encryptWords(String text) {
        StringBuilder sb = new StringBuilder();
        for (String word : text.trim().split(" +")) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(encryptField(word));
        }
        return sb.toString();
    }

    /** Native key and vector index of EncryptWSTORV2 (the card-request services' values). */
    private static final int TOR_KEY = 21;

    /** A value as EncryptWSTORV2.encryptSafeUrl writes it (URL-safe Base64 without padding). */
    static String encryptTor(String value) {
        try {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(torCipher(Cipher.ENCRYPT_MODE)
                .doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses EncryptWSTORV2.encryptSafeUrl; a value that does not decrypt is returned as it is. */
    static String decryptTor(String value) {
        try {
            return new String(torCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getUrlDecoder().decode(value.trim())),
                StandardCharsets.UTF_8).trim();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return value;
        }
    }

    private static Cipher torCipher(int mode) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(mode, new SecretKeySpec(NativeKeys.key(TOR_KEY).getBytes(StandardCharsets.UTF_8), "AES"),
            new IvParameterSpec(Base64.getUrlDecoder().decode(NativeKeys.vr(TOR_KEY))));
        return aes;
    }

    /** AppUtils.swapByteHalves on 16 bytes: the second half reversed, then the first half reversed. */
    private static byte[] reversed(byte[] bytes) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[bytes.length - 1 - i];
        }
        return out;
    }
}
