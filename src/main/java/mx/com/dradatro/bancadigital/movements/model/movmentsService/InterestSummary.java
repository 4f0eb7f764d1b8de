package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Interest summary; only the punctual payment and the term have getters.
 */
public class InterestSummary {
    @SerializedName("abonoPuntual")
    @SerializationFlags
    private String punctualPayment;
    @SerializedName("plazo")
    @SerializationFlags
    private String term;

    /**
     * Total surcharge and normal payment are deserialized but have no getters here.
     */
    @SerializedName("sobrePrecioTotal")
    @SerializationFlags
    private String totalSurcharge;

    @SerializedName("abonoNormal")
    @SerializationFlags
    private String normalPayment;


    public String getPunctualPayment() {
        return punctualPayment;
    }

    public String getTerm() {
        return term;
    }
}
