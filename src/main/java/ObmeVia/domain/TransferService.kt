package ObmeVia.domain

import ObmeVia.advisor.ConsultInformationEntity
import ObmeVia.advisor.CreditAdvisorEvaluationEntity
import ObmeVia.advisor.EvaluateAdvisorEntity
import ObmeVia.advisor.GetCategoriesEntity

/**
 * The credit-advisor survey calls: the rating categories, the advisor's information, the
 * evaluation sent and the comment on it. Each call returns an rx Observable that sends the request
 * when subscribed.
 */
interface TransferService {

    fun fetchQuote(
        tokenCode: String,
        application: String,
        client: String,
        phone: String,
        employeeNumber: String,
        email: String,
        alias: String
    ): rx.Observable<GetCategoriesEntity>

    fun fetchLimits(tokenCode: String, application: String, icu: String, code: Int, idMessage: String, comentarios: String): rx.Observable<EvaluateAdvisorEntity>

    fun fetchTransferDetails(tokenCode: String, application: String, icuCliente: String, employeeNumber: String, registrationId: Int, rating: Float, categories: List<String>, descriptionCalification: String, descriptionStars: String, phone: String, latitude: String, longitude: String): rx.Observable<CreditAdvisorEvaluationEntity>

    fun fetchRates(tokenCode: String, application: String, employeeNumber: String, code: Int): rx.Observable<ConsultInformationEntity>
}
