/*
 * A commission reply parsed by Gson on top of the shared base response, carrying the commission,
 * bank id, amount-limit flag, limit and message, exchange rate, unit price and two destination
 * objects. The commission is kept exactly as received and decrypted only when read. As a result,
 * getComision, and getCommission through it, return a processed value, while a string given to
 * setComision or setCommission comes back only after that decryption. The English-named methods
 * are aliases for the Spanish-named ones.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import ObmeVia.model6.BaseResponse;
import ObmeVia.crypto.AesBase64Cipher;

import java.io.Serializable;

public class ResponseGetCommission extends BaseResponse implements Serializable {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("comision")
    private String comision;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idBanco")
    private int idBanco;

    /**
     * Boolean wrappers stay null when the key is missing, so unboxing getMontoLimitado() or
     * getBancoDesconectado() into a boolean would then throw.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("montoLimitado")
    private Boolean montoLimitado;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("bancoDesconectado")
    private Boolean bancoDesconectado;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tipoCambio")
    private String tipoCambio;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("precioUnidad")
    private String precioUnidad;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("mensajeMontoLimitado")
    private String mensajeMontoLimitado;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("montolimite")
    private String montolimite;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("destino")
    private Destino destino;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("destinoFinacle")
    private DestinoFinacle destinoFinacle;

    public Boolean getBancoDesconectado() {
        return bancoDesconectado;
    }

    public String getComision() {
        // Runs AesBase64Cipher.decryptTrimmed on every call; the result is not cached, so each
        // read decrypts again.
        return AesBase64Cipher.decryptTrimmed(comision);
    }

    public Destino getDestino() {
        return destino;
    }

    public DestinoFinacle getDestinoFinacle() {
        return destinoFinacle;
    }

    public int getIdBanco() {
        return idBanco;
    }

    public String getMensajeMontoLimitado() {
        return mensajeMontoLimitado;
    }

    public Boolean getMontoLimitado() {
        return montoLimitado;
    }

    public String getMontolimite() {
        return montolimite;
    }

    public void setComision(String comision) {
        this.comision = comision;
    }

    public String getPrecioUnidad() {
        return precioUnidad;
    }

    public void setPrecioUnidad(String precioUnidad) {
        this.precioUnidad = precioUnidad;
    }

    // The commission mapper reads the reply under English names.
    public String getCommission() {
        return getComision();
    }

    public void setCommission(String commission) {
        setComision(commission);
    }

    /** The destination's holder and card (destino). */
    public Destino getBeneficiary() {
        return getDestino();
    }
}
