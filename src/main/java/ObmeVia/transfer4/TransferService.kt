/*
 * Declares four transfer queries, each returning an RxJava 1 Observable of an entity type from the
 * advisor package. Amounts, accounts and currencies are passed as strings, and counts are passed
 * as Int.
 */
package ObmeVia.transfer4

import ObmeVia.advisor.ConsultInformationEntity
import ObmeVia.advisor.CreditAdvisorEvaluationEntity
import ObmeVia.advisor.EvaluateAdvisorEntity
import ObmeVia.advisor.GetCategoriesEntity
import rx.Observable

interface TransferService {

    fun getQuote(
            nip: String,
            amount: String,
            tipo: String,
            idOperacion: String,
            concepto: String,
            cuentaDestino: String,
            numeroMovil: String
    ): Observable<GetCategoriesEntity>

    fun getLimits(
            destinationAccount: String,
            currency: String,
            balance: String,
            count: Int,
            accountId: String,
            periodId: String
    ): Observable<EvaluateAdvisorEntity>

    /**
     * Most of these twelve parameters are Strings, so swapping two of them still compiles. Callers
     * must keep the declared order.
     */
    fun getCommissions(
            destinationCountry: String,
            amount: String,
            referenceNumber: String,
            extraAmount: String,
            count: Int,
            value: Float,
            values: List<String>,
            senderCountry: String,
            operationType: String,
            paymentCurrency: String,
            sourceAmount: String,
            convertedAmount: String
    ): Observable<CreditAdvisorEvaluationEntity>

    fun getExchangeRates(accountType: String, sourceCurrency: String, periodId: String, count: Int): Observable<ConsultInformationEntity>

}
