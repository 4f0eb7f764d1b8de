/*
 * Builds the JSON body of a card payment request: callers fill fields through setters, and Gson
 * maps each annotated field to the Spanish wire key named in its @SerializedName. Most setters
 * return void, while setApplication and setTokenCode return the same instance so those two can be
 * chained after the others.
 */
package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentCreditCardRequest {

    @SerializedName("idProductoPago")
    @Expose
    private String paymentProductId;
    /**
     * The amount travels as text, so its format is whatever string the caller passes; no parsing
     * or rounding happens here.
     */
    @SerializedName("importe")
    @Expose
    private String amount;
    @SerializedName("numCuenta")
    @Expose
    private String accountNumber;
    @SerializedName("numeroTarjeta")
    @Expose
    private String cardNumber;
    @SerializedName("firmaDigital")
    @Expose
    private String digitalSignature;
    @SerializedName("latitud")
    @Expose
    private String latitude;
    @SerializedName("longitud")
    @Expose
    private String longitude;
    @SerializedName("clienteUnico")
    @Expose
    private String uniqueClientId;
    @SerializedName("correoFrecuente")
    @Expose
    private String frequentEmail;
    @SerializedName("numCelular")
    @Expose
    private String cellPhone;
    @SerializedName("alias")
    @Expose
    private String alias;
    /**
     * Being a primitive, this flag is false until setSaveFrequent is called, so it never holds
     * null.
     */
    @SerializedName("guardarFrecuente")
    @Expose
    private boolean saveFrequent;
    @SerializedName("tokenCode")
    @Expose
    private String tokenCode;
    @SerializedName("aplicacion")
    @Expose
    private String application;
    /**
     * A boxed Double, unlike the primitive in PaymentCreditRequest2, so it stays null when
     * setClearAmount is never called or is passed null.
     */
    @SerializedName("montoClaro")
    @Expose
    private Double clearAmount;

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setUniqueClientId(String uniqueClientId) {
        this.uniqueClientId = uniqueClientId;
    }

    public void setFrequentEmail(String frequentEmail) {
        this.frequentEmail = frequentEmail;
    }

    public void setDigitalSignature(String digitalSignature) {
        this.digitalSignature = digitalSignature;
    }

    public void setSaveFrequent(boolean saveFrequent) {
        this.saveFrequent = saveFrequent;
    }

    public void setPaymentProductId(String paymentProductId) {
        this.paymentProductId = paymentProductId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setClearAmount(Double clearAmount) {
        this.clearAmount = clearAmount;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Returns this so a caller can write request.setApplication(a).setTokenCode(t) in one
     * expression.
     */
    public PaymentCreditCardRequest setApplication(String application) {
        this.application = application;
        return this;
    }


    public PaymentCreditCardRequest setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

}
