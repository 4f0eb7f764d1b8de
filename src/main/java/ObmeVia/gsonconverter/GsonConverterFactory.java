/*
 * Supplies Retrofit with converters that turn request values into JSON bodies and JSON response
 * bodies back into values, both through one shared Gson instance, looking up the TypeAdapter for
 * each declared type.
 */
package ObmeVia.gsonconverter;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        return withGson(new Gson());
    }

    public static GsonConverterFactory withGson(Gson gson) {
        // A null Gson is rejected when the factory is made, with the message "gson == null",
        // instead of failing later inside a converter.
        Objects.requireNonNull(gson, "gson == null");
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations,
                                                          Annotation[] methAnnotations, Retrofit retrofit) {
        // Annotations are ignored and a converter is returned for every type, so Retrofit hands
        // this factory any body type an earlier-registered factory did not take.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
