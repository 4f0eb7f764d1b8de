package com.lordatra.dexpack;

/**
 * The token the sponsored-data server hands back in its answers; requests send it again.
 * regenerate() drops it, so the next answer gives a new one.
 */
public final class TokenGenerator {

    private static volatile String token = "";

    private TokenGenerator() {
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String value) {
        token = value != null ? value : "";
    }

    public static void regenerate() {
        token = "";
    }
}
