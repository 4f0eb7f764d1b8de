// Stand-in for a class of the JSON library the liveness SDK bundles under obfuscated names, written
// from SdkManager; it works through Gson (com.google.gson), of which the bundled one is a copy.
// q4: a JSON object. Gson writes it as the object it holds (see Adapter), so it can be a request
// body.
package com.jalvolia.sdk.libs;

import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(q4.Adapter.class)
public final class q4 extends d {

    public q4() {
        super(new JsonObject());
    }

    private q4(JsonObject object) {
        super(object);
    }

    /** Adds a member holding an element. */
    public void C(String name, d value) {
        ((JsonObject) element).add(name, value == null ? null : value.element);
    }

    /** Adds a number member. */
    public void x(String name, Number value) {
        ((JsonObject) element).addProperty(name, value);
    }

    /** Adds a string member. */
    public void z(String name, String value) {
        ((JsonObject) element).addProperty(name, value);
    }

    /** Writes and reads a q4 as the JSON object it holds. */
    public static final class Adapter extends TypeAdapter<q4> {
        @Override
        public void write(JsonWriter out, q4 value) throws IOException {
            Streams.write(value == null ? com.google.gson.JsonNull.INSTANCE : value.element, out);
        }

        @Override
        public q4 read(JsonReader in) throws IOException {
            return new q4(Streams.parse(in).getAsJsonObject());
        }
    }
}
