package ObmeVia.request8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base card request.
 */
public class CardRequest<T extends CardRequest> {

    /**
     * Each field is serialized under the JSON key in its annotation, such as "numCard" for
     * cardNumber.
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


    /**
     * Setters return this so calls can be chained; the return type is the raw CardRequest, not T.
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
}
