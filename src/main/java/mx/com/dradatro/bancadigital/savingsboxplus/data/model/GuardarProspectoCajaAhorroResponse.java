/*
 * Response read from JSON that carries one per-period amount as text; its getter returns null when
 * the key is absent.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class GuardarProspectoCajaAhorroResponse extends BaseResponse {

    @Expose
    @SerializedName("montoPeriodo")
    private String montoPeriodo;

    public String getMontoPeriodo() {
        return montoPeriodo;
    }
}
