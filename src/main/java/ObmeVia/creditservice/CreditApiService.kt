/*
 * Declares Retrofit POST endpoints for credit-advisor and marketing-evaluation calls, each sending
 * its request object as the body and returning an RxJava 1 Observable of the matching response.
 * The nested Builder hands a SecurityInterceptor built on the session repository to
 * BaseApiBuilder, then creates the service from this interface. Each call runs only when its
 * Observable is subscribed.
 */
package ObmeVia.creditservice

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.advisor4.CreditAdvisorEvaluationRequest
import ObmeVia.advisor4.GetCategoriesRequest
import ObmeVia.creditadvisor.CreditAdvisorEvaluationResponse
import ObmeVia.creditadvisor.GetCategoriesResponse
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.request12.ConsultInformationRequest
import ObmeVia.request12.EvaluateAdvisorRequest
import ObmeVia.model2.ConsultInformationResponse
import ObmeVia.model2.EvaluateAdvisorResponse
import ObmeVia.service12.SecurityInterceptor
import ObmeVia.session.SessionDataRepository
import rx.Observable

interface CreditApiService {

    @POST("api/bdm/clientes/informacionEmpleadoNoSession")
    fun getEmployeeInfo(@Body request: ConsultInformationRequest): Observable<ConsultInformationResponse>

    @POST("api/bdm/asesor/credito/actualizar")
    fun updateCredit(@Body request: CreditAdvisorEvaluationRequest): Observable<CreditAdvisorEvaluationResponse>

    @POST("api/bdm/asesor/credito/obtenerCategorias")
    fun getCategories(@Body request: GetCategoriesRequest): Observable<GetCategoriesResponse>

    @POST("api/bdm/marketing/asesor/evalua")
    fun evaluateMarketing(@Body request: EvaluateAdvisorRequest): Observable<EvaluateAdvisorResponse>



    /**
     * Each service this builder creates goes through the interceptor made from the session
     * repository passed to this constructor.
     */
    class Builder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<CreditApiService>(SecurityInterceptor(sessionDataRepository)) {
        override fun build(): CreditApiService = mBuilder
            .build()
            .create(CreditApiService::class.java)
    }
}
