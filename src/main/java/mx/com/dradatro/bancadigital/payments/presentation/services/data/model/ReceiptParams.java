/*
 * Request body that wraps one Receipt with a token code, an application name, an email and a flag
 * for the SAT variant. The setters return nothing, while withApplication and withTokenCode return
 * this, so those two can be chained after construction.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiptParams {
    @Expose
    @SerializedName("tokenCode")
    private String tokenCode;
    @Expose
    @SerializedName("aplicacion")
    private String application;
    @Expose
    @SerializedName("comprobante")
    private Receipt receipt;
    @Expose
    @SerializedName("correo")
    private String email;
    /**
     * Primitive, so it is always serialized and goes out as false unless setSatReceipt(true) was
     * called.
     */
    @Expose
    @SerializedName("comprobanteSAT")
    private boolean satReceipt;

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    public void setSatReceipt(boolean satReceipt) {
        this.satReceipt = satReceipt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the same instance, so it chains, e.g. new
     * ReceiptParams().withApplication(a).withTokenCode(t).
     */
    public ReceiptParams withApplication(String application) {
        this.application = application;
        return this;
    }

    public ReceiptParams withTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }
}
