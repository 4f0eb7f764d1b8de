/*
 * Declares the operations of the commission flow, each delivering its result asynchronously to a
 * caller-supplied RxJava Subscriber.
 */
package ObmeVia.sendmoney4;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinationAccountRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission;

import rx.Subscriber;

public interface CommissionService {

    /**
     * The account loaders take untyped Subscribers and emit whatever the implementation's mapper
     * returns.
     */
    void loadAccountsAbove(Subscriber mArraySub, double amount);
    void loadAccountsByCurrency(Subscriber mArraySub, double amount, boolean isPen);
    void loadAccountsByIds(Subscriber mArraySub, double amount, String[] accounts, boolean isSend);
    void fetchCommission(Subscriber<ResponseGetCommission> mCommissionSub, DestinationAccountRequest commissionRequest);

}
