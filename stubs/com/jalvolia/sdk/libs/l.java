// Stand-in for a class of the JSON library the liveness SDK bundles under obfuscated names, written
// from SdkManager; it works through Gson (com.google.gson), of which the bundled one is a copy.
// l: the JSON null.
package com.jalvolia.sdk.libs;

import com.google.gson.JsonNull;

public final class l extends d {

    public static final l a = new l();

    private l() {
        super(JsonNull.INSTANCE);
    }
}
