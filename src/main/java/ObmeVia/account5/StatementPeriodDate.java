/*
 * Has the same shape as StatementPeriod except that its label comes from "periodofecha" instead of
 * "periodo". It is the element type of AccountStatementResponse's period list.
 */
package ObmeVia.account5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatementPeriodDate {

    @SerializedName("periodofecha")
    @Expose
    private String periodofecha;

    @SerializedName("fechaPeriodoInicio")
    @Expose
    private String fechaPeriodoInicio;

    @SerializedName("fechaPeriodoFinal")
    @Expose
    private String fechaPeriodoFinal;

    @SerializedName("numEstadoDeCuenta")
    @Expose
    private String numEstadoDeCuenta;

    @SerializedName("importeComision")
    @Expose
    private String importeComision;

    /**
     * Returns the label exactly as received, or null if the key was absent.
     */
    public String getPeriodofecha() {
        return periodofecha;
    }

}
