package ObmeVia.card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Asks for the status of a request by its id and a second identifying value (the holder's birth
 * date, as ApiServiceImpl.fetchPair sends it), with the user agent and the session token.
 */
public class LoanStatusRequest<T> extends BaseRequest<T> {

    @SerializedName("idSolicitud")
    @Expose
    private String loanId;

    @SerializedName("fechaNacimiento")
    @Expose
    private String productId;

    @SerializedName("userAgent")
    @Expose
    private String userAgent;

    @SerializedName("token")
    @Expose
    private String token;

    public LoanStatusRequest<T> setLoanId(String loanId) {
        this.loanId = loanId;
        return this;
    }

    public LoanStatusRequest<T> setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public LoanStatusRequest<T> setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public LoanStatusRequest<T> setToken(String token) {
        this.token = token;
        return this;
    }
}
