/*
 * Describes one offered term with its rates, status and promotion, read from JSON into string
 * fields; only the term is readable, and instances can travel through Java serialization.
 */
package mx.com.dradatro.bancadigital.defer.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlazosTarjetaTaz implements Serializable {

    @Expose
    @SerializedName("descripcion")
    private String descripcion;
    @Expose
    @SerializedName("detalle")
    private String detalle;
    @Expose
    @SerializedName("estatus")
    private String estatus;
    @Expose
    @SerializedName("fechaAlta")
    private String fechaAlta;
    @Expose
    @SerializedName("plazo")
    private String plazo;
    @Expose
    @SerializedName("promocion")
    private String promocion;
    @Expose
    @SerializedName("resultado")
    private String resultado;
    @Expose
    @SerializedName("tasaNormal")
    private String tasaNormal;
    @Expose
    @SerializedName("tasaPuntual")
    private String tasaPuntual;

    /**
     * Returns the term as text even when it holds a number, so turning it into the int that
     * DeferPaymentRequest.setPlazo takes is left to the caller.
     */
    public String getPlazo() {
        return plazo;
    }
}
