/*
 * Request body for a payment by reference: a reference, an optional amount, an issuer number, a
 * frequent flag and a recipient email, plus the application and token fields inherited from
 * BaseRequest. Callers pick one of the constructors for the payment data, then fill application
 * and token through either the chained with- methods or the plain setters. The recipient email can
 * only be given through the five-argument constructor, and there is no getter for it.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import ObmeVia.model6.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferencePaymentRequest extends BaseRequest<ReferencePaymentRequest> {
    @Expose
    @SerializedName("referencia")
    private String reference;
    @Expose
    @SerializedName("cantidad")
    private Double amount;
    @Expose
    @SerializedName("emisor")
    private int issuer;
    @Expose
    @SerializedName("esFrecuente")
    private boolean frequent;
    @Expose
    @SerializedName("destinatarioMail")
    private String recipientEmail;

    public ReferencePaymentRequest() {
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setIssuer(int issuer) {
        this.issuer = issuer;
    }

    public void setFrequent(boolean frequent) {
        this.frequent = frequent;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }

    public Double getAmount() {
        return amount;
    }

    public int getIssuer() {
        return issuer;
    }

    public boolean isFrequent() {
        return frequent;
    }

    /**
     * Stores the inherited field and returns this, typed as this class through BaseRequest's type
     * parameter, so calls chain without casts.
     */
    @Override
    public ReferencePaymentRequest withAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }

    @Override
    public ReferencePaymentRequest withTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

    @Override
    public String getAplicacion() {
        return aplicacion;
    }

    @Override
    public String getTokenCode() {
        return tokenCode;
    }

    @Override
    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    @Override
    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    /**
     * Leaves recipientEmail null, so it is left out of the serialized body.
     */
    public ReferencePaymentRequest(String reference, Double amount, int issuer, boolean frequent) {
        this.reference = reference;
        this.amount = amount;
        this.issuer = issuer;
        this.frequent = frequent;
    }

    /**
     * Sets every payment field, including the recipient email.
     */
    public ReferencePaymentRequest(String reference, Double amount, int issuer, String recipientEmail, boolean frequent) {
        this.reference = reference;
        this.amount = amount;
        this.issuer = issuer;
        this.recipientEmail = recipientEmail;
        this.frequent = frequent;
    }

    /**
     * Sets amount to null explicitly and leaves recipientEmail null, so neither key is written
     * under default Gson settings.
     */
    public ReferencePaymentRequest(String reference, int issuer, boolean frequent) {
        this.reference = reference;
        this.amount = null;
        this.issuer = issuer;
        this.frequent = frequent;
    }
}
