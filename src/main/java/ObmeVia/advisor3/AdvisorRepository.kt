/*
 * Builds a request from each call's arguments, sends it through the injected CreditApiService, and
 * converts the response into an entity with one of four mappers. Each method returns the service's
 * rx Observable with one map step added. Which endpoint a method reaches is set by its body, not
 * its name: fetchQuote loads categories, fetchLimits sends an advisor evaluation,
 * fetchTransferDetails sends a credit-advisor evaluation and fetchRates loads employee
 * information. The mappers are created once per repository and shared by all calls to their
 * method.
 */
package ObmeVia.advisor3

import ObmeVia.advisor.ConsultInformationEntity
import ObmeVia.advisor.CreditAdvisorEvaluationEntity
import ObmeVia.advisor.EvaluateAdvisorEntity
import ObmeVia.advisor.GetCategoriesEntity
import ObmeVia.request12.ConsultInformationRequest
import ObmeVia.request12.EvaluateAdvisorRequest
import ObmeVia.creditservice.CreditApiService
import ObmeVia.domain.TransferService
import ObmeVia.mapper4.ProfileMapper
import ObmeVia.mapper4.ReceiverMapper
import ObmeVia.mapper4.RemittanceMapper
import ObmeVia.mapper4.TransferMapper
import ObmeVia.advisor4.CreditAdvisorEvaluationRequest
import ObmeVia.advisor4.GetCategoriesRequest

internal class AdvisorRepository(private val api: CreditApiService) : TransferService {
    /**
     * Each mapper serves exactly one method below, and the field name, not the mapper class, tells
     * which response it converts.
     */
    private val consultInformationMapper = ProfileMapper()
    private val evaluateAdvisorMapper = ReceiverMapper()
    private val categoriesMapper = TransferMapper()
    private val creditAdvisorEvaluationMapper = RemittanceMapper()

    override fun fetchQuote(
            tokenCode: String,
            application: String,
            client: String,
            phone: String,
            employeeNumber: String,
            email: String,
            alias: String
    ): rx.Observable<GetCategoriesEntity> {

        // The arguments reach GetCategoriesRequest in the same order they arrive.
        val request = GetCategoriesRequest(tokenCode, application, client, phone, employeeNumber, email, alias)

        // flatMap with just emits exactly one mapped entity per response, and an error from the
        // service goes to the subscriber without reaching the mapper.
        return api.getCategories(request)
                .flatMap { result ->
                    rx.Observable.just(categoriesMapper.map(result))
                }
    }

    override fun fetchLimits(tokenCode: String, application: String, icu: String, code: Int, idMessage: String, comentarios: String): rx.Observable<EvaluateAdvisorEntity> {
        val request = EvaluateAdvisorRequest(tokenCode, application, icu, code, idMessage, comentarios)
        // The request goes to evaluateMarketing, and ReceiverMapper turns the answer into an
        // EvaluateAdvisorEntity.
        return api.evaluateMarketing(request)
                .flatMap { result -> rx.Observable.just(evaluateAdvisorMapper.map(result)) }
    }

    override fun fetchTransferDetails(tokenCode: String, application: String, icuCliente: String, employeeNumber: String, registrationId: Int, rating: Float, categories: List<String>, descriptionCalification: String, descriptionStars: String, phone: String, latitude: String, longitude: String): rx.Observable<CreditAdvisorEvaluationEntity> {

        // The constructor order differs from the parameter order: rating and categories come
        // before icuCliente, and phone goes last after latitude and longitude, so these positional
        // arguments must follow the request class's constructor if it changes.
        val request = CreditAdvisorEvaluationRequest(
                tokenCode,
                application,
                rating,
                categories,
                descriptionCalification,
                descriptionStars,
                icuCliente,
                employeeNumber,
                registrationId,
                latitude,
                longitude,
                phone
        )
        return api.updateCredit(request)
                .flatMap { result -> rx.Observable.just(creditAdvisorEvaluationMapper.map(result)) }
    }

    override fun fetchRates(tokenCode: String, application: String, employeeNumber: String, code: Int): rx.Observable<ConsultInformationEntity> {
        val request = ConsultInformationRequest(tokenCode, application, employeeNumber, code)
        // employeeNumber and code are sent as given, with no checks.
        return api.getEmployeeInfo(request)
                .flatMap { result -> rx.Observable.just(consultInformationMapper.map(result)) }
    }

}
