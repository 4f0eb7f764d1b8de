/*
 * Request body for contracting that carries a token, a latitude and longitude, and two insurance
 * flags, all as JSON strings. Setters return the request so they chain, and fields left unset stay
 * null.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class ContractRequest extends BaseRequest<ContractRequest> {


    @Expose
    @SerializedName("token")
    private String token;
    /**
     * Coordinates are text, so the caller picks their decimal format; this class converts nothing.
     */
    @Expose
    @SerializedName("latitud")
    private String latitud;
    @Expose
    @SerializedName("longitud")
    private String longitud;
    /**
     * Both insurance fields are strings, so a yes/no goes out as text rather than a JSON boolean,
     * and setting one leaves the other untouched.
     */
    @Expose
    @SerializedName("hasSeguro")
    private String hasSeguro;
    @Expose
    @SerializedName("contrataSeguro")
    private String contrataSeguro;


    public ContractRequest setContrataSeguro(String contrataSeguro) {
        this.contrataSeguro = contrataSeguro;
        return this;
    }

    public ContractRequest setHasSeguro(String hasSeguro) {
        this.hasSeguro = hasSeguro;
        return this;
    }

    public ContractRequest setLatitud(String latitud) {
        this.latitud = latitud;
        return this;
    }

    public ContractRequest setLongitud(String longitud) {
        this.longitud = longitud;
        return this;
    }

    public ContractRequest setToken(String token) {
        this.token = token;
        return this;
    }
}
