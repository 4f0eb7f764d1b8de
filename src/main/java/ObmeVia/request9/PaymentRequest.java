/*
 * Gson request body for a payment, holding the product, amounts, location, signature, account,
 * card, dates, contact data, token code and application under the JSON keys given in
 * @SerializedName. Every setter assigns one field and returns this typed as PaymentRequest, so
 * calls chain.
 */
package ObmeVia.request9;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentRequest <T extends PaymentRequest> {

    @Expose
    @SerializedName("idProductoPago")
    String productPaymentId;

    @Expose
    @SerializedName("importe")
    String amount;

    /**
     * A primitive, so it is sent as 0.0 when never set, whereas unset String fields stay null,
     * which Gson omits under its default settings.
     */
    @Expose
    @SerializedName("montoClaro")
    double clearAmount;

    @Expose
    @SerializedName("latitud")
    protected String latitude;

    @Expose
    @SerializedName("longitud")
    protected String longitude;

    @Expose
    @SerializedName("firmaDigital")
    protected String digitalSignature;

    @Expose
    @SerializedName("numCuenta")
    protected String accountNumber;

    /**
     * A Boolean object, so unlike the int and double fields it can be left null.
     */
    @Expose
    @SerializedName("pagoPromocion")
    protected Boolean promotionPayment;

    /**
     * Values are limited to the int range, up to 2,147,483,647, and 0 is sent when never set.
     */
    @Expose
    @SerializedName("numeroTarjeta")
    protected int cardNumber;

    @Expose
    @SerializedName("fechaPago")
    protected String paymentDate;

    @Expose
    @SerializedName("fechaLimitePago")
    protected String paymentDeadline;

    @Expose
    @SerializedName("descripcionConcepto")
    protected String conceptDescription;

    @Expose
    @SerializedName("clienteUnico")
    protected String uniqueClient;

    @Expose
    @SerializedName("correoFrecuente")
    protected String frequentEmail;

    /**
     * Same int range and default of 0 as cardNumber.
     */
    @Expose
    @SerializedName("numCelular")
    protected int phoneNumber;

    /**
     * Filled through setTokenCode; tokenCode and aplicacion are the same JSON keys LocationRequest
     * uses.
     */
    @Expose
    @SerializedName("tokenCode")
    protected String tokenCode;

    @Expose
    @SerializedName("aplicacion")
    protected String application;

    /**
     * Returns the raw PaymentRequest type, not T, so a subclass loses its own type after the first
     * chained setter.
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

    /**
     * Accepts null, which leaves promotionPayment unset.
     */
    public PaymentRequest setPromotionPayment(final Boolean promotionPayment) {
        this.promotionPayment = promotionPayment;
        return this;
    }

    public PaymentRequest setTokenCode(final String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

}
