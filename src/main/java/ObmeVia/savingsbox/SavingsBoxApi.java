package ObmeVia.savingsbox;

import ObmeVia.base.BaseResponse;

import java.util.List;

import mx.com.dradatro.bancadigital.savingsboxplus.data.model.BeneficiaryRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.ConsultarAperturaCajaAhorroResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.CotizarSeguroCajaAhorroResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.GuardarProspectoCajaAhorroResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.HistoryResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.LocationResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.PeriodAmountRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.SavingsGoalRequest;

import rx.c;

/**
 * Savings box operations; the implementation builds each request from these plain arguments and
 * adds the user agent and token code itself.
 */
public interface SavingsBoxApi {


    c<BaseResponse> sendRequest(SavingsGoalRequest request);

    c<BaseResponse> sendBatch(List<BeneficiaryRequest> beneficiaries);

    /**
     * Amounts and the percentage are primitives, so they can never be null; the implementation
     * turns them into strings.
     */
    c<GuardarProspectoCajaAhorroResponse> createSavings(
            double goalAmount,
            int salaryPercentage,
            double periodAmount,
            String objective,
            String goalName,
            double monthlyAmount,
            double totalAmount
    );

    c<ConsultarAperturaCajaAhorroResponse> getSavingsDetail(String goalId);

    c<CotizarSeguroCajaAhorroResponse> updateSavings(
            int id,
            String goalName,
            String objective
    );

    c<LocationResponse> submitLocation(
            String address,
            String postalCode
    );

    c<PeriodAmountRequest> checkStatus(String amount);

    c<BaseResponse> getSummary();

    c<HistoryResponse> getHistory();

    c<ConsultarAperturaCajaAhorroResponse> cancelSavings(String goalId);

}
