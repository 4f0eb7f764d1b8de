/*
 * Gson-mapped body holding an operation code, a description, a folio, a list of Receipt objects, a
 * list of email addresses and a token code. Only the receipt list can be replaced from code; the
 * other fields are set only through Gson here.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendReceiptRequest {
    @Expose
    @SerializedName("codigoOperacion")
    private Integer operationCode;
    @Expose
    @SerializedName("descripcion")
    private String description;
    @Expose
    @SerializedName("folio")
    private String folio;
    /**
     * Starts as null rather than empty, as does the email list, so getReceipts and getEmails
     * return null until a value is parsed or set, and callers must check for it.
     */
    @Expose
    @SerializedName("comprobantes")
    private List<Receipt> receipts = null;
    @Expose
    @SerializedName("correos")
    private List<String> emails = null;
    @Expose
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
