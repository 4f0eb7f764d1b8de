package ObmeVia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Identification upload body: both sides of the INE card as Base64 images, besides the token and
 * application of every request.
 */
public class DeviceTokenRequest extends BaseRequest<DeviceTokenRequest> {

    @SerializedName("ineAnverso")
    @Expose
    private String ineFront;

    @SerializedName("ineReverso")
    @Expose
    private String ineBack;

    public String getIneFront() {
        return ineFront;
    }

    public void setIneFront(String ineFront) {
        this.ineFront = ineFront;
    }

    public String getIneBack() {
        return ineBack;
    }

    public void setIneBack(String ineBack) {
        this.ineBack = ineBack;
    }
}
