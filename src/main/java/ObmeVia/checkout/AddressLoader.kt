/*
 * Supplies consumer-credit address data to an AddressHandler, first from the shared CreditState
 * object and otherwise from the repository. A network fetch runs on the IO scheduler and reports
 * on the Android main thread. There, one of two private Action1 subscribers turns the reply into
 * onSuccess or onError.
 */
package ObmeVia.checkout

import ObmeVia.config.UserAgentProvider
import ObmeVia.creditstate.CreditState
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.repository15.CreditRepository as CommerceRepository
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.TimeStampRequest
import mx.com.dradatro.bancadigital.consumercredit.data.Address2

class AddressLoader(
    private val sessionDataRepository: SessionDataRepository,
    private val applicationRepository: UserAgentProvider,
    private val mRepository: CommerceRepository
) {
    /**
     * Refers to the CreditState object itself, so every AddressLoader reads the same creditData;
     * this class only reads it.
     */
    private val addressCache = CreditState

    fun loadAddress(addressHandler: AddressHandler) {
        val creditData = addressCache.creditData
        // A non-null value skips the request and calls onSuccess synchronously on the caller's
        // thread.
        if (creditData != null) {
            addressHandler.onSuccess(creditData)
        } else {
            val timeStampRequest = TimeStampRequest()
            timeStampRequest.withAplicacion(applicationRepository.getUserAgent())
                .withTokenCode(sessionDataRepository.getTokenCode())
            val addressSingle = mRepository.fetchConsumerCredit(timeStampRequest)
            addressSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddressSuccessSubscriber(addressHandler), AddressErrorSubscriber(addressHandler))
        }
    }

    interface AddressHandler {
        fun onSuccess(address: Address2?)
        fun onError(description: String?, folio: String?)
    }

    private class AddressErrorSubscriber(
        private val handler: AddressHandler
    ) : Action1<Throwable> {
        override fun call(error: Throwable) {
            handler.onError("Por el momento no podemos realizar la operaci\u00f3n, te sugerimos intentar en otro momento.", null)
        }
    }

    private class AddressSuccessSubscriber(
        private val handler: AddressHandler
    ) : Action1<Address2> {
        override fun call(address: Address2) {
            // Any nonzero operation code, for example 3, is treated as a business error and
            // forwards the server's description and folio.
            if (address.getCodigoOperacion() != 0) {
                handler.onError(address.getDescripcion(), address.getFolio())
            } else {
                handler.onSuccess(address)
            }
        }
    }
}
