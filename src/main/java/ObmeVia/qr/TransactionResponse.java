package ObmeVia.qr;

import ObmeVia.basemodel.BaseResponse;
import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

public class TransactionResponse extends BaseResponse {
    /**
     * This is an Integer, so it stays null when the response leaves it out.
     */
    @a_2
    @c("statusCode")
    private Integer statusCode;

    @a_2
    @c("transaction")
    private TransactionData transaction;

    public Integer getStatusCode() {
        return statusCode;
    }

    public TransactionData getTransaction() {
        return transaction;
    }
}
