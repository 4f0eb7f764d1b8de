package ObmeVia.model7;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Request for card operations. Each field goes out under its short wire name, and the setters
 * return this so calls can be chained.
 */
public class CardRequest extends BaseRequest {

    /**
     * The wire names are the server's keys and must stay exactly as written, whatever the Java
     * field names are.
     */
    @SerializationFlags
    @SerializedName(value = "opcion")
    private String option;

    @SerializationFlags
    @SerializedName(value = "tiptrj")
    private String cardType;

    @SerializationFlags
    @SerializedName(value = "numcta")
    private String accountNumber;

    @SerializationFlags
    @SerializedName(value = "cardnum")
    private String cardNum;

    @SerializationFlags
    @SerializedName(value = "token")
    private String token;

    @SerializationFlags
    @SerializedName(value = "numcel")
    private String phoneNumber;

    @SerializationFlags
    @SerializedName(value = "calle")
    private String street;

    @SerializationFlags
    @SerializedName(value = "numint")
    private String interiorNumber;

    @SerializationFlags
    @SerializedName(value = "numext")
    private String exteriorNumber;

    @SerializationFlags
    @SerializedName(value = "colo")
    private String neighborhood;


    @SerializationFlags
    @SerializedName(value = "codpos")
    private String postalCode;

    @SerializationFlags
    @SerializedName(value = "deleg")
    private String delegation;


    @SerializationFlags
    @SerializedName(value = "estado")
    private String state;

    @SerializationFlags
    @SerializedName(value = "refdir")
    private String addressReference;

    @SerializationFlags
    @SerializedName(value = "refper")
    private String personReference;

    @SerializationFlags
    @SerializedName(value = "reasonr")
    private String reason;


    @SerializationFlags
    @SerializedName(value = "latitud")
    private String latitude;

    @SerializationFlags
    @SerializedName(value = "longitud")
    private String longitude;

    @SerializationFlags
    @SerializedName(value = "newcard")
    private String newCard;

    /**
     * Every setter stores its value as given, with no validation. Fields left unset stay null.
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
