package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import ObmeVia.base.BaseResponse;
import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmitterCatalog extends BaseResponse {
    @SerializationFlags
    @SerializedName("pathURL")
    private String pathUrl;
    @SerializationFlags
    @SerializedName("emisores")
    private List<Emitter> emitters = new ArrayList<Emitter>();
    @SerializationFlags
    @SerializedName("frecuentes")
    private List<Frequent> frequents = new ArrayList<>();

    /**
     * Sorts the backing list in place on every call using Emitter's natural order, so the returned
     * list is the stored one, already reordered, not a copy.
     */
    public List<Emitter> getEmitters() {
        Collections.sort(emitters);
        return emitters;
    }

    public List<Frequent> getFrequents() {
        return frequents;
    }
}
