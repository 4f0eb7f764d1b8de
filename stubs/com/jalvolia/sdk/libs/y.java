// Stand-in for a class of the JSON library the liveness SDK bundles under obfuscated names, written
// from SdkManager; it works through Gson (com.google.gson), of which the bundled one is a copy.
// y: a writer that builds an element tree; e0 gives the element written.
package com.jalvolia.sdk.libs;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

public final class y {

    private JsonElement written = JsonNull.INSTANCE;

    void set(JsonElement element) {
        written = element != null ? element : JsonNull.INSTANCE;
    }

    public d e0() {
        return new d(written);
    }
}
