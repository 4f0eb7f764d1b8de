// Stand-in for a class of the JSON library the liveness SDK bundles under obfuscated names, written
// from SdkManager; it works through Gson (com.google.gson), of which the bundled one is a copy.
// m0: a streaming JSON reader (over Gson's JsonReader).
package com.jalvolia.sdk.libs;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

public final class m0 {

    final JsonReader reader;

    public m0(Reader in) {
        this.reader = new JsonReader(in);
    }

    /** Begins an object. */
    public void Z() throws IOException {
        reader.beginObject();
    }

    /** Whether the current object or array has another element. */
    public boolean ǃ() throws IOException {
        return reader.hasNext();
    }

    /** The kind of the next token. */
    public JsonToken u0() throws IOException {
        return reader.peek();
    }

    public boolean D() throws IOException {
        return reader.nextBoolean();
    }

    public String y0() throws IOException {
        return reader.nextString();
    }

    public String nextName() throws IOException {
        return reader.nextName();
    }

    /** Skips the next value. */
    public void B() throws IOException {
        reader.skipValue();
    }

    /** Consumes a null. */
    public void k() throws IOException {
        reader.nextNull();
    }

    /** Ends an object. */
    public void c() throws IOException {
        reader.endObject();
    }
}
