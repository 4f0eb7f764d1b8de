/*
 * Gson request body for a transfer. It sends an account, a location, an amount, a contract, a card
 * number, a product type and a token, all as strings, on top of BaseRequest.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class TransferRequest extends BaseRequest<TransferRequest> {

    @SerializedName("cuenta")
    @Expose
    private String cuenta;

    /**
     * latitud and longitud are strings, so the caller picks their format and precision.
     */
    @SerializedName("latitud")
    @Expose
    private String latitud;

    @SerializedName("longitud")
    @Expose
    private String longitud;

    /**
     * The amount travels as text rather than a number, so it reaches the service formatted exactly
     * as the caller wrote it.
     */
    @SerializedName("monto")
    @Expose
    private String monto;

    @SerializedName("numContrato")
    @Expose
    private String numContrato;

    @SerializedName("numTarjeta")
    @Expose
    private String numTarjeta;

    @SerializedName("tipoProducto")
    @Expose
    private String tipoProducto;

    @SerializedName("token")
    @Expose
    private String token;

    /**
     * Each setter stores its value as given, with no checks, and returns this, so calls chain in
     * any order.
     */
    public TransferRequest setCuenta(String value) {
        this.cuenta = value;
        return this;
    }

    public TransferRequest setLatitud(String value) {
        this.latitud = value;
        return this;
    }

    public TransferRequest setLongitud(String value) {
        this.longitud = value;
        return this;
    }

    public TransferRequest setMonto(String value) {
        this.monto = value;
        return this;
    }

    public TransferRequest setNumContrato(String value) {
        this.numContrato = value;
        return this;
    }

    public TransferRequest setNumTarjeta(String value) {
        this.numTarjeta = value;
        return this;
    }

    public TransferRequest setTipoProducto(String value) {
        this.tipoProducto = value;
        return this;
    }

    /**
     * The token goes into the body next to the other fields, and stays null unless this setter is
     * called.
     */
    public TransferRequest setToken(String value) {
        this.token = value;
        return this;
    }

}
