/*
 * Holds one quote option read from JSON, with its installment amounts, term and totals; lists of
 * these arrive in CotizacionTazResponse.
 */
package mx.com.dradatro.bancadigital.defer.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CotizacionTaz implements Serializable {
    /**
     * Boxed fields stay null when a key is absent, so unboxing a getter result can throw
     * NullPointerException; only two of the fields have getters.
     */
    @Expose
    @SerializedName("abonoNormal")
    private Double abonoNormal;
    @Expose
    @SerializedName("abonoPuntual")
    private Double abonoPuntual;
    @Expose
    @SerializedName("diferencia")
    private Double diferencia;
    @Expose
    @SerializedName("plazo")
    private Integer plazo;
    @Expose
    @SerializedName("sobreprecio")
    private Double sobreprecio;
    @Expose
    @SerializedName("tasaResult")
    private Double tasaResult;
    @Expose
    @SerializedName("totalCompra")
    private Double totalCompra;

    public Double getAbonoPuntual() {
        return abonoPuntual;
    }

    public Double getDiferencia() {
        return diferencia;
    }
}
