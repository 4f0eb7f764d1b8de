package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Parameters for one receipt request; withApplication and withTokenCode return this so calls can
 * be chained.
 */
public class ReceiptParams {
    @SerializationFlags
    @SerializedName("tokenCode")
    private String tokenCode;
    @SerializationFlags
    @SerializedName("aplicacion")
    private String application;
    @SerializationFlags
    @SerializedName("comprobante")
    private Receipt receipt;
    @SerializationFlags
    @SerializedName("correo")
    private String email;
    /**
     * Primitive: stays false unless setSatReceipt is called.
     */
    @SerializationFlags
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

    public ReceiptParams withApplication(String application) {
        this.application = application;
        return this;
    }

    public ReceiptParams withTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }
}
