package ObmeVia.totp;

import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacOtp {

    /**
     * Entry n is 10^n, so codeDigits must be 0 to 8 or the lookup throws.
     */
    private static final int[] DIGITS_POWER = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000,
            100000000};

    /**
     * This method generates an OTP value for the given set of parameters.
     *
     * @param key          the shared secret, HEX encoded
     * @param movingFactor the counter or time, HEX encoded
     * @param codeDigits   the output length in digits
     * @return A numeric String in base 10 that includes codeDigits digits
     */
    public static String generate(String key, String movingFactor, int codeDigits) {
        return generateWithAlgorithm(key, movingFactor, codeDigits, "HmacSHA1");
    }

    /**
     * This method generates an OTP value for the given set of parameters.
     * It uses the supplied HMAC algorithm.
     *
     * @param key          the shared secret, HEX encoded
     * @param movingFactor the counter or time, HEX encoded
     * @param codeDigits   the output length in digits
     * @return A numeric String in base 10 that includes codeDigits digits
     *
     */
    public static String generateWithAlgorithm(String key, String movingFactor, int codeDigits, String algorithm) {
        // Pads the counter to 16 hex digits, which is the 8-byte message.
        while (movingFactor.length() < 16){
            movingFactor = "0" + movingFactor;
        }


        byte[] msg = hexToBytes(movingFactor); // Getting the message as a byte array.

        byte[] useKey = hexToBytes(key);

        byte[] hash = hmac(algorithm, useKey, msg);


        // Dynamic truncation: the low 4 bits of the last byte pick an offset from 0 to 15, so
        // offset+3 is at most 18, which stays inside a 20-byte SHA-1 hash.
        int offset = hash[hash.length - 1] & 0xf;

        // Masking the top bit keeps the 31-bit result non-negative.
        int binary = ((hash[offset] & 0x7f) << 24) |
                ((hash[offset + 1] & 0xff) << 16) |
                ((hash[offset + 2] & 0xff) << 8) |
                (hash[offset + 3] & 0xff);

        // For example, 1234567890 with 8 digits gives 34567890, and 42 is padded to "00000042".
        int otp = binary % DIGITS_POWER[codeDigits];
        String result = Integer.toString(otp);
        while (result.length() < codeDigits) {
            result = "0" + result;
        }
        return result;
    }


    private static byte[] hexToBytes(String key){
        // The "10" prefix keeps leading zero digits and stops BigInteger from adding a sign byte.
        // For example, "00ff" becomes 0x1000ff, which gives {0x10,0x00,0xff}. The key needs an
        // even number of hex digits to stay byte-aligned.
        BigInteger b70 = new BigInteger("10" + key, 16);
        key = "10" + key;
        byte[] b70Tobytes=b70.toByteArray();

        byte[] kBytes= new byte[key.length() / 2];
        for (int i=0; i < kBytes.length; i++)
        {
            int index = i;
            int j = Integer.parseInt(key.substring(index, index + 2), 16);
            kBytes[i] = (byte) j;
        }

        // Drop the leading byte that comes from the "10" prefix.
        byte[] reduceBytes = new byte[b70Tobytes.length -1];
        for (int x= 1; x < b70Tobytes.length; x++ ){
            reduceBytes[x-1] = b70Tobytes[x];
        }

        return reduceBytes;
    }

    /**
     * This method uses the JCE to provide the crypto algorithm.
     * HMAC computes a Hashed Message Authentication Code with the
     * crypto hash algorithm as a parameter.
     *
     * @param crypto   the HMAC algorithm name
     * @param keyBytes the bytes to use for the HMAC key
     * @param text     the message or text to be authenticated
     */

    private static byte[] hmac(String crypto, byte[] keyBytes, byte[] text) {
        try {
            Mac hmac;
            // An unknown algorithm name throws NoSuchAlgorithmException, which is wrapped below.
            hmac = Mac.getInstance(crypto);
            SecretKeySpec macKey =
                    new SecretKeySpec(keyBytes, "RAW");
            hmac.init(macKey);
            return hmac.doFinal(text);
        } catch (GeneralSecurityException gse) {
            // Turns checked failures, such as an unknown algorithm or an unusable key, into an
            // unchecked exception.
            throw new UndeclaredThrowableException(gse);
        }
    }
}
