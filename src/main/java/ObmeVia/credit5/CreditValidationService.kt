/*
 * Contract for requesting a payment capacity check for a purchase amount as an Observable.
 */
package ObmeVia.credit5

import ObmeVia.dapp.ResponsePaymentServiceDappTaz
import rx.Observable

interface CreditValidationService {
    fun requestValidation(amount: Double): Observable<ResponsePaymentServiceDappTaz>
}
