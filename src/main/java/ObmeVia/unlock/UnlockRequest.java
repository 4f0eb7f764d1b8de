package ObmeVia.unlock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the unlock-user calls (remote4.GatewayImpl): the session's token code, user agent and
 * session id, the time it was built, and the values of the step being sent (credentials for
 * authenticate, the operation code and token for validateOperation). Fields left unset are not
 * sent. Each setter returns this so the request is built in one expression.
 */
public class UnlockRequest {

    @Expose
    @SerializedName("tokenCode")
    private String tokenCode;

    @Expose
    @SerializedName("aplicacion")
    private String application;

    @Expose
    @SerializedName("idSesion")
    private String sessionId;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("codigoOperacion")
    private String operationCode;

    @Expose
    @SerializedName("timeStamp")
    private String timestamp;

    public UnlockRequest tokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

    public UnlockRequest application(String application) {
        this.application = application;
        return this;
    }

    public UnlockRequest sessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public UnlockRequest token(String token) {
        this.token = token;
        return this;
    }

    public UnlockRequest username(String username) {
        this.username = username;
        return this;
    }

    public UnlockRequest password(String password) {
        this.password = password;
        return this;
    }

    public UnlockRequest operationCode(String operationCode) {
        this.operationCode = operationCode;
        return this;
    }

    public UnlockRequest timestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    public String getApplication() {
        return application;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
