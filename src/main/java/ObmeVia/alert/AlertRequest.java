package ObmeVia.alert;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Looks up a postal code for the sign-up address: the code (reference), the kind of lookup
 * (amount), the session token, the time stamp and the user agent.
 */
public class AlertRequest {

    @SerializedName("codigoPostal")
    @Expose
    private String reference;

    @SerializedName("tipo")
    @Expose
    private long amount;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("timeStamp")
    @Expose
    private String timeStamp;

    @SerializedName("userAgent")
    @Expose
    private String userAgent;

    public AlertRequest setReference(String reference) {
        this.reference = reference;
        return this;
    }

    public AlertRequest setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public AlertRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public AlertRequest setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public AlertRequest setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }
}
