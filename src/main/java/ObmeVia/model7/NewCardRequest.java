/*
 * Extends BaseResponse so that Gson reads the "tarjetaNueva" key into newCard, which has no
 * accessor here.
 */
package ObmeVia.model7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class NewCardRequest extends BaseResponse {

    @Expose
    @SerializedName(value = "tarjetaNueva")
    private String newCard;

}
