package ObmeVia.model8;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Single-field payload carrying the "codigo" value.
 */
public class CodeRequest extends BaseResponse {
    @SerializationFlags
    @SerializedName("codigo")
    private String code;
}
