// Stand-in for a class of the JSON library the liveness SDK bundles under obfuscated names, written
// from SdkManager; it works through Gson (com.google.gson), of which the bundled one is a copy.
// b1: writes the member name of an index among the names it was made with.
package com.jalvolia.sdk.libs;

import java.io.IOException;

public final class b1 {

    private final String[] names;

    public b1(String... names) {
        this.names = names.clone();
    }

    public void a(t0 writer, int index) throws IOException {
        writer.name(names[index]);
    }
}
