/*
 * Response whose qr JSON field, parsed by Gson, is read through getQrCode.
 */
package ObmeVia.request13;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class QrCodeResponse extends BaseResponse {

    @SerializedName("qr")
    @Expose
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }
}
