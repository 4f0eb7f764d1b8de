/*
 * Gson model of a service reply with an operation code and description, a folio, a token code and
 * the payroll receipts under recibos.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperationResponse {
    @SerializedName("codigoOperacion") @Expose private String codigoOperacion;
    @SerializedName("descripcion") @Expose private String descripcion;
    @SerializedName("folio") @Expose private String folio;
    @SerializedName("tokenCode") @Expose private String tokenCode;
    /**
     * Gson turns each element into a PayrollResponse, and getRecibos returns this same list rather
     * than a copy.
     */
    @SerializedName("recibos") @Expose private List<PayrollResponse> recibos;
    @SerializedName("templates") @Expose private String templates;

    public String getDescripcion() {
        return descripcion;
    }

    public String getFolio() {
        return folio;
    }

    public String getCodigoOperacion() {
        return codigoOperacion;
    }

    public List<PayrollResponse> getRecibos() {
        return recibos;
    }

    public String getTokenCode() {
        return tokenCode;
    }

}
