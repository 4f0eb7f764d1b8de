package ObmeVia.request9;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Read-only response payload; fields are filled from the quoted keys and exposed as strings
 * without parsing.
 */
public class PaymentInfo extends BaseResponse {

    @SerializationFlags
    @SerializedName("ahorra")
    protected String savings;

    @SerializationFlags
    @SerializedName("debe")
    protected String debt;

    @SerializationFlags
    @SerializedName("paga")
    protected String payment;

    @SerializationFlags
    @SerializedName("slogan")
    protected String slogan;

    @SerializationFlags
    @SerializedName("url")
    protected String url;

    /**
     * All getters may return null when the key is absent from the response.
     */
    public String getSavings() {
        return savings;
    }

    public String getDebt() {
        return debt;
    }

    public String getPayment() {
        return payment;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getUrl() {
        return url;
    }
}
