// Stand-in for the liveness SDK's keyed hash (its obfuscated class came out under this name),
// written from SdkManager, which derives the session key from the first 16 characters of the hash
// of the device seed.
package com.jalvolia.sdk;

final class PaymentActivity {

    private PaymentActivity() {
    }

    /** Hex SHA-256 of the value followed by the salt (64 characters). */
    static String hash(String value, String salt) throws Exception {
        return HashUtil.hexDigest(value + salt);
    }
}
