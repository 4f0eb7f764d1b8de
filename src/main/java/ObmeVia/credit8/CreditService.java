/*
 * Declares the credit operations as RxJava 1 Observables: three payment requests that each yield
 * an OperationNumberRequest, and lookups for own credits, a catalog, a client's payment detail and
 * a card's status. In CreditServiceImpl the payment methods wait for a device location before
 * sending anything.
 */
package ObmeVia.credit8;

import ObmeVia.rechargefavorites.RechargeFavoritesResponse;
import ObmeVia.payments.OperationHeader;
import ObmeVia.payments.ProductPaymentInfo;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.CreditOwnResponse;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.ItemPedidosOrders;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.OperationNumberRequest;

import rx.Observable;

public interface CreditService {

  /**
   * All values are positional strings; CreditServiceImpl uses the first as the concept description
   * and encrypts amount, account and signature.
   */
  Observable<OperationNumberRequest> requestPayment(String description, String productId, String amount, String account,
                                           String client, String signature, boolean enableBonus);

  Observable<OperationNumberRequest> requestOrderPayment(String account, String signature, String card,
                                                ArrayList<ItemPedidosOrders> items, String client);

  Observable<CreditOwnResponse> getCreditOwn();

  Observable<OperationNumberRequest> requestCreditPayment(boolean saveFrequent, String alias, String email, String productId,
                                                 String amount, String account, String client, String signature);

  Observable<RechargeFavoritesResponse> getCatalog();

  Observable<ProductPaymentInfo> getCreditDetail(String client);

  Observable<OperationHeader> getCreditStatus(String azteca);

}
