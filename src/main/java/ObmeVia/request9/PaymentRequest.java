package ObmeVia.request9;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Request body for a payment; fields keep their Java defaults until set, so unset int fields go
 * out as 0 and clearAmount as 0.0.
 */
public class PaymentRequest <T extends PaymentRequest> {

    @SerializationFlags
    @SerializedName("idProductoPago")
    String productPaymentId;

    @SerializationFlags
    @SerializedName("importe")
    String amount;

    /**
     * Unlike amount, which is a string, this is a double and is sent as a number.
     */
    @SerializationFlags
    @SerializedName("montoClaro")
    double clearAmount;

    @SerializationFlags
    @SerializedName("latitud")
    protected String latitude;

    @SerializationFlags
    @SerializedName("longitud")
    protected String longitude;

    @SerializationFlags
    @SerializedName("firmaDigital")
    protected String digitalSignature;

    @SerializationFlags
    @SerializedName("numCuenta")
    protected String accountNumber;

    /**
     * Boxed Boolean, so an unset value stays null rather than false.
     */
    @SerializationFlags
    @SerializedName("pagoPromocion")
    protected Boolean promotionPayment;

    /**
     * Stored as an int, so a card number longer than int range cannot be held here.
     */
    @SerializationFlags
    @SerializedName("numeroTarjeta")
    protected int cardNumber;

    @SerializationFlags
    @SerializedName("fechaPago")
    protected String paymentDate;

    @SerializationFlags
    @SerializedName("fechaLimitePago")
    protected String paymentDeadline;

    @SerializationFlags
    @SerializedName("descripcionConcepto")
    protected String conceptDescription;

    @SerializationFlags
    @SerializedName("clienteUnico")
    protected String uniqueClient;

    @SerializationFlags
    @SerializedName("correoFrecuente")
    protected String frequentEmail;

    /**
     * Also an int; a phone number above 2147483647 cannot be set through setPhoneNumber.
     */
    @SerializationFlags
    @SerializedName("numCelular")
    protected int phoneNumber;

    @SerializationFlags
    @SerializedName("tokenCode")
    protected String tokenCode;

    @SerializationFlags
    @SerializedName("aplicacion")
    protected String application;

    /**
     * Every setter returns this as the raw PaymentRequest so calls can be chained in any order.
     */
    public PaymentRequest setApplication(final String application) {
        this.application = application;
        return this;
    }

    public PaymentRequest setUniqueClient(final String uniqueClient) {
        this.uniqueClient = uniqueClient;
        return this;
    }

    public PaymentRequest setFrequentEmail(final String frequentEmail) {
        this.frequentEmail = frequentEmail;
        return this;
    }

    public PaymentRequest setConceptDescription(final String conceptDescription) {
        this.conceptDescription = conceptDescription;
        return this;
    }

    public PaymentRequest setPaymentDeadline(final String paymentDeadline) {
        this.paymentDeadline = paymentDeadline;
        return this;
    }

    public PaymentRequest setPaymentDate(final String paymentDate) {
        this.paymentDate = paymentDate;
        return this;
    }

    public PaymentRequest setDigitalSignature(final String digitalSignature) {
        this.digitalSignature = digitalSignature;
        return this;
    }

    public PaymentRequest setProductPaymentId(final String productPaymentId) {
        this.productPaymentId = productPaymentId;
        return this;
    }

    public PaymentRequest setAmount(final String amount) {
        this.amount = amount;
        return this;
    }

    public PaymentRequest setLatitude(final String latitude) {
        this.latitude = latitude;
        return this;
    }

    public PaymentRequest setLongitude(final String longitude) {
        this.longitude = longitude;
        return this;
    }

    /**
     * No rounding or validation is applied; the double is stored as given.
     */
    public PaymentRequest setClearAmount(final double clearAmount) {
        this.clearAmount = clearAmount;
        return this;
    }

    public PaymentRequest setPhoneNumber(final int phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public PaymentRequest setAccountNumber(final String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    public PaymentRequest setCardNumber(final int cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public PaymentRequest setPromotionPayment(final Boolean promotionPayment) {
        this.promotionPayment = promotionPayment;
        return this;
    }

    public PaymentRequest setTokenCode(final String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

}
