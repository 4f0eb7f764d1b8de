/*
 * Holds a credit-card payment: source account, destination card and its Destino details, amount,
 * location, image, signature, operation date, description, flow id and shortcut data. Callers fill
 * it through setters or through chained with-methods, which write the same fields, so either style
 * can be mixed. Getters read the values back; getCuentaOrigen, getDestino and getImporte repeat
 * getSourceAccount, getDestination and getAmount under the JSON names.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.advisor2.BaseRequest;

public class CardPaymentRequest extends BaseRequest {
    @Expose
    @SerializedName("cuentaOrigen")
    private String sourceAccount;

    @Expose
    @SerializedName("tarjetaDestino")
    private String destinationCard;

    /**
     * The amount is kept as text exactly as supplied; nothing in this class parses it or checks
     * that it is a number.
     */
    @Expose
    @SerializedName("importe")
    private String amount;

    /**
     * It is boxed so it can stay null until setLatitude runs, and that setter takes a primitive
     * double that is boxed on assignment.
     */
    @Expose
    @SerializedName("latitud")
    private Double latitude;

    @Expose
    @SerializedName("longitud")
    private Double longitude;

    @Expose
    @SerializedName("imagen")
    private String image;

    @Expose
    @SerializedName("firmaDigital")
    private String digitalSignature;

    @Expose
    @SerializedName("destino")
    private Destino destination;

    @Expose
    @SerializedName("fechaOperacion")
    private String operationDate;

    @Expose
    @SerializedName("descripMovimiento")
    private String description;

    @Expose
    @SerializedName("idFlow")
    private String flowId;

    /**
     * It is a boxed Boolean and null until set, so isShortcut can return null; unboxing that
     * result in a condition throws NullPointerException.
     */
    @Expose
    @SerializedName("shortcut")
    private Boolean shortcut;

    @Expose
    @SerializedName("jsonShortcut")
    private String jsonShortcut;

    /**
     * Both withOwnCard and setOwnCard write this field, and it follows the same null rule as
     * shortcut.
     */
    @Expose
    @SerializedName("tarjetaPropia")
    private Boolean ownCard;

    public CardPaymentRequest() {
        // Empty constructor
    }

    public CardPaymentRequest withOwnCard(Boolean ownCard){
        this.ownCard = ownCard;
        return this;
    }

    // Getters
    public String getSourceAccount() { return sourceAccount; }

    public String getDescription() { return description; }

    /**
     * Returns the held Destino object itself, so changes made through it also change this request.
     */
    public Destino getDestination() { return destination; }

    public String getAmount() { return amount; }

    public String getJsonShortcut() { return jsonShortcut; }

    public Boolean getOwnCard() { return ownCard; }

    public String getDestinationCard() { return destinationCard; }

    // Setters

    public void setSourceAccount(String sourceAccount) { this.sourceAccount = sourceAccount; }

    public void setDescription(String description) { this.description = description; }

    public void setDestination(Destino destination) { this.destination = destination; }

    public void setDigitalSignature(String digitalSignature) {
        this.digitalSignature = digitalSignature;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setImage(String image) { this.image = image; }

    public void setAmount(String amount) { this.amount = amount; }

    public void setJsonShortcut(String jsonShortcut) { this.jsonShortcut = jsonShortcut; }

    /**
     * Takes a primitive, so this setter can't put latitude back to null once it has been set.
     */
    public void setLatitude(double latitude) { this.latitude = latitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    public void setShortcut(Boolean shortcut) { this.shortcut = shortcut; }

    public void setOwnCard(Boolean ownCard) { this.ownCard = ownCard; }

    public void setDestinationCard(String destinationCard) {
        this.destinationCard = destinationCard;
    }

    // With
    public CardPaymentRequest withSourceAccount(String sourceAccount){
        this.sourceAccount = sourceAccount;
        return this;
    }

    public CardPaymentRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    public CardPaymentRequest withDestination(Destino destination){
        this.destination = destination;
        return this;
    }

    public CardPaymentRequest withOperationDate(String operationDate) {
        this.operationDate = operationDate;
        return this;
    }

    public CardPaymentRequest withAmount(String amount) {
        this.amount = amount;
        return this;
    }

    /**
     * The parameter is called cardNumber, but it fills destinationCard, which is serialized as
     * tarjetaDestino.
     */
    public CardPaymentRequest withDestinationCard(String cardNumber) {
        this.destinationCard = cardNumber;
        return this;
    }

    // Accessors under the JSON names the screens read.
    public String getCuentaOrigen() {
        return sourceAccount;
    }

    public Destino getDestino() {
        return destination;
    }

    public String getImporte() {
        return amount;
    }

    // Accessors under the JSON names the screens read.
    public String getImage() {
        return image;
    }

    public String getFlowId() {
        return flowId;
    }

    public Boolean isShortcut() {
        return shortcut;
    }

    public Boolean isOwnCard() {
        return ownCard;
    }
}
