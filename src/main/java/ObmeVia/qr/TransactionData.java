package ObmeVia.qr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * recordId and transactionId are deserialized but have no getter here.
 */
public class TransactionData {
    @Expose
    @SerializedName("_id")
    private String recordId;

    @Expose
    @SerializedName("transactionId")
    private String transactionId;

    @Expose
    @SerializedName("user")
    private UserPhone user;

    @Expose
    @SerializedName("transactionSummary")
    private TransactionSummary transactionSummary;

    public TransactionSummary getTransactionSummary() {
        return transactionSummary;
    }

    public UserPhone getUser() {
        return user;
    }

    /** The transaction's detail, the summary (its reference tells whether a detail is shown). */
    public TransactionSummary getDetail() {
        return transactionSummary;
    }

    /** The transaction's target, the user whose phone the operation goes on with. */
    public UserPhone getTarget() {
        return user;
    }
}
