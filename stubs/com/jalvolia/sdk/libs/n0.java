// Stand-in for a class of the JSON library the liveness SDK bundles under obfuscated names, written
// from SdkManager; it works through Gson (com.google.gson), of which the bundled one is a copy.
// n0: a type token.
package com.jalvolia.sdk.libs;

import com.google.gson.reflect.TypeToken;

public final class n0<T> {

    final TypeToken<T> token;

    private n0(TypeToken<T> token) {
        this.token = token;
    }

    public static <T> n0<T> d(Class<T> type) {
        return new n0<>(TypeToken.get(type));
    }
}
