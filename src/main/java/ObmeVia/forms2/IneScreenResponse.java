/*
 * Response that tells the client whether to show the INE screen, read from the
 * "mostrarPantallaINE" JSON key.
 */
package ObmeVia.forms2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class IneScreenResponse extends BaseResponse {

    @SerializedName("mostrarPantallaINE")
    @Expose
    private boolean showIneScreen = false;

    public boolean isShowIneScreen() {
        return showIneScreen;
    }

}
