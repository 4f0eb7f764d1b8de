package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import ObmeVia.base.BaseResponse;
import ObmeVia.crypto.AesBase64Cipher;

import java.io.Serializable;

/**
 * Commission response. Most fields are exposed as received; only the commission is stored
 * encrypted and decrypted on read.
 */
public class ResponseGetCommission extends BaseResponse implements Serializable {

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("comision")
    private String comision;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("idBanco")
    private int idBanco;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("montoLimitado")
    private Boolean montoLimitado;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("bancoDesconectado")
    private Boolean bancoDesconectado;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tipoCambio")
    private String tipoCambio;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("precioUnidad")
    private String precioUnidad;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("mensajeMontoLimitado")
    private String mensajeMontoLimitado;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("montolimite")
    private String montolimite;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("destino")
    private Destino destino;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("destinoFinacle")
    private DestinoFinacle destinoFinacle;

    public Boolean getBancoDesconectado() {
        return bancoDesconectado;
    }

    /**
     * The stored value is ciphertext and each call decrypts it again, so setComision expects an
     * already encrypted string and the result is trimmed.
     */
    public String getComision() {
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

    /**
     * Boxed flags can be null when the key is missing from the response, so unboxing them directly
     * can throw.
     */
    public Boolean getMontoLimitado() {
        return montoLimitado;
    }

    public String getMontolimite() {
        return montolimite;
    }

    public void setComision(String comision) {
        this.comision = comision;
    }

    public void setPrecioUnidad(String precioUnidad) {
        this.precioUnidad = precioUnidad;
    }
}
