// Stand-in for a class of the JSON library the liveness SDK bundles under obfuscated names, written
// from SdkManager; it works through Gson (com.google.gson), of which the bundled one is a copy.
// d: a JSON element.
package com.jalvolia.sdk.libs;

import com.google.gson.JsonElement;

public class d {

    final JsonElement element;

    d(JsonElement element) {
        this.element = element;
    }

    /** The Gson element this one stands for. */
    public JsonElement toJsonElement() {
        return element;
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
