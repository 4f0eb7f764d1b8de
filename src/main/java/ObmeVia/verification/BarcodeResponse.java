/*
 * Response model whose only added field is the value under "codigoBarras", null when the JSON
 * lacks that key.
 */
package ObmeVia.verification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class BarcodeResponse extends BaseResponse {

    @SerializedName("codigoBarras")
    @Expose
    private String barcode;

    public String getBarcode() {
        return barcode;
    }

}
