package ObmeVia.forms2;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Response flag telling the caller whether to show the INE screen.
 */
public class IneScreenResponse extends BaseResponse {

    @SerializedName("mostrarPantallaINE")
    @SerializationFlags
    private boolean showIneScreen = false;

    public boolean isShowIneScreen() {
        return showIneScreen;
    }

}
