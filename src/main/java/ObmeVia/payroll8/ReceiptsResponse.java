/*
 * Gson model of a receipts query reply. It holds status fields plus three receipt lists: normal
 * ones as PayrollQuery, recibosColgados as PayrollReceipt3 and consolidated ones as
 * ConsolidatedReceipt.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceiptsResponse {
    @SerializedName("codigoOperacion") private String codigoOperacion;
    @SerializedName("descripcion") private String descripcion;
    @SerializedName("folio") private String folio;
    @SerializedName("tokenCode") private String tokenCode;
    @SerializedName("recibosNormales") private List<PayrollQuery> recibosNormales;
    @SerializedName("recibosColgados") @Expose private List<PayrollReceipt3> recibosColgados;
    @SerializedName("recibosConcentrados") @Expose private List<ConsolidatedReceipt> recibosConcentrados;


    public String getDescripcion() {
        return descripcion;
    }

    public String getFolio() { return folio; }

    public String getCodigoOperacion() { return codigoOperacion; }

    /**
     * Each list getter returns the stored list directly, which is null when its key is missing
     * from the JSON.
     */
    public List<PayrollQuery> getRecibosNormales() { return recibosNormales; }

    public List<PayrollReceipt3> getRecibosColgados() {return recibosColgados; }

    public List<ConsolidatedReceipt> getRecibosConcentrados() {
        return recibosConcentrados;
    }

    public String getTokenCode() {
        return tokenCode;
    }
}
