/*
 * Gson model for interest terms: punctual and normal payment, term and total surcharge, all as
 * strings. Only the punctual payment and the term have getters.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InterestSummary {
    @SerializedName("abonoPuntual")
    @Expose
    private String punctualPayment;
    /**
     * Held as the string received; no unit or number format is applied here.
     */
    @SerializedName("plazo")
    @Expose
    private String term;

    @SerializedName("sobrePrecioTotal")
    @Expose
    private String totalSurcharge;

    @SerializedName("abonoNormal")
    @Expose
    private String normalPayment;


    public String getPunctualPayment() {
        return punctualPayment;
    }

    public String getTerm() {
        return term;
    }
}
