/*
 * Gson request body for card operations: each field is sent under the JSON key in its
 * @SerializedName, and the setters return this so calls can be chained. String fields stay null
 * until set, and the int fields start at 0. The type parameter T is not used by the setters, which
 * return the raw CardRequest type.
 */
package ObmeVia.request8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base card request.
 */
public class CardRequest<T extends CardRequest> {

    /**
     * String fields left unset are null, which Gson's default settings leave out of the output.
     */
    @SerializedName("numCard")
    @Expose
    private String cardNumber;

    @SerializedName("tokenCode")
    @Expose
    private String tokenCode;

    @SerializedName("aplicacion")
    @Expose
    private String application;

    @SerializedName("pin")
    @Expose


    private String pin;

    @SerializedName("token")
    @Expose
    private String token;

    // Card holder, account and contact data of a card request (submitTransfer sends them).
    @SerializedName("tipoSolicitud")
    @Expose
    private int requestType;

    /**
     * Holder name and last name are sent separately, under their own keys.
     */
    @SerializedName("nombre")
    @Expose
    private String holderName;

    @SerializedName("apellidos")
    @Expose
    private String holderLastName;

    @SerializedName("fechaVencimiento")
    @Expose
    private String expiration;

    @SerializedName("direccion")
    @Expose
    private String address;

    @SerializedName("telefono")
    @Expose
    private String phone;

    /**
     * productCode and channel are primitives, so they are always serialized and default to 0 when
     * not set.
     */
    @SerializedName("idProducto")
    @Expose
    private int productCode;

    @SerializedName("numCuenta")
    @Expose
    private String accountNumber;

    @SerializedName("codigoPostal")
    @Expose
    private String postalCode;

    @SerializedName("correo")
    @Expose
    private String email;

    @SerializedName("canal")
    @Expose
    private int channel;

    @SerializedName("userAgent")
    @Expose
    private String userAgent;


    /**
     * A chained call on a subclass returns CardRequest, so subclass-only setters must be called
     * before the first of these.
     */
    public CardRequest setApplication(String application) {
        this.application = application;
        return this;
    }

    public CardRequest setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public CardRequest setPin(String pin) {
        this.pin = pin;
        return this;
    }

    public CardRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public CardRequest setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

    /**
     * requestType is an int, so leaving it unset sends 0, not an absent key.
     */
    public CardRequest setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public CardRequest setHolderName(String holderName) {
        this.holderName = holderName;
        return this;
    }

    public CardRequest setHolderLastName(String holderLastName) {
        this.holderLastName = holderLastName;
        return this;
    }

    public CardRequest setExpiration(String expiration) {
        this.expiration = expiration;
        return this;
    }

    public CardRequest setAddress(String address) {
        this.address = address;
        return this;
    }

    public CardRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CardRequest setProductCode(int productCode) {
        this.productCode = productCode;
        return this;
    }

    public CardRequest setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    public CardRequest setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public CardRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public CardRequest setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public CardRequest setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }
}
