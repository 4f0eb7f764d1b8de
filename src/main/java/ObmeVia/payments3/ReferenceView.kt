/*
 * ThirtyInch view contract for the reference step of a payment. Only showStep and
 * showReferenceResult are abstract. Each other method defaults to throwing
 * UnsupportedOperationException, so a screen has to override every one its presenter calls,
 * including the accepted and refused quote callbacks.
 */
package ObmeVia.payments3

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferenceDetailResponse
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferenceRequest

import net.grandcentrix.thirtyinch.TiView

interface ReferenceView: TiView {

    fun showValidationSuccess(validateReferenceResponse: ValidateReferenceResponse) {
        throw UnsupportedOperationException()
    }
    fun showReference(referncia: String) {
        throw UnsupportedOperationException()
    }
    fun showStep(step: Int)
    fun showRequest(response: ReferenceDetailResponse) {
        throw UnsupportedOperationException()
    }
    /**
     * Takes the same response type as showRequest, but the two need separate overrides; overriding
     * one does not route calls to the other.
     */
    fun showRequestDetail(response: ReferenceDetailResponse) {
        throw UnsupportedOperationException()
    }
    fun showEmpty() {
        throw UnsupportedOperationException()
    }
    fun showReferenceResult(response: ValidateReferenceResponse)
    /** The quote of a reference payment was accepted. */
    fun showPaymentAccepted(request: ReferenceRequest) {
        throw UnsupportedOperationException()
    }
    /** The quote of a reference payment was refused. */
    fun showPaymentError(request: ReferenceRequest) {
        throw UnsupportedOperationException()
    }


}
