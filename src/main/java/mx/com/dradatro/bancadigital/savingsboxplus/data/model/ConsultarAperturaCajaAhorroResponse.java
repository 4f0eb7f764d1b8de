/*
 * Response read from JSON with the terms for opening a savings box. It carries the opening amount,
 * periodicity, allowed amounts and percentages, and the term. It also holds goal and insurance
 * limits, the current goal's data, an email flag and a modify flag. Amount limits and two dates
 * complete it, with most amounts kept as text. Values are only read back through getters, and five
 * of them (getNombreMeta and the last four) return fields that another getter already exposes.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.List;

public class ConsultarAperturaCajaAhorroResponse extends BaseResponse {

    @Expose
    @SerializedName("periodicidad")
    private String periodicidad;
    @Expose
    @SerializedName("valorUnidad")
    private String valorUnidad;
    @Expose
    @SerializedName("montoApertura")
    private String montoApertura;
    /**
     * Null when the key is missing: the initializer leaves it null, and Gson only assigns keys it
     * finds, so check for null before iterating.
     */
    @Expose
    @SerializedName("montos")
    private List<String> montos = null;
    /**
     * Primitive, so a missing or null key leaves 0, which looks the same as a real term of 0.
     */
    @Expose
    @SerializedName("plazo")
    private long plazo;
    @Expose
    @SerializedName("maximoSeguro")
    private String maximoSeguro;
    @Expose
    @SerializedName("maximoMeta")
    private String maximoMeta;
    @Expose
    @SerializedName("minimoMeta")
    private String minimoMeta;
    /**
     * Read as Long, so the JSON items must be whole numbers; for example, [5,10] becomes 5L and
     * 10L.
     */
    @Expose
    @SerializedName("porcentajes")
    private List<Long> porcentajes = null;
    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @Expose
    @SerializedName("hasCorreo")
    private boolean hasCorreo;
    @Expose
    @SerializedName("nombreMetaActual")
    private String nombreMetaActual;
    @Expose
    @SerializedName("objetivosMeta")
    private List<String> objetivosMeta = null;
    @Expose
    @SerializedName("objetivoMetaActual")
    private String objetivoMetaActual;
    @Expose
    @SerializedName("montoMetaActual")
    private String montoMetaActual;
    @Expose
    @SerializedName("porcentajeMetaActual")
    private String porcentajeMetaActual;
    /**
     * Boxed, unlike hasCorreo, so a missing key gives null, and unboxing getModificaCaja() into a
     * boolean would then throw NullPointerException.
     */
    @Expose
    @SerializedName("modificaCaja")
    private Boolean modificaCaja;

    @Expose
    @SerializedName("maximoImporte")
    private String maximoImporte;
    @Expose
    @SerializedName("importePeriodo")
    private String importePeriodo;
    /**
     * Both dates arrive and are handed back as text, with no parsing here.
     */
    @Expose
    @SerializedName("fechaLimite")
    private String fechaLimite;
    @Expose
    @SerializedName("fechaLiquidacion")
    private String fechaLiquidacion;

    public String getFechaLimite() {
        return fechaLimite;
    }

    public String getFechaLiquidacion() {
        return fechaLiquidacion;
    }

    public boolean isHasCorreo() {
        return hasCorreo;
    }

    public String getImportePeriodo() {
        return importePeriodo;
    }

    public String getMaximoImporte() {
        return maximoImporte;
    }

    public String getMaximoMeta() {
        return maximoMeta;
    }

    public String getMaximoSeguro() {
        return maximoSeguro;
    }

    public String getMinimoMeta() {
        return minimoMeta;
    }

    public Boolean getModificaCaja() {
        return modificaCaja;

    }

    public String getMontoApertura() {
        return montoApertura;
    }

    public String getMontoMetaActual() {
        return montoMetaActual;
    }

    public List<String> getMontos() {
        return montos;
    }

    public String getNombreMetaActual() {
        return nombreMetaActual;
    }

    /**
     * The name of the current goal, the same as getNombreMetaActual.
     */
    public String getNombreMeta() {
        return nombreMetaActual;
    }

    public String getObjetivoMetaActual() {
        return objetivoMetaActual;
    }

    public List<String> getObjetivosMeta() {
        return objetivosMeta;
    }

    public String getPeriodicidad() {
        return periodicidad;
    }

    public long getPlazo() {
        return plazo;
    }

    public String getPorcentajeMetaActual() {
        return porcentajeMetaActual;
    }
    public List<Long> getPorcentajes() {
        return porcentajes;
    }

    // The names the savings box screen passes these values on with.

    /** Smallest goal amount ("minimoMeta"). */
    public String getMontoMinimo() {
        // Reads the same field as getMinimoMeta with no copy in between, so the two can never
        // disagree.
        return minimoMeta;
    }

    /** Goal categories the customer can choose ("objetivosMeta"). */
    public List<String> getCategoriasCajaAhorro() {
        // Returns the very list object that getObjetivosMeta returns, so a change made through one
        // shows through the other.
        return objetivosMeta;
    }

    /** Insurance limit of the goal ("maximoSeguro"). */
    public String getSeguroMeta() {
        return maximoSeguro;
    }

    /** Amount of each (biweekly) period ("importePeriodo"). */
    public String getQuincenal() {
        return importePeriodo;
    }
}
