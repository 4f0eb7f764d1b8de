/*
 * Declares the savings box operations, each returning an rx Observable that delivers the server's
 * reply instead of a blocking result. Callers pass only domain values. In the implementation here
 * the session token and user agent are added on each call, so no method takes credentials.
 */
package ObmeVia.savingsbox;

import ObmeVia.model6.BaseResponse;

import java.util.List;

import mx.com.dradatro.bancadigital.savingsboxplus.data.model.BeneficiaryRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.ConsultarAperturaCajaAhorroResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.CotizarSeguroCajaAhorroResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.GuardarProspectoCajaAhorroResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.HistoryResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.LocationResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.PeriodAmountRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.SavingsGoalRequest;

import rx.Observable;

public interface SavingsBoxApi {


    Observable<BaseResponse> sendRequest(SavingsGoalRequest request);

    Observable<BaseResponse> sendBatch(List<BeneficiaryRequest> beneficiaries);

    /**
     * Amounts and the percentage arrive as numbers; the implementation here turns each into text
     * with String.valueOf before sending.
     */
    Observable<GuardarProspectoCajaAhorroResponse> createSavings(
            double goalAmount,
            int salaryPercentage,
            double periodAmount,
            String objective,
            String goalName,
            double monthlyAmount,
            double totalAmount
    );

    /**
     * goalId is passed as plain text; SavingsBoxApiImpl encrypts it before sending, and
     * cancelSavings takes it the same way.
     */
    Observable<ConsultarAperturaCajaAhorroResponse> getSavingsDetail(String goalId);

    Observable<CotizarSeguroCajaAhorroResponse> updateSavings(
            int id,
            String goalName,
            String objective
    );

    Observable<LocationResponse> submitLocation(
            String address,
            String postalCode
    );

    Observable<PeriodAmountRequest> checkStatus(String amount);

    Observable<BaseResponse> getSummary();

    Observable<HistoryResponse> getHistory();

    Observable<ConsultarAperturaCajaAhorroResponse> cancelSavings(String goalId);

}
