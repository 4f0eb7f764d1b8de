/*
 * Response that Gson parses, listing the installments for a solicitud with the requested amount,
 * perioricidad and Enc string fields, on top of BaseResponse. getPlazos and getCuotas both return
 * the plazos list, and every other getter returns an Enc field. As a result, idSolicitud,
 * perioricidad, montoSolicitado and montoSolicitadoEnc are filled but not read here.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.model6.BaseResponse;

public class SolicitudPlazosData extends BaseResponse {

    @com.google.gson.annotations.SerializedName("idSolicitud")
    @com.google.gson.annotations.Expose
    private String idSolicitud;
    /**
     * The key is spelled "perioricidad", and likewise in perioricidadEnc; changing that spelling
     * in SerializedName would stop the value from being read.
     */
    @com.google.gson.annotations.SerializedName("perioricidad")
    @com.google.gson.annotations.Expose
    private String perioricidad;
    @com.google.gson.annotations.SerializedName("montoSolicitado")
    @com.google.gson.annotations.Expose
    private Integer montoSolicitado;
    @com.google.gson.annotations.SerializedName("perioricidadEnc")
    @com.google.gson.annotations.Expose
    private String perioricidadEnc;
    @com.google.gson.annotations.SerializedName("montoSolicitadoEnc")
    @com.google.gson.annotations.Expose
    private String montoSolicitadoEnc;
    @com.google.gson.annotations.SerializedName("montoADepositarEnc")
    @com.google.gson.annotations.Expose
    private String montoADepositarEnc;
    /**
     * Empty by default, and it stays empty when the key is absent, but an explicit null in the
     * JSON sets it to null. getPlazos and getCuotas hand out this same list object, so a change
     * made through one shows through the other.
     */
    @com.google.gson.annotations.SerializedName("plazos")
    @com.google.gson.annotations.Expose
    private List<Cuotas> plazos = new ArrayList<>();
    @com.google.gson.annotations.SerializedName("idEnc")
    @com.google.gson.annotations.Expose
    private String idEnc;
    @com.google.gson.annotations.SerializedName("mensajeEnc")
    @com.google.gson.annotations.Expose
    private String mensajeEnc;

    public List<Cuotas> getPlazos() {
        return plazos;
    }

    public String getMontoADepositarEnc() {
        return montoADepositarEnc;
    }

    public String getPerioricidadEnc() {
        return perioricidadEnc;
    }

    /** The installments of the terms (the plazos list), under the name the terms screen reads. */
    public List<Cuotas> getCuotas() {
        return plazos;
    }

    /** The encrypted id of the selected amount. */
    public String getIdEnc() {
        return idEnc;
    }

    /** The encrypted message shown with the terms. */
    public String getMensajeEnc() {
        return mensajeEnc;
    }
}
