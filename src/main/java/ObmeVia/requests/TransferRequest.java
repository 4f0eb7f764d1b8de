package ObmeVia.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * A transfer between two accounts sent with the session id, the date and the user agent; the
 * accounts go encrypted, the amount as given.
 */
public class TransferRequest extends BaseRequest<TransferRequest> {

    @SerializedName("cuentaOrigen")
    @Expose
    private String origin;

    @SerializedName("cuentaDestino")
    @Expose
    private String destination;

    @SerializedName("monto")
    @Expose
    private String amount;

    @SerializedName("idSesion")
    @Expose
    private String sessionId;

    @SerializedName("fecha")
    @Expose
    private String date;

    @SerializedName("userAgent")
    @Expose
    private String userAgent;

    public TransferRequest setOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public TransferRequest setDestination(String destination) {
        this.destination = destination;
        return this;
    }

    public TransferRequest setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public TransferRequest setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public TransferRequest setDate(String date) {
        this.date = date;
        return this;
    }

    public TransferRequest setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }
}
