// Stand-in for a class of the JSON library the liveness SDK bundles under obfuscated names, written
// from SdkManager; it works through Gson (com.google.gson), of which the bundled one is a copy.
// f: the builder of g.
package com.jalvolia.sdk.libs;

import com.google.gson.GsonBuilder;

public final class f {

    private final GsonBuilder builder = new GsonBuilder();

    /** Leaves HTML characters unescaped. */
    public f a() {
        builder.disableHtmlEscaping();
        return this;
    }

    /** Builds the g. */
    public g b() {
        return new g(builder.create());
    }
}
