/*
 * Gson-mapped response that carries a path string, a list of emitters and a list of frequents on
 * top of BaseResponse. Both lists start empty, so they hold no items when the JSON lacks their
 * keys and the object comes from its default constructor.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import ObmeVia.model6.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmitterCatalog extends BaseResponse {
    @Expose
    @SerializedName("pathURL")
    private String pathUrl;
    @Expose
    @SerializedName("emisores")
    private List<Emitter> emitters = new ArrayList<Emitter>();
    @Expose
    @SerializedName("frecuentes")
    private List<Frequent> frequents = new ArrayList<>();

    /**
     * Sorts the stored list in place by Emitter's natural ordering on every call, then returns
     * that same list rather than a copy. A null element would make the sort throw.
     */
    public List<Emitter> getEmitters() {
        Collections.sort(emitters);
        return emitters;
    }

    public List<Frequent> getFrequents() {
        return frequents;
    }
}
