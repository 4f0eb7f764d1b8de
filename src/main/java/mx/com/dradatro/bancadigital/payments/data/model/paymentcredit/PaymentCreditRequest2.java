/*
 * Builds the JSON body of a credit payment request, sharing most of the card request's wire keys
 * and adding payment date, deadline, concept description and bonus fields, which Gson maps by
 * their @SerializedName keys. Values are set through setters, and setApplication and setTokenCode
 * return this so they can be chained.
 */
package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentCreditRequest2 {

    @SerializedName("idProductoPago")
    @Expose
    private String paymentProductId;
    /**
     * Amount kept as text alongside the numeric clearAmount; this class does not check that the
     * two agree.
     */
    @SerializedName("importe")
    @Expose
    private String amount;
    /**
     * A primitive double, so an unset amount is 0.0 rather than null and still has a value in the
     * object.
     */
    @SerializedName("montoClaro")
    @Expose
    private double clearAmount;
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
    /**
     * Payment date and deadline are kept as plain strings, so their format is fixed by whoever
     * fills them, not by this class.
     */
    @SerializedName("fechaPago")
    @Expose
    private String paymentDate;
    @SerializedName("fechaLimitePago")
    @Expose
    private String paymentDeadline;
    @SerializedName("descripcionConcepto")
    @Expose
    private String conceptDescription;
    @SerializedName("tokenCode")
    @Expose
    private String tokenCode;
    @SerializedName("aplicacion")
    @Expose
    private String application;
    /**
     * A primitive flag, false until setBonus(true) is called.
     */
    @SerializedName("bonificacion")
    @Expose
    private boolean bonus;

    public void setBonus(boolean bonus) {
        this.bonus = bonus;
    }

    public void setUniqueClientId(String uniqueClientId) {
        this.uniqueClientId = uniqueClientId;
    }

    public void setConceptDescription(String conceptDescription) {
        this.conceptDescription = conceptDescription;
    }

    public void setDigitalSignature(String digitalSignature) {
        this.digitalSignature = digitalSignature;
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

    public void setClearAmount(double clearAmount) {
        this.clearAmount = clearAmount;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Returns this so the call can be chained, for example with setTokenCode right after it.
     */
    public PaymentCreditRequest2 setApplication(String application) {
        this.application = application;
        return this;
    }


    public PaymentCreditRequest2 setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

}
