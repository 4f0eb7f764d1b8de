package ObmeVia.purchase;

import ObmeVia.recharge3.RechargeParams;
import ObmeVia.recharge3.RechargeResponse;

import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.FrequencyResult;
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency;
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeResponse;

import rx.Observable;

/**
 * Remote data of the airtime purchases: the companies with their operators and amounts, the
 * recharge frequencies and the recharge itself.
 */
public interface PurchaseDataSource {

    /** The airtime companies, operators and amounts. */
    Observable<FrecuentAirtimeResponse> getFrequentCompanies();

    /** The airtime companies for a charge account (the account comes encrypted). */
    Observable<FrecuentAirtimeResponse> getFrequentCompany(String account);

    /** The recharge frequencies; the request already carries the session token and application. */
    Observable<ResponseFrequency> getFrequencyInfo(FrequencyResult request);

    /** Sends a recharge built by the caller, token and application included. */
    Observable<RechargeResponse> sendRecharge(RechargeParams params);
}
