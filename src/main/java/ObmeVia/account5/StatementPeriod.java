package ObmeVia.account5;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * One statement period; dates and amount are kept as raw strings, and no ordering between start
 * and end is checked.
 */
public class StatementPeriod {

    @SerializedName("periodo")
    @SerializationFlags
    private String periodo;

    @SerializedName("fechaPeriodoInicio")
    @SerializationFlags
    private String fechaPeriodoInicio;

    @SerializedName("fechaPeriodoFinal")
    @SerializationFlags
    private String fechaPeriodoFinal;

    /**
     * Statement number and commission are mapped but have no getters here.
     */
    @SerializedName("numEstadoDeCuenta")
    @SerializationFlags
    private String numEstadoDeCuenta;

    @SerializedName("importeComision")
    @SerializationFlags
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
