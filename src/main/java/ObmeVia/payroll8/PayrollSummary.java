/*
 * Read-only Gson model of a payroll summary row: a detail number, a key, a record type and the
 * totals for deductions, perceptions and the final amount.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayrollSummary {
    @SerializedName("detalleNumero") @Expose private String detalleNumero;
    @SerializedName("llave") @Expose private String llave;
    @SerializedName("tipoRegistro") @Expose private String tipoRegistro;
    /**
     * Totals arrive as strings and are returned exactly as received, with no parsing here and no
     * cross-check of totalFinal against the other two.
     */
    @SerializedName("totalDeducciones") @Expose private String totalDeducciones;
    @SerializedName("totalFinal") @Expose private String totalFinal;
    @SerializedName("totalPercepciones") @Expose private String totalPercepciones;

    public String getDetalleNumero() {return detalleNumero;}
    public String getLlave() { return llave; }
    public String getTipoRegistro() { return tipoRegistro; }
    public String getTotalDeducciones() { return totalDeducciones; }
    public String getTotalFinal() { return totalFinal; }
    public String getTotalPercepciones() { return totalPercepciones; }
}
