package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseRequest;

/**
 * Fluent request in which every value, including coordinates and amount, is sent as a string.
 * Callers must format the amount and the latitude and longitude before setting them.
 */
public class TransferRequest extends BaseRequest {

    @c("cuenta")
    @a_2
    private String cuenta;

    @c("latitud")
    @a_2
    private String latitud;

    @c("longitud")
    @a_2
    private String longitud;

    /**
     * The amount is a string, so its decimal format is decided by the caller.
     */
    @c("monto")
    @a_2
    private String monto;

    @c("numContrato")
    @a_2
    private String numContrato;

    @c("numTarjeta")
    @a_2
    private String numTarjeta;

    @c("tipoProducto")
    @a_2
    private String tipoProducto;

    /**
     * Each setter returns this, so the calls can be chained in any order before sending.
     */
    @c("token")
    @a_2
    private String token;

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

    public TransferRequest setToken(String value) {
        this.token = value;
        return this;
    }

}
