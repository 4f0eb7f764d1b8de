/*
 * Holds one statement period as parsed from JSON: its "periodo" label, start and end dates, and
 * two further values. All of them are kept as the raw strings the server sends.
 */
package ObmeVia.account5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatementPeriod {

    @SerializedName("periodo")
    @Expose
    private String periodo;

    /**
     * Dates stay unparsed strings, so any format check or conversion is left to whoever reads
     * them.
     */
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

    public String getFechaPeriodoFinal() {
        return fechaPeriodoFinal;
    }

    public String getFechaPeriodoInicio() {
        return fechaPeriodoInicio;
    }

    public String getPeriodo() {
        return periodo;
    }

}
