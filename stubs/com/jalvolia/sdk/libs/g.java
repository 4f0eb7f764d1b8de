// Stand-in for a class of the JSON library the liveness SDK bundles under obfuscated names, written
// from SdkManager; it works through Gson (com.google.gson), of which the bundled one is a copy.
// g: the serializer, with its type adapters (Adapter).
package com.jalvolia.sdk.libs;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class g {

    final Gson gson;

    public g() {
        this(new Gson());
    }

    g(Gson gson) {
        this.gson = gson;
    }

    /** Writes the value, as the given type, into the tree writer. */
    public void d(Object value, Type type, y writer) {
        writer.set(gson.toJsonTree(value, type));
    }

    /** The adapter for a type. */
    public <T> Adapter<T> e(n0<T> type) {
        return new Adapter<>(gson.getAdapter(type.token));
    }

    /** Reads (c) and writes (b) values of one type. */
    public static final class Adapter<T> {
        private final TypeAdapter<T> adapter;

        Adapter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        public T c(m0 reader) throws IOException {
            return adapter.read(reader.reader);
        }

        public void b(t0 writer, T value) throws IOException {
            adapter.write(writer.writer, value);
        }
    }
}
