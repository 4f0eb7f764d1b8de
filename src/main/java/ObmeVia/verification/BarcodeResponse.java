package ObmeVia.verification;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseResponse;

/**
 * The barcode stays null when the response has no "codigoBarras" key.
 */
public class BarcodeResponse extends BaseResponse {

    @SerializedName("codigoBarras")
    @SerializationFlags
    private String barcode;

    public String getBarcode() {
        return barcode;
    }

}
