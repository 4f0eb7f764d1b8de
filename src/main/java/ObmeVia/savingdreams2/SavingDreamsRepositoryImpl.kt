/*
 * Implements the dream repository by forwarding every call to one delegate from the savingdreams
 * package, which is imported here under the aliases DreamsUseCase and DreamsUseCaseImpl. Each of
 * the nine overrides passes its request on unchanged and returns the delegate's rx Observable with
 * no operators added, so threading and error handling are left to the delegate or the caller. The
 * delegate method is picked by request type, and its name differs from the override's.
 */
package ObmeVia.savingdreams2

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.savingdreams.SavingDreamsRepository as DreamsUseCase
import ObmeVia.savingdreams.SavingDreamsRepositoryImpl as DreamsUseCaseImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import android.content.Context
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

class SavingDreamsRepositoryImpl(context: Context) : SavingDreamsRepository {

    /**
     * Built once when the repository is constructed, from a new DefaultUserAgentProvider and a new
     * SessionDataRepositoryImpl, so each repository instance creates its own delegate and its own
     * two collaborators.
     */
    private val dreamsUseCase: DreamsUseCase = run {
        val remoteSource: UserAgentProvider = DefaultUserAgentProvider()
        val requestMapper: SessionDataRepository = SessionDataRepositoryImpl()
        DreamsUseCaseImpl(remoteSource, requestMapper)
    }
    /**
     * The overrides are not in interface order, and each is matched to its delegate call by
     * request type, for example CreateDreamRequest to createAlcancia.
     */
    override fun getDreamGoal(request: CreateDreamRequest): Observable<DreamDetailResponse> {
        return dreamsUseCase.createAlcancia(request)
    }

    override fun cancelDream(request: UpdateDreamStatusRequest): Observable<BaseResponse> {
        return dreamsUseCase.releaseAlcancia(request)
    }

    override fun createDream(request: DreamUpdateRequest): Observable<BaseResponse> {
        return dreamsUseCase.registerRetention(request)
    }

    override fun closeDream(request: DeseoRequestBuilder): Observable<BaseResponse> {
        return dreamsUseCase.activateAlcancia(request)
    }

    /**
     * Only this override, getDreamHistory and getDreamGoal return a typed body, and the other six
     * return BaseResponse.
     */
    override fun updateDream(request: AppTokenRequest): Observable<DreamConfigResponse> {
        return dreamsUseCase.consultAlcancia(request)
    }

    override fun getDreamSummary(request: DeseoRequestCopyBuilder): Observable<BaseResponse> {
        return dreamsUseCase.updateAlcancia(request)
    }

    override fun deleteDream(request: UpdateDreamRequest): Observable<BaseResponse> {
        return dreamsUseCase.cancelAlcancia(request)
    }

    override fun getDreamHistory(request: DreamListRequest): Observable<DreamsResponse> {
        return dreamsUseCase.searchAlcancia(request)
    }

    override fun pauseDream(request: DreamRegistrationRequest): Observable<BaseResponse> {
        return dreamsUseCase.pauseAlcancia(request)
    }
}
