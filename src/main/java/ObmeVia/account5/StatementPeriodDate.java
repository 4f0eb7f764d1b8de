package ObmeVia.account5;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Same shape as StatementPeriod except the period key is "periodofecha"; the two classes are not
 * interchangeable when deserializing.
 */
public class StatementPeriodDate {

    @SerializedName("periodofecha")
    @SerializationFlags
    private String periodofecha;

    @SerializedName("fechaPeriodoInicio")
    @SerializationFlags
    private String fechaPeriodoInicio;

    @SerializedName("fechaPeriodoFinal")
    @SerializationFlags
    private String fechaPeriodoFinal;

    @SerializedName("numEstadoDeCuenta")
    @SerializationFlags
    private String numEstadoDeCuenta;

    @SerializedName("importeComision")
    @SerializationFlags
    private String importeComision;

    public String getPeriodofecha() {
        return periodofecha;
    }

}
