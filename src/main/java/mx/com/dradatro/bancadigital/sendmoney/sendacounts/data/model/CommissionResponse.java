package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to the commission request of a transfer to a typed account: the operation code ("0" when
 * the transfer may go on), its description and folio, and the refreshed session token, under the
 * same keys as every other service answer. The code is kept as text, as the server sends it.
 */
public class CommissionResponse {

    @SerializedName("codigoOperacion")
    @Expose
    private String operationCode;

    @SerializedName("descripcion")
    @Expose
    private String description;

    @SerializedName("folio")
    @Expose
    private String folio;

    @SerializedName("tokenCode")
    @Expose
    private String tokenCode;

    public String getOperationCode() {
        return operationCode;
    }

    public String getDescription() {
        return description;
    }

    public String getFolio() {
        return folio;
    }

    public String getTokenCode() {
        return tokenCode;
    }
}
