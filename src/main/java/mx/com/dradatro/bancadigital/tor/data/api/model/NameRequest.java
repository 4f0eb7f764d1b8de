/*
 * Reads a single name from the JSON key nombre. getNombre and getName return the same field, and
 * toString writes it back with Gson.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class NameRequest extends BaseResponse {

    @Expose
    @SerializedName("nombre")
    private String name;

    public String getName() {
        return this.name;
    }

    /** The same name, under the JSON key's own name. */
    public String getNombre() {
        return getName();
    }


    @Override
    public String toString() {
        // A null name is omitted from this JSON.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
