/*
 * Declares the savings-dream operations as Rx Observables, each taking one request object and
 * emitting one typed response. Six of the nine return BaseResponse, while consult, search and
 * create return their own response types.
 */
package ObmeVia.savingdreams

import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.CreateDreamRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DeseoRequestBuilder
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DeseoRequestCopyBuilder
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfigResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamDetailResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamListRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamRegistrationRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamUpdateRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamsResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.AppTokenRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.UpdateDreamRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.UpdateDreamStatusRequest
import rx.Observable

/**
 * SavingDreamsRepositoryImpl stamps each request with the app name and the session token code
 * before sending it.
 */
interface SavingDreamsRepository {
    fun registerRetention(dreamUpdateRequest: DreamUpdateRequest): Observable<BaseResponse>
    fun consultAlcancia(appTokenRequest: AppTokenRequest): Observable<DreamConfigResponse>
    fun searchAlcancia(dreamListRequest: DreamListRequest): Observable<DreamsResponse>
    fun cancelAlcancia(updateDreamRequest: UpdateDreamRequest): Observable<BaseResponse>
    /**
     * Creation is the only call that answers with a DreamDetailResponse.
     */
    fun createAlcancia(createDreamRequest: CreateDreamRequest): Observable<DreamDetailResponse>
    fun pauseAlcancia(dreamRegistrationRequest: DreamRegistrationRequest): Observable<BaseResponse>
    /**
     * updateAlcancia and activateAlcancia take builder types rather than the request classes used
     * by the other calls.
     */
    fun updateAlcancia(updateRequest: DeseoRequestCopyBuilder): Observable<BaseResponse>
    fun releaseAlcancia(updateDreamStatusRequest: UpdateDreamStatusRequest): Observable<BaseResponse>
    fun activateAlcancia(deseoRequestBuilder: DeseoRequestBuilder): Observable<BaseResponse>
}
