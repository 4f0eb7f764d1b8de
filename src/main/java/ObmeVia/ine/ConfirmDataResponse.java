package ObmeVia.ine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseResponse;

/** Whether the voter-ID data sent in a {@link ConfirmDataRequest} matched. */
public class ConfirmDataResponse extends BaseResponse {

    @Expose
    @SerializedName("valid")
    private Boolean valid;

    public Boolean isValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }
}
