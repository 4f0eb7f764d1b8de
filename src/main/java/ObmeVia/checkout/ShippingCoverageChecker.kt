/*
 * Checks a postal code in two ways through the commerce repository: a coverage check that decides
 * whether the code is allowed, and a lookup built as an AlertRequest. Both stamp the request with
 * the user agent and session token, run on the IO scheduler and call back on the Android main
 * thread. Success subscribers turn nonzero operation codes into onError; thrown errors become a
 * fixed message with null folio.
 */
package ObmeVia.checkout

import ObmeVia.config.UserAgentProvider
import rx.functions.Action1
import rx.schedulers.Schedulers
import ObmeVia.w40.AlertRequest
import ObmeVia.w40.AlertResponse as PostalCodeLookupResponse
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.postalcode.PostalCodeRequest
import ObmeVia.postalcode.PostalCodeResponse
import ObmeVia.repository15.CreditRepository as CommerceRepository
import ObmeVia.session.SessionDataRepository
import org.joda.time.DateTime

class ShippingCoverageChecker(
    private val sessionDataRepository: SessionDataRepository,
    private val applicationRepository: UserAgentProvider,
    private val mRepository: CommerceRepository
) {
    /**
     * Sends a PostalCodeRequest via fetchLoanOffer; availabilityHandler gets onAvailable only when
     * the reply passes both checks in AvailabilitySuccessSubscriber.
     */
    fun checkAvailability(postalCode: String, availabilityHandler: AvailabilityCallback) {
        val postalCodeRequest = PostalCodeRequest()
            .withAplicacion(applicationRepository.getUserAgent())
            .withTokenCode(sessionDataRepository.getTokenCode())
        postalCodeRequest.setPostalCode(postalCode)
        val postalCodeSingle = mRepository.fetchLoanOffer(postalCodeRequest)
        postalCodeSingle.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AvailabilitySuccessSubscriber(availabilityHandler), AvailabilityErrorSubscriber(availabilityHandler))
    }

    /**
     * Builds the AlertRequest with a fixed id, the postal code, a timestamp formatted from the
     * current time and the session token, then sends it via fetchAccountBalance.
     */
    fun lookupPostalCode(postalCode: String, postalCodeHandler: PostalCodeHandler) {
        val alertRequest = AlertRequest()
            .withApplication(applicationRepository.getUserAgent())
            .withId(1L)
            .withPostalCode(postalCode)
            .withDate(DateTime.now().toString("yyyyMMmmHHss"))
            .withToken(sessionDataRepository.getTokenCode())
        mRepository.fetchAccountBalance(alertRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PostalCodeSuccessSubscriber(postalCodeHandler), PostalCodeErrorSubscriber(postalCodeHandler))
    }

    interface PostalCodeHandler {
        fun onSuccess(postalCodeResponse: PostalCodeLookupResponse)
        fun onError(description: String, folio: String?)
    }

    interface AvailabilityCallback {
        fun onAvailable(postalCodeResponse: PostalCodeResponse)
        fun onError(description: String, folio: String?)
    }

    /**
     * Ignores the Throwable and reports the fixed message with null folio.
     */
    class AvailabilityErrorSubscriber(
        private val callback: AvailabilityCallback
    ) : Action1<Throwable> {
        override fun call(error: Throwable) {
            callback.onError("Por el momento no podemos realizar la operaci\u00f3n, te sugerimos intentar en otro momento.", null)
        }
    }

    class AvailabilitySuccessSubscriber(
        private val callback: AvailabilityCallback
    ) : Action1<PostalCodeResponse> {
        override fun call(postalCodeResponse: PostalCodeResponse) {
            // A nonzero operation code fails first, so allowedPostalCode is only checked on code
            // 0.
            if (postalCodeResponse.getCodigoOperacion() != 0) {
                callback.onError(postalCodeResponse.getDescripcion(), postalCodeResponse.getFolio())
                return
            }
            // A null allowedPostalCode becomes empty and fails. The test is substring containment,
            // so "1" and "10" pass while "0" fails. A failure reuses the reply's description and
            // folio.
            if (postalCodeResponse.allowedPostalCode.orEmpty().contains("1")) {
                callback.onAvailable(postalCodeResponse)
            } else {
                callback.onError(postalCodeResponse.getDescripcion(), postalCodeResponse.getFolio())
            }
        }
    }

    class PostalCodeErrorSubscriber(
        private val handler: PostalCodeHandler
    ) : Action1<Throwable> {
        override fun call(error: Throwable) {
            handler.onError("Por el momento no podemos realizar la operaci\u00f3n, te sugerimos intentar en otro momento.", null)
        }
    }

    /**
     * Passes the lookup reply to onSuccess only on operation code 0; otherwise the server's
     * description and folio go to onError.
     */
    class PostalCodeSuccessSubscriber(
        private val handler: PostalCodeHandler
    ) : Action1<PostalCodeLookupResponse> {
        override fun call(postalCodeResponse: PostalCodeLookupResponse) {
            if (postalCodeResponse.getCodigoOperacion() != 0) {
                handler.onError(postalCodeResponse.getDescripcion(), postalCodeResponse.getFolio())
            } else {
                handler.onSuccess(postalCodeResponse)
            }
        }
    }
}
