package ObmeVia.cardcode;

import ObmeVia.totp.TotpGenerator;

/**
 * Time-based card codes from a card key, using the app's soft-token generator (8 digits,
 * 180-second steps). encode remembers the key, so generateCode gives the code for the same key at
 * another instant.
 */
public class CardCodeGenerator extends TotpGenerator {

    private String key;

    /**
     * Returns the 8-digit code for the key at the given time (epoch milliseconds) and keeps the
     * key for generateCode.
     */
    public String encode(long epoch, String key) {
        this.key = key;
        return generateCode(epoch, key);
    }

    /**
     * The code for the key last given to encode; throws IllegalStateException before any encode.
     */
    public String generateCode(long epoch) {
        if (key == null) {
            throw new IllegalStateException("No card key: call encode first");
        }
        return generateCode(epoch, key);
    }
}
