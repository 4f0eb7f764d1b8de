// Stand-in for the app's native key library (BadApplication.getNativeKey/getNativeVr), which is not in
// the project; written from its callers. The values are keys made for this project: each is derived
// from its index (key 17 is a certificate made for this project), and none is, or decodes to, a key
// of the product.
package mx.com.dradatro.bancadigital.application;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class NativeKeys {

    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String HEX = "0123456789abcdef";
    /** Base64 characters whose low four bits are zero, so 22 characters decode to exactly 16 bytes. */
    private static final String B64_LAST = "AQgw";

    /** Key 17: the X.509 certificate (Base64 DER) whose RSA key wraps the payload key (PayloadEncryptor). */
    private static final int KEY_PAYLOAD_CERT = 17;
    /**
     * A self-signed certificate made for this project; the local bank server (stubs/local/bankserver)
     * holds its private key.
     */
    private static final String PAYLOAD_CERT =
        "MIIDWTCCAkGgAwIBAgIUP7cE/ZFIbmCfbbuw5bE1yK2hz7owDQYJKoZIhvcNAQELBQAwOzEcMBoGA1UEAwwTbG9jYWwgYmFu"
        + "ayBzdGFuZC1pbjEbMBkGA1UECgwSYmFuY2FkaWdpdGFsIGxvY2FsMCAXDTI2MTIxMzE1MjkzOVoYDzIxMjYxMTE5MTUyOTM5"
        + "WjA7MRwwGgYDVQQDDBNsb2NhbCBiYW5rIHN0YW5kLWluMRswGQYDVQQKDBJiYW5jYWRpZ2l0YWwgbG9jYWwwggEiMA0GCSqG"
        + "SIb3DQEBAQUAA4IBDwAwggEKAoIBAQCkfK4omBgrKxl0V0pCk4qxH79G7TT9XIhXDB9MQEelyu8sh/Yn6ScxgojwQZ4o6D7Z"
        + "oBSNmoANlaR68DykqCdVbVqK0t+dbFIdVFSX4UJwaXU3IyAg+sDFJySc/rSYUmplk6xjaJnpQREAQC7lFdMsoQyvkZ6aUSp0"
        + "zPd5RA0qiQu0m0BnVtDMH3dSymtrdDybhLvpI3yKGD5cEgg7lM47evbYWCJ2YZzwr7949EPLWmxehTS+82LhuAQPSuKexRLw"
        + "DPtgvkfLn6WDq+AG0uuKy9Ose2JkZF7JRTcVTqvNN8fqv48rW1Jo9T2NE0sswGaukdmFVKlq+/vcy1imbOxpAgMBAAGjUzBR"
        + "MB0GA1UdDgQWBBRG9Q7kAHxbVZEUPIpfeQUzQXlBeDAfBgNVHSMEGDAWgBRG9Q7kAHxbVZEUPIpfeQUzQXlBeDAPBgNVHRMB"
        + "Af8EBTADAQH/MA0GCSqGSIb3DQEBCwUAA4IBAQCd1yTYELws7rvbvu0f8xeYw+hM6BJhSv5pET89UHXr4gtyG1pgwGpmM9WX"
        + "+wu1wpM73IoFwMdCfotANProcFbFcH8auTpGC/SaW9c/sEvj4UEVSz3xsW++VtqUwSf6qcDz9gbzsXTv46qaOkbInewjHAR0"
        + "A1GMf7FLrUZjwdrId26zpk/TWziudSdHL17AFpa12KFJfJy1wzv3AxZrG4MRt0z8omXWQYuik9f3X+92PZFmaIyDOJaYxJnT"
        + "9G7Q2V/Fz3YyDVb9VROXhlGNW0NJC81SdZgkMCqve1AbxQXyukNNIkkU1Pm2RPiMyMYHrXqBXqEg6b9Bj3SMYEmnT79z";

    /**
     * Key 29 is the second half of a 32-byte text key (KeyedAesCipher: the first 16 characters of
     * the session's token code, then this key), so it has 16 characters.
     */
    private static final int KEY_HALF = 29;

    /** Keys 20 and 40: the RSA public key (Base64 X.509 key info) NtpRsaCipher encrypts with; certificate 17's. */
    private static final int KEY_TIMED_RSA = 20;
    private static final int KEY_TIMED_RSA_2 = 40;

    private static String publicKeyOf(String certificate) {
        try {
            return java.util.Base64.getEncoder().encodeToString(java.security.cert.CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(certificate)))
                .getPublicKey().getEncoded());
        } catch (java.security.cert.CertificateException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Vector read with getBytes() (16 bytes of text). */
    private static final int VR_TEXT = 25;
    /** Vector read as hex (AesEncryptor). */
    private static final int VR_HEX = 31;

    private NativeKeys() {
    }

    private static byte[] digest(String label, int index) {
        try {
            return MessageDigest.getInstance("SHA-256")
                .digest(("bancadigital-local-" + label + "-" + index).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 32 hex characters: usable as a 32-byte text key, a 24-byte Base64 key or a 16-byte hex key
     * (key 29: 16 of them; key 17: the certificate).
     */
    public static String key(int index) {
        if (index == KEY_PAYLOAD_CERT) {
            return PAYLOAD_CERT;
        }
        if (index == KEY_TIMED_RSA || index == KEY_TIMED_RSA_2) {
            return publicKeyOf(PAYLOAD_CERT);
        }
        byte[] d = digest("key", index);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(HEX.charAt((d[i] >> 4) & 0xf)).append(HEX.charAt(d[i] & 0xf));
        }
        return index == KEY_HALF ? sb.substring(0, 16) : sb.toString();
    }

    /** A 16-byte initialisation vector, written as its caller reads it. */
    public static String vr(int index) {
        byte[] d = digest("vr", index);
        StringBuilder sb = new StringBuilder();
        if (index == VR_HEX) {
            for (int i = 0; i < 16; i++) {
                sb.append(HEX.charAt((d[i] >> 4) & 0xf)).append(HEX.charAt(d[i] & 0xf));
            }
        } else if (index == VR_TEXT) {
            for (int i = 0; i < 16; i++) {
                sb.append(ALNUM.charAt((d[i] & 0xff) % ALNUM.length()));
            }
        } else {
            // Letters and digits only, so URL_SAFE and standard Base64 decode it alike.
            for (int i = 0; i < 21; i++) {
                sb.append(ALNUM.charAt((d[i] & 0xff) % ALNUM.length()));
            }
            sb.append(B64_LAST.charAt((d[21] & 0xff) % 4)).append("==");
        }
        return sb.toString();
    }
}
