/*
 * Insurance quote response read from JSON: goal amount, amount per period and premium, each kept
 * as text and returned unchanged by its getter.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class CotizarSeguroCajaAhorroResponse extends BaseResponse {

    @Expose
    @SerializedName("montoMeta")
    private String montoMeta;
    @Expose
    @SerializedName("montoPeriodo")
    private String montoPeriodo;
    /**
     * Null when the response omits the key, since Gson leaves fields with no matching key at their
     * defaults.
     */
    @Expose
    @SerializedName("prima")
    private String prima;

    public String getMontoMeta() {
        return montoMeta;
    }

    public String getMontoPeriodo() {
        return montoPeriodo;
    }

    public String getPrima() {
        return prima;
    }
}
