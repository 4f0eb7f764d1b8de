// Stand-in for a class of the JSON library the liveness SDK bundles under obfuscated names, written
// from SdkManager; it works through Gson (com.google.gson), of which the bundled one is a copy.
// b: a JSON array.
package com.jalvolia.sdk.libs;

import com.google.gson.JsonArray;

public final class b extends d {

    public b() {
        super(new JsonArray());
    }

    /** Appends a string. */
    public void x(String value) {
        ((JsonArray) element).add(value);
    }
}
