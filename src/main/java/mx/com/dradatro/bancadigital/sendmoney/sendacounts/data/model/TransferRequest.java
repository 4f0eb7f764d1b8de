package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import ObmeVia.advisor2.BaseRequest;

/**
 * Transfer request built by chaining with-methods. The primitive flags default to false and the
 * String fields to null until set.
 */
public class TransferRequest extends BaseRequest<TransferRequest> {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("origen")
    private String origin;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("destino")
    private String destination;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("claveOperacion")
    private String operationKey;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("monto")
    private String amount;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("token")
    private String token;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("autorizaEjecucion")
    private boolean authorizeExecution;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("shortcut")
    private boolean shortcut;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("jsonShortcut")
    private String jsonShortcut;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idFlow")
    private String flowId;

    /**
     * Returns this so the request can be assembled in one chain. authorizeExecution stays false
     * unless set here.
     */
    public TransferRequest withAuthorizeExecution(boolean authorizeExecution) {
        this.authorizeExecution = authorizeExecution;
        return this;
    }

    public TransferRequest withOperationKey(String operationKey) {
        this.operationKey = operationKey;
        return this;
    }

    public TransferRequest withDestination(String destination) {
        this.destination = destination;
        return this;
    }

    public TransferRequest withAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public TransferRequest withOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public TransferRequest withToken(String token) {
        this.token = token;
        return this;
    }

}
