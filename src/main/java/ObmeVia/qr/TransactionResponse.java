/*
 * Wraps a transaction lookup reply: the BaseResponse fields plus a status code and the nested
 * TransactionData.
 */
package ObmeVia.qr;

import ObmeVia.model6.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionResponse extends BaseResponse {
    /**
     * Declared as Integer, so it is null when the reply has no statusCode.
     */
    @Expose
    @SerializedName("statusCode")
    private Integer statusCode;

    @Expose
    @SerializedName("transaction")
    private TransactionData transaction;

    public Integer getStatusCode() {
        return statusCode;
    }

    public TransactionData getTransaction() {
        return transaction;
    }
}
