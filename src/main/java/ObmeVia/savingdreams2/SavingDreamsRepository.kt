/*
 * Declares nine calls for the savings-dream feature, each taking one request model and returning
 * an Observable of the response. The Observable is RxJava 1's rx type, not the io.reactivex one
 * the remesa interfaces use, so implementers and callers must work with that API.
 * SavingDreamsRepositoryImpl implements it by delegation.
 */
package ObmeVia.savingdreams2

import ObmeVia.model6.BaseResponse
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

interface SavingDreamsRepository {
    fun getDreamHistory(request: DreamListRequest): Observable<DreamsResponse>
    /**
     * Returns only a BaseResponse, as do cancelDream, closeDream, pauseDream, getDreamSummary and
     * deleteDream, so none of these six carry a typed body.
     */
    fun createDream(request: DreamUpdateRequest): Observable<BaseResponse>
    fun getDreamGoal(request: CreateDreamRequest): Observable<DreamDetailResponse>
    /**
     * Takes an AppTokenRequest and yields a DreamConfigResponse, one of three typed results along
     * with getDreamHistory and getDreamGoal.
     */
    fun updateDream(request: AppTokenRequest): Observable<DreamConfigResponse>
    fun cancelDream(request: UpdateDreamStatusRequest): Observable<BaseResponse>
    fun closeDream(request: DeseoRequestBuilder): Observable<BaseResponse>
    fun pauseDream(request: DreamRegistrationRequest): Observable<BaseResponse>
    fun getDreamSummary(request: DeseoRequestCopyBuilder): Observable<BaseResponse>
    fun deleteDream(request: UpdateDreamRequest): Observable<BaseResponse>
}
