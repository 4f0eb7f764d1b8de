/*
 * Decrypts hex-encoded AES/ECB/PKCS5Padding ciphertext with a key derived from a fixed string by
 * SHA-1. decrypt strips an optional zz wrapper, turns the hex into bytes with hexToBytes, gets the
 * key from deriveKey and decrypts. Errors here propagate to the caller instead of being caught.
 */
package ObmeVia.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class EcbCipher {

    /**
     * SHA-1 gives 20 bytes, and copyOf to 32 appends 12 zero bytes, producing a 256-bit AES key.
     * The key is recomputed on every call.
     */
    private static SecretKeySpec deriveKey() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] key = "REPLACE_WITH_SECRET_KEY".getBytes("UTF-8");
        MessageDigest sha = MessageDigest.getInstance("SHA-1");
        key = sha.digest(key);
        key = Arrays.copyOf(key, 32);
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        return secretKey;
    }

    public static String decrypt(String strToDecrypt) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        // Empty input returns as is; null throws NullPointerException.
        if ( strToDecrypt.isEmpty() ) {
            return strToDecrypt;
        } else {
            if (strToDecrypt.startsWith("zz")) {
                // Drops two characters from each end, so "zz0a1bzz" becomes "0a1b". Input that
                // starts with zz must be at least four characters long, or substring throws.
                strToDecrypt = strToDecrypt.substring(2, strToDecrypt.length() - 2);
            }
            // Encoding to Base64 here and decoding again below returns the same bytes, so the
            // cipher sees exactly what hexToBytes produced.
            strToDecrypt = Base64.encodeToString(hexToBytes(strToDecrypt), 0);
            SecretKeySpec secretKey = deriveKey();
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] strToDecrypt2 = Base64.decode(strToDecrypt, 0);
            // new String without a charset decodes with the platform default.
            return new String(cipher.doFinal(strToDecrypt2));
        }
    }

    public static byte[] hexToBytes(String paramString) {
        // Odd length gets a leading zero: "abc" becomes "0abc" and yields {0x0a, 0xbc}, where 0xbc
        // parses to 188 and casts to byte -68. A non-hex character throws NumberFormatException.
        if (paramString.length() % 2 != 0)
            paramString = "0" + paramString;

        byte[] arrayOfByte = new byte[paramString.length() / 2];
        for (int index = 0; index < arrayOfByte.length; index++) {
            int i = index * 2;
            arrayOfByte[index] = (byte)Integer.parseInt(paramString.substring(i, i + 2), 16);
        }
        return arrayOfByte;
    }
}
