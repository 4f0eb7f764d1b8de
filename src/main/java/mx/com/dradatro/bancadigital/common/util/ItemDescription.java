/*
 * Gson maps the JSON keys desc, shor and origen onto three string fields read through getters; a
 * key missing from the JSON leaves its field null.
 */
package mx.com.dradatro.bancadigital.common.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemDescription {

    @SerializedName("desc")
    @Expose
    private String description;
    @SerializedName("shor")
    @Expose
    private String shortDescription;
    @SerializedName("origen")
    @Expose
    private String origin;

    public String getDescription() {
        return description;
    }

    public String getOrigin() {
        return origin;
    }

    public String getShortDescription() {
        return shortDescription;
    }
}
