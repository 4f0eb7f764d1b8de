/*
 * Holds the fields of a card request that Gson writes under short JSON keys. Callers fill it
 * through chained setters that each return this, and the BaseRequest parent takes CardRequest
 * itself as its type argument.
 */
package ObmeVia.model7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class CardRequest extends BaseRequest<CardRequest> {

    @Expose
    @SerializedName(value = "opcion")
    private String option;

    /**
     * cardType, accountNumber, phoneNumber, addressReference and personReference have no setter in
     * this class.
     */
    @Expose
    @SerializedName(value = "tiptrj")
    private String cardType;

    @Expose
    @SerializedName(value = "numcta")
    private String accountNumber;

    @Expose
    @SerializedName(value = "cardnum")
    private String cardNum;

    @Expose
    @SerializedName(value = "token")
    private String token;

    @Expose
    @SerializedName(value = "numcel")
    private String phoneNumber;

    @Expose
    @SerializedName(value = "calle")
    private String street;

    @Expose
    @SerializedName(value = "numint")
    private String interiorNumber;

    @Expose
    @SerializedName(value = "numext")
    private String exteriorNumber;

    @Expose
    @SerializedName(value = "colo")
    private String neighborhood;


    @Expose
    @SerializedName(value = "codpos")
    private String postalCode;

    @Expose
    @SerializedName(value = "deleg")
    private String delegation;


    @Expose
    @SerializedName(value = "estado")
    private String state;

    @Expose
    @SerializedName(value = "refdir")
    private String addressReference;

    @Expose
    @SerializedName(value = "refper")
    private String personReference;

    /**
     * Sent under the key "reasonr", not "reason".
     */
    @Expose
    @SerializedName(value = "reasonr")
    private String reason;


    /**
     * Coordinates are kept as strings, so the caller chooses their text format; setLatitude and
     * setLongitude copy them unchanged.
     */
    @Expose
    @SerializedName(value = "latitud")
    private String latitude;

    @Expose
    @SerializedName(value = "longitud")
    private String longitude;

    @Expose
    @SerializedName(value = "newcard")
    private String newCard;

    /**
     * Setters only assign and return this, so calls can be chained, e.g. new
     * CardRequest().setOption(o).setToken(t). None of them checks for null or empty input.
     */
    public CardRequest setStreet(String street) {
        this.street = street;
        return this;
    }

    public CardRequest setCardNum(String cardNum) {
        this.cardNum = cardNum;
        return this;
    }

    public CardRequest setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public CardRequest setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
        return this;
    }

    public CardRequest setDelegation(String delegation) {
        this.delegation = delegation;
        return this;
    }

    public CardRequest setState(String state) {
        this.state = state;
        return this;
    }


    public CardRequest setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public CardRequest setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public CardRequest setNewCard(String newCard) {
        this.newCard = newCard;
        return this;
    }

    public CardRequest setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
        return this;
    }

    public CardRequest setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
        return this;
    }

    public CardRequest setOption(String option) {
        this.option = option;
        return this;
    }

    public CardRequest setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public CardRequest setToken(String token) {
        this.token = token;
        return this;
    }
}
