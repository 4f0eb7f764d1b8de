package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

import java.util.List;

/**
 * Request for sending receipts to one or more email addresses; the lists start null, so getters
 * return null until set or deserialized.
 */
public class SendReceiptRequest {
    @SerializationFlags
    @SerializedName("codigoOperacion")
    private Integer operationCode;
    @SerializationFlags
    @SerializedName("descripcion")
    private String description;
    @SerializationFlags
    @SerializedName("folio")
    private String folio;
    @SerializationFlags
    @SerializedName("comprobantes")
    private List<Receipt> receipts = null;
    @SerializationFlags
    @SerializedName("correos")
    private List<String> emails = null;
    @SerializationFlags
    @SerializedName("tokenCode")
    private String tokenCode;

    public Integer getOperationCode() {
        return operationCode;
    }

    public List<Receipt> getReceipts() {
        return receipts;
    }

    public List<String> getEmails() {
        return emails;
    }

    public void setReceipts(List<Receipt> receipts) {
        this.receipts = receipts;
    }
}
