// Stand-in for a class of the JSON library the liveness SDK bundles under obfuscated names, written
// from SdkManager; it works through Gson (com.google.gson), of which the bundled one is a copy.
// t0: a streaming JSON writer (over Gson's JsonWriter).
package com.jalvolia.sdk.libs;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

public final class t0 {

    final JsonWriter writer;

    public t0(Writer out) {
        this.writer = new JsonWriter(out);
    }

    /** Begins an object. */
    public void B() throws IOException {
        writer.beginObject();
    }

    public void name(String name) throws IOException {
        writer.name(name);
    }

    public void f(String value) throws IOException {
        writer.value(value);
    }

    public void c(Boolean value) throws IOException {
        writer.value(value);
    }

    /** Ends an object. */
    public void n() throws IOException {
        writer.endObject();
    }
}
