// Stand-in for a class of the JSON library the liveness SDK bundles under obfuscated names, written
// from SdkManager; it works through Gson (com.google.gson), of which the bundled one is a copy.
// c1: reads the next member name and gives its index among the names it was made with (-1 for
// another name).
package com.jalvolia.sdk.libs;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class c1 {

    private final List<String> names;

    public c1(String... names) {
        this.names = Arrays.asList(names);
    }

    public int a(m0 reader) throws IOException {
        return names.indexOf(reader.nextName());
    }
}
