/*
 * Wraps the remittance service built from the session repository. It exposes eight calls, each
 * passing its request straight through and returning the service's RxJava 2 Observable unchanged.
 * It adds no threading, mapping or error handling, so callers choose schedulers and handle
 * failures. Several method names differ from the service calls they reach, so the service method
 * is the guide to each endpoint.
 */
package ObmeVia.remittance

import ObmeVia.remittance4.RemittanceApi
import ObmeVia.session.SessionDataRepository
import ObmeVia.promotions.PromotionConfirmRequest
import ObmeVia.promotions.PromotionQueryRequest
import ObmeVia.promotions.PromotionQueryResponse
import ObmeVia.release.ReleaseChargeRequest
import ObmeVia.release.ReleaseChargeRequestType
import ObmeVia.model6.BaseResponse

import mx.com.dradatro.bancadigital.common.base.BaseSessionAsynchronousRequest
import mx.com.dradatro.bancadigital.common.base.BaseSessionSynchronousRequest
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.FolioOperacionResponse
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaChargeRequest
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaClienteRequest
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaFormResponse
import mx.com.dradatro.bancadigital.remesascobro.data.entity.CustomerRelationshipsResponse
import mx.com.dradatro.bancadigital.remesascobro.data.entity.FolioInfo
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesasRegexResponse

class RemittanceRepository(sessionDataRepository: SessionDataRepository) {

    /**
     * Built once per repository from the session data given to the builder; every method below
     * shares this instance.
     */
    private var service = RemittanceApi.ServiceBuilder(sessionDataRepository).build()

    fun chargeRemesas(request: RemesaChargeRequest): io.reactivex.Observable<FolioOperacionResponse> {
        return service.chargeShipment(request)
    }

    fun fetchCustomerData(request: RemesaClienteRequest): io.reactivex.Observable<RemesaFormResponse> {
        return service.getMtcnCharge(request)
    }

    fun fetchRelationships(request: BaseSessionSynchronousRequest): io.reactivex.Observable<CustomerRelationshipsResponse> {
        return service.getCustomerRelationships(request)
    }

    fun fetchRemittanceStatus(request: BaseSessionAsynchronousRequest): io.reactivex.Observable<RemesasRegexResponse> {
        return service.getMtcnRegex(request)
    }

    /**
     * Reaches payPromotion with a promotion confirm request.
     */
    fun fetchAccount(request: PromotionConfirmRequest): io.reactivex.Observable<BaseResponse> {
        return service.payPromotion(request)
    }

    /**
     * Reaches getPromotions with a promotion query request.
     */
    fun fetchLimits(request: PromotionQueryRequest): io.reactivex.Observable<PromotionQueryResponse> {
        return service.getPromotions(request)
    }

    /**
     * Reaches releaseHold with a release charge request; the result type is
     * ReleaseChargeRequestType.
     */
    fun fetchHistory(request: ReleaseChargeRequest): io.reactivex.Observable<ReleaseChargeRequestType> {
        return service.releaseHold(request)
    }

    /**
     * Reaches validateCustomer and returns its FolioInfo.
     */
    fun fetchCommission(request: BaseSessionSynchronousRequest): io.reactivex.Observable<FolioInfo> {
        return service.validateCustomer(request)
    }
}
