package ObmeVia.deactivation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseResponse;

/**
 * Answer to the CoDi unregistration: the petition state and the result code, both 0 when the
 * device was removed.
 */
public class DeactivateResponse extends BaseResponse {

    @SerializedName("edoPet")
    @Expose
    private int statusCode;

    @SerializedName("resultado")
    @Expose
    private String resultText;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }
}
