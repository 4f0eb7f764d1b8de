package ObmeVia.qr;

import ObmeVia.basemodel.BaseRequest;
import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * Only transactionId has a setter; timeStamp is serialized with whatever value it holds.
 */
public class TransactionStatusRequest extends BaseRequest<TransactionStatusRequest> {
    @a_2
    @c("transactionId")
    private String transactionId;

    @a_2
    @c("timeStamp")
    private String timeStamp;

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
