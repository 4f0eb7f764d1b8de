package ObmeVia.statusvalidation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseResponse;

/**
 * Validation state of the CoDi account: the petition state (0 when answered) and the encrypted
 * validation data, which CodiCrypto.decryptInfoIc opens.
 */
public class StatusValidationResponse extends BaseResponse {

    @SerializedName("edoPet")
    @Expose
    private int statusCode;

    @SerializedName("infCif")
    @Expose
    private String data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
