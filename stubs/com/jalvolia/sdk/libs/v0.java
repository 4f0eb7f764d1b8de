// Stand-in for a class of the JSON library the liveness SDK bundles under obfuscated names, written
// from SdkManager; it works through Gson (com.google.gson), of which the bundled one is a copy.
// v0: picks the adapter that writes a value of a declared type.
package com.jalvolia.sdk.libs;

public final class v0 {

    private v0() {
    }

    /** The adapter of the value's runtime class when it has one, else of the declared type. */
    @SuppressWarnings("unchecked")
    public static <T> g.Adapter<T> a(g gson, Class<T> type, T value) {
        Class<T> runtime = value != null ? (Class<T>) value.getClass() : type;
        return gson.e(n0.d(runtime));
    }
}
