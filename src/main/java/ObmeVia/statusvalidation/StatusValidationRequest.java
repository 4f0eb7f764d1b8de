package ObmeVia.statusvalidation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Asks for the validation state of the account registered for CoDi charges, identified by the
 * tracking key of its validation transfer, and signed with an HMAC.
 */
public class StatusValidationRequest extends BaseRequest<StatusValidationRequest> {

    @SerializedName("claveRastreo")
    @Expose
    private String trackingKey;

    @SerializedName("numeroCelular")
    @Expose
    private String mobileNumber;

    @SerializedName("digitoVerificador")
    @Expose
    private int verifierDigit;

    @SerializedName("hmac")
    @Expose
    private String hmac;

    public StatusValidationRequest withTrackingKey(String trackingKey) {
        this.trackingKey = trackingKey;
        return this;
    }

    public StatusValidationRequest withMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        return this;
    }

    public StatusValidationRequest withVerifierDigit(int verifierDigit) {
        this.verifierDigit = verifierDigit;
        return this;
    }

    public StatusValidationRequest withHmac(String hmac) {
        this.hmac = hmac;
        return this;
    }

    public String getTrackingKey() {
        return trackingKey;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getVerifierDigit() {
        return verifierDigit;
    }

    public String getHmac() {
        return hmac;
    }
}
