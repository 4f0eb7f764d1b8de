/*
 * A request body carrying one transaction id, which Gson serializes along with whatever
 * BaseRequest contributes.
 */
package ObmeVia.qr;

import ObmeVia.advisor2.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionStatusRequest extends BaseRequest<TransactionStatusRequest> {
    @Expose
    @SerializedName("transactionId")
    private String transactionId;

    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;

    /**
     * A void setter, so it does not chain the way LoginRequest's setters do.
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
