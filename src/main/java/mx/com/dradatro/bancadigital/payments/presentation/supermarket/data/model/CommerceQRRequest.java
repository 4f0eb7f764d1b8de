/*
 * Request body for a commerce QR payment. Gson writes each field under its JSON key, and every
 * setter returns this, so a caller can build the whole body in one chained expression. The class
 * is Serializable, so a filled request can be kept or handed on whole through standard Java
 * serialization.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ObmeVia.advisor2.BaseRequest;

public class CommerceQRRequest extends BaseRequest<CommerceQRRequest> implements Serializable {

    /**
     * Only cuenta, idComercio, idSubsidiaria, monto, noTransaccion, nombreComercio and referencia,
     * plus qrCode further down, have getters. The remaining fields can be set but are not read
     * back through this class.
     */
    @SerializedName("cuenta")
    private String cuenta;
    @SerializedName("idComercio")
    private String idComercio;
    @SerializedName("idSubsidiaria")
    private String idSubsidiaria;
    @SerializedName("monto")
    private String monto;
    @SerializedName("noTransaccion")
    private String noTransaccion;
    @SerializedName("nombreComercio")
    private String nombreComercio;
    @SerializedName("referencia")
    private String referencia;


    /**
     * This returns whatever setCuenta last stored, or null if it was never called.
     */
    public String getCuenta() {
        return cuenta;
    }

    public String getIdComercio() {
        return idComercio;
    }

    public String getIdSubsidiaria() {
        return idSubsidiaria;
    }

    public String getMonto() {
        return monto;
    }

    public String getNoTransaccion() {
        return noTransaccion;
    }

    public String getNombreComercio() {
        return nombreComercio;
    }

    public String getReferencia() {
        return referencia;
    }

    /**
     * This is a primitive int, so it holds 0 when setFormaDePago is never called, whereas the
     * String and Double fields stay null until set.
     */
    @SerializedName("formaDePago")
    private int formaDePago;
    /**
     * Holds a caller-computed string; this class does not calculate it from the other fields.
     */
    @SerializedName("hash")
    private String hash;
    @SerializedName("idCaja")
    private String idCaja;
    @SerializedName("idCajero")
    private String idCajero;
    @SerializedName("idTienda")
    private String idTienda;
    /**
     * Latitud and longitud are boxed Doubles, so an unknown location can stay null instead of
     * defaulting to 0.0. Both setLatitude and setLatitud write latitud.
     */
    @SerializedName("latitud")
    private Double latitud;
    @SerializedName("longitud")
    private Double longitud;
    @SerializedName("nombreCajero")
    private String nombreCajero;
    /**
     * Holds a caller-supplied value that this class only stores and serializes.
     */
    @SerializedName("tokenDinamico")
    private String tokenDinamico;
    /**
     * The QR payload is stored as text under the key qr, separate from the referencia and
     * noTransaccion fields.
     */
    @SerializedName("qr")
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    public CommerceQRRequest setQrCode(String qrCode) {
        this.qrCode = qrCode;
        return this;
    }

    /** Same as setLatitud. */
    public CommerceQRRequest setLatitude(Double latitude) {
        return setLatitud(latitude);
    }

    /** Same as setLongitud. */
    public CommerceQRRequest setLongitude(Double longitude) {
        return setLongitud(longitude);
    }

    /**
     * Each setter below overwrites one field and returns the same instance, so calling one twice
     * keeps only the last value.
     */
    public CommerceQRRequest setCuenta(String cuenta) {
        this.cuenta = cuenta;
        return this;
    }

    public CommerceQRRequest setFormaDePago(int formaDePago) {
        this.formaDePago = formaDePago;
        return this;
    }

    public CommerceQRRequest setHash(String hash) {
        this.hash = hash;
        return this;
    }

    public CommerceQRRequest setIdCaja(String idCaja) {
        this.idCaja = idCaja;
        return this;
    }

    public CommerceQRRequest setIdCajero(String idCajero) {
        this.idCajero = idCajero;
        return this;
    }

    public CommerceQRRequest setIdComercio(String idComercio) {
        this.idComercio = idComercio;
        return this;
    }

    public CommerceQRRequest setIdSubsidiaria(String idSubsidiaria) {
        this.idSubsidiaria = idSubsidiaria;
        return this;
    }

    public CommerceQRRequest setIdTienda(String idTienda) {
        this.idTienda = idTienda;
        return this;
    }

    public CommerceQRRequest setLatitud(Double latitud) {
        this.latitud = latitud;
        return this;
    }

    public CommerceQRRequest setLongitud(Double longitud) {
        this.longitud = longitud;
        return this;
    }

    /**
     * The amount travels as a String, so decimal places and separators are whatever the caller
     * passes in.
     */
    public CommerceQRRequest setMonto(String monto) {
        this.monto = monto;
        return this;
    }

    public CommerceQRRequest setNoTransaccion(String noTransaccion) {
        this.noTransaccion = noTransaccion;
        return this;
    }

    public CommerceQRRequest setNombreCajero(String nombreCajero) {
        this.nombreCajero = nombreCajero;
        return this;
    }

    public CommerceQRRequest setNombreComercio(String nombreComercio) {
        this.nombreComercio = nombreComercio;
        return this;
    }

    public CommerceQRRequest setReferencia(String referencia) {
        this.referencia = referencia;
        return this;
    }

    public CommerceQRRequest setTokenDinamico(String tokenDinamico) {
        this.tokenDinamico = tokenDinamico;
        return this;
    }
}
