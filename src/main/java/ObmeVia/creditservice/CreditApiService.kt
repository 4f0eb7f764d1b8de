package ObmeVia.creditservice

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.creditrequest.CreditAdvisorEvaluationRequest
import ObmeVia.creditrequest.GetCategoriesRequest
import ObmeVia.creditresponse.CreditAdvisorEvaluationResponse
import ObmeVia.creditresponse.GetCategoriesResponse
import ObmeVia.model.BaseApiBuilder
import ObmeVia.requests.ConsultInformationRequest
import ObmeVia.requests.EvaluateAdvisorRequest
import ObmeVia.responses.ConsultInformationResponse
import ObmeVia.responses.EvaluateAdvisorResponse
import ObmeVia.service.SecurityInterceptor
import ObmeVia.session.SessionDataRepository
import rx.c

/**
 * Every endpoint is a POST of a JSON body; each call may return null instead of an observable.
 */
interface CreditApiService {

    /**
     * This path is meant for use without a session, yet it goes through the same security
     * interceptor as the others.
     */
    @o("api/bdm/clientes/informacionEmpleadoNoSession")
    fun getEmployeeInfo(@a_2 request: ConsultInformationRequest): c<ConsultInformationResponse>?

    @o("api/bdm/asesor/credito/actualizar")
    fun updateCredit(@a_2 request: CreditAdvisorEvaluationRequest): c<CreditAdvisorEvaluationResponse>?

    @o("api/bdm/asesor/credito/obtenerCategorias")
    fun getCategories(@a_2 request: GetCategoriesRequest): c<GetCategoriesResponse>?

    @o("api/bdm/marketing/asesor/evalua")
    fun evaluateMarketing(@a_2 request: EvaluateAdvisorRequest): c<EvaluateAdvisorResponse>?



    class Builder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<CreditApiService>(SecurityInterceptor(sessionDataRepository)) {
        // The session repository feeds the security interceptor, so every request built here
        // carries the session's data.
        override fun build(): CreditApiService = mBuilder
            .e()
            .b(CreditApiService::class.java)
    }
}
