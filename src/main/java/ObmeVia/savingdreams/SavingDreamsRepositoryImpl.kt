/*
 * Implements the savings-dream repository by forwarding each call to one SavingDreamsApi endpoint
 * after stamping the request with withAppName and withTokenCode. The app name comes from the
 * UserAgentProvider and the token code from the session repository. Both are read at call time, so
 * a token code changed in the session is picked up by the next request. The service itself is
 * built once, in init, from that same session repository.
 */
package ObmeVia.savingdreams

import ObmeVia.savingdreams.api.SavingDreamsApi as SavingDreamsService
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseResponse
import ObmeVia.config.UserAgentProvider
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.AppTokenRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.CreateDreamRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DeseoRequestBuilder
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DeseoRequestCopyBuilder
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfigResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamDetailResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamListRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamRegistrationRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamUpdateRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamsResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.UpdateDreamRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.UpdateDreamStatusRequest
import rx.Observable

class SavingDreamsRepositoryImpl(
    appRepo: UserAgentProvider, sessionDataRepository: SessionDataRepository
) : SavingDreamsRepository {
    private val appRepository: UserAgentProvider
    private val sessionDataRepository: SessionDataRepository

    /**
     * Built in init rather than injected, so its configuration depends only on the session
     * repository passed to the constructor.
     */
    private val savingDreamsService: SavingDreamsService

    init {
        this.appRepository = appRepo
        this.sessionDataRepository = sessionDataRepository
        // The builder receives the same session repository that is later read for token codes, so
        // the service and the request stamping share one session source.
        savingDreamsService = SavingDreamsService.Builder(sessionDataRepository).build()
    }

    override fun registerRetention(dreamUpdateRequest: DreamUpdateRequest): Observable<BaseResponse> {
        // The flatMap to Observable.just passes each response through unchanged.
        return savingDreamsService.postRetencion(
            dreamUpdateRequest.withAppName(appRepository.app)
                .withTokenCode(sessionDataRepository.tokenCode)
        ).flatMap { response: BaseResponse -> Observable.just(response) }
    }

    /**
     * The object sent is whatever withTokenCode returns, so the request carries both stamps
     * whether the with-methods modify the receiver or return a copy.
     */
    override fun consultAlcancia(appTokenRequest: AppTokenRequest): Observable<DreamConfigResponse> {
        return savingDreamsService.getConsultaAlcancia(
            appTokenRequest.withAppName(appRepository.app)
                .withTokenCode(sessionDataRepository.tokenCode)
        ).flatMap { response: DreamConfigResponse -> Observable.just(response) }
    }

    override fun searchAlcancia(dreamListRequest: DreamListRequest): Observable<DreamsResponse> {
        return savingDreamsService.getBusquedaAlcancia(
            dreamListRequest.withAppName(appRepository.app)
                .withTokenCode(sessionDataRepository.tokenCode)
        ).flatMap { response: DreamsResponse -> Observable.just(response) }
    }

    /**
     * Cancellation sends an UpdateDreamRequest to postCancelacion, while release sends an
     * UpdateDreamStatusRequest to a separate endpoint, postLiberacion.
     */
    override fun cancelAlcancia(updateDreamRequest: UpdateDreamRequest): Observable<BaseResponse> {
        return savingDreamsService.postCancelacion(
            updateDreamRequest.withAppName(appRepository.app)
                .withTokenCode(sessionDataRepository.tokenCode)
        ).flatMap { response: BaseResponse -> Observable.just(response) }
    }

    override fun createAlcancia(createDreamRequest: CreateDreamRequest): Observable<DreamDetailResponse> {
        return savingDreamsService.postAltaAlcancia(
            createDreamRequest.withAppName(appRepository.app)
                .withTokenCode(sessionDataRepository.tokenCode)
        ).flatMap { response: DreamDetailResponse -> Observable.just(response) }
    }

    override fun pauseAlcancia(dreamRegistrationRequest: DreamRegistrationRequest): Observable<BaseResponse> {
        return savingDreamsService.postPausarAlcancia(
            dreamRegistrationRequest.withAppName(appRepository.app)
                .withTokenCode(sessionDataRepository.tokenCode)
        ).flatMap { response: BaseResponse -> Observable.just(response) }
    }

    /**
     * Updates take DeseoRequestCopyBuilder, unlike activateAlcancia, which takes
     * DeseoRequestBuilder.
     */
    override fun updateAlcancia(updateRequest: DeseoRequestCopyBuilder): Observable<BaseResponse> {
        return savingDreamsService.postActualizaAlcancia(
            updateRequest.withAppName(appRepository.app)
                .withTokenCode(sessionDataRepository.tokenCode)
        ).flatMap { response: BaseResponse -> Observable.just(response) }
    }

    /**
     * The argument to withAppName is split across lines here, but the stamping chain is the same
     * as in the other methods.
     */
    override fun releaseAlcancia(updateDreamStatusRequest: UpdateDreamStatusRequest): Observable<BaseResponse> {
        return savingDreamsService.postLiberacion(
            updateDreamStatusRequest.withAppName(
                appRepository.app
            ).withTokenCode(sessionDataRepository.tokenCode)
        ).flatMap { response: BaseResponse -> Observable.just(response) }
    }

    override fun activateAlcancia(deseoRequestBuilder: DeseoRequestBuilder): Observable<BaseResponse> {
        return savingDreamsService.postActivarAlcancia(
            deseoRequestBuilder.withAppName(appRepository.app)
                .withTokenCode(sessionDataRepository.tokenCode)
        ).flatMap { response: BaseResponse -> Observable.just(response) }
    }
}
