package mx.com.dradatro.bancadigital.tor.data.api.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Holds one "nombre" field, which the getter returns as is. It is null when the key is absent.
 */
public class NameRequest extends BaseResponse {

    @SerializationFlags
    @SerializedName("nombre")
    private String name;

    public String getName() {
        return this.name;
    }


    @Override
    public String toString() {
        // toString is the Gson rendering of this object.
        return new com.google.gson.f().c().b().r(this);
    }
}
