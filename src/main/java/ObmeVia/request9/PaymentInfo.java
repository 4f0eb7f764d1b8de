/*
 * Gson reply model extending BaseResponse with five string fields (savings, debt, payment, slogan
 * and url), filled from the JSON keys named in @SerializedName. The class has getters but no
 * setters, so these values come from deserialization or from subclasses.
 */
package ObmeVia.request9;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class PaymentInfo extends BaseResponse {

    @Expose
    @SerializedName("ahorra")
    protected String savings;

    @Expose
    @SerializedName("debe")
    protected String debt;

    @Expose
    @SerializedName("paga")
    protected String payment;

    @Expose
    @SerializedName("slogan")
    protected String slogan;

    @Expose
    @SerializedName("url")
    protected String url;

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
