package ObmeVia.model7;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Response carrying the new card value, read from the server key "tarjetaNueva".
 */
public class NewCardRequest extends BaseResponse {

    @SerializationFlags
    @SerializedName(value = "tarjetaNueva")
    private String newCard;

}
