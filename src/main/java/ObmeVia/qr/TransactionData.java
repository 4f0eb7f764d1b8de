package ObmeVia.qr;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * recordId and transactionId are deserialized but have no getter here.
 */
public class TransactionData {
    @a_2
    @c("_id")
    private String recordId;

    @a_2
    @c("transactionId")
    private String transactionId;

    @a_2
    @c("user")
    private UserPhone user;

    @a_2
    @c("transactionSummary")
    private TransactionSummary transactionSummary;

    public TransactionSummary getTransactionSummary() {
        return transactionSummary;
    }

    public UserPhone getUser() {
        return user;
    }
}
