package com.lordatra.dexpack;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

@SuppressWarnings({"all"})
public final class StringCipher {

    private static long xorKey = -6278554483623021565L;

    private String passphrase;

    private StringCipher(final String privToken) {
        this.passphrase = privToken;
    }

    // Decodes an obfuscated string literal.
    private static String decodeLiteral(final String encoded) {
        char[] messy = CharShuffler.permute(xorKey, encoded != null ? encoded.toCharArray() : null);
        int idx = 4;
        while (idx < messy.length) {
            final long braid = xorKey * (idx - 4);
            messy[idx] ^= messy[idx % 4];
            messy[idx] = (char) (messy[idx] ^ braid);
            idx++;
        }

        return new String(messy, 4, messy.length - 4);
    }

    /**
     * Derives a 256-bit key from the passphrase, using the passphrase bytes as salt and 20 iterations.
     */
    private SecretKey deriveKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        final SecretKeyFactory factory = SecretKeyFactory.getInstance(
                decodeLiteral("").intern()
        );

        return factory.generateSecret(
                new PBEKeySpec(passphrase.toCharArray(), passphrase.getBytes(), 20, 256)
        );
    }

    /**
     * Returns the shared instance, or null if it cannot be created.
     */
    private static StringCipher instance;
    public static StringCipher getInstance() {
        if (instance == null) {
            try {
                instance = new StringCipher(decodeLiteral("").intern());
            } catch (final Exception e) {
                return null;
            }
        }
        return instance;
    }

    // Encrypts the text and returns the result Base64-encoded.
    final public String encrypt(final String strToEncrypt) throws Exception {
        final Cipher cipher = Cipher.getInstance(decodeLiteral("").intern());
        cipher.init(Cipher.ENCRYPT_MODE, deriveKey());

        final byte[] bytes = strToEncrypt.getBytes();
        return new String(Base64.encodeToString(cipher.doFinal(bytes), 0));
    }

    // Decodes the Base64 text and decrypts it.
    final public String decrypt(final String strToDecrypt) throws Exception {
        final Cipher cipher = Cipher.getInstance(decodeLiteral("").intern());
        cipher.init(Cipher.DECRYPT_MODE, deriveKey());

        final byte[] b64 = Base64.decode(strToDecrypt.getBytes(), 0);
        return new String(cipher.doFinal(b64));
    }

    // XORs the input with the key, repeating the key as needed; returns the input as is if either is null.
    public static byte[] xorBytes(final byte[] key, final byte[] in) {
        if (key == null || in == null) return in;

        final byte[] out = new byte[in.length];
        int i = 0;
        int keyIdx = 0;
        while (i < in.length) {

            if (key.length <= keyIdx) {
                keyIdx = 0;
            }

            out[i] = (byte) (in[i] ^ key[keyIdx]);

            i += 1;
            keyIdx += 1;
        }

        return out;
    }
}
