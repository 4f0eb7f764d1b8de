package com.lordatra.dexpack;

/**
 * Values the sponsored-data client sends with its requests. The SDK's own values are hidden
 * in its string table and are not given here: each field starts empty, and the client fills
 * in what it learns (SmiClient sets {@link #blank} to the app's package name).
 */
public final class EncodedStrings {

    /** The package name of the app the client runs in. */
    public static String blank = "";
    /** The header value sent to the primary service (HttpRequestHelper). */
    public static String valueSuffix = "";
    /** The network operator code: three digits of country, then the network's digits. */
    public static String keyPrefix = "";
    /** The subscriber value analytics send when the profile has none. */
    public static String keySuffix = "";

    private EncodedStrings() {
    }

    /** The user-agent part that comes before the Android release. */
    public static final class Decoder {
        public static String combinedKey = "";

        private Decoder() {
        }
    }
}
