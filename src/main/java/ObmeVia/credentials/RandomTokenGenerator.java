/*
 * Produces random tokens by encoding 16 bytes from a SecureRandom as URL-safe Base64 with no
 * padding or line breaks, which gives 22 characters.
 */
package ObmeVia.credentials;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

public final class RandomTokenGenerator {

    private static final Random random = new SecureRandom();

    public static String generateToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
