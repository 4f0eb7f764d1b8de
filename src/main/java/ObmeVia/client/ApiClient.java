package ObmeVia.client;

import ObmeVia.cancel3.CancelInvestmentRequest;
import ObmeVia.contract3.ContractDataRequest;
import ObmeVia.withdraw.WithdrawRequest;
import ObmeVia.withdraw.WithdrawResponse;

import ObmeVia.accounts9.AccountsAllowedRequest;
import ObmeVia.accounts9.AccountsAllowedResponse;
import ObmeVia.awards.AwardsResponse;
import ObmeVia.cancel3.CancelRouletteResponse;
import ObmeVia.consult.ConsultPerformanceRequest;
import ObmeVia.consult.ConsultPerformanceResponse;
import ObmeVia.contract3.ContractAccountRequest;
import ObmeVia.contract3.ContractAccountResponse;
import ObmeVia.rates.CatalogResponse;
import ObmeVia.rates.ChangeInvestmentRequest;
import ObmeVia.rates.ChangeReinvestmentResponse;
import ObmeVia.rates.ContractRequest;
import ObmeVia.rates.MinimumAmountRequest;
import ObmeVia.rates.MinimumAmountResponse;
import ObmeVia.rates.OpenInvestmentRequest;
import ObmeVia.rates.OpenInvestmentResponse;
import ObmeVia.rates.RatesAndTermsRequest;
import ObmeVia.rates.RatesAndTermsResponse;
import ObmeVia.rates.WithholdingCalculatorRequest;
import ObmeVia.rates.WithholdingCalculatorResponse;
import ObmeVia.transfer.TransferRequest;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse;

import rx.Observable;

/**
 * The savings investment calls investment3.LocationServiceImpl makes. Most take the request it
 * built; the catalogue, award and cancellation calls take the values and build their request.
 */
public interface ApiClient {

    Observable<ConsultPerformanceResponse> consultPerformance(ConsultPerformanceRequest request);

    Observable<AwardsResponse> getAwards(String contractNumber, String choiceOption, String latitude,
                                         String longitude, String contractDescription, int productId,
                                         String application, String tokenCode, String planDescription);

    Observable<MinimumAmountResponse> getMinimumAmount(MinimumAmountRequest request);

    Observable<ContractAccountResponse> getContractAccount(ContractRequest request);

    Observable<TransferResponse> transfer(TransferRequest request);

    Observable<WithholdingCalculatorResponse> calculateWithholding(WithholdingCalculatorRequest request);

    Observable<CatalogResponse> getCatalog(String application, String tokenCode);

    /**
     * Cancels a roulette promotion: the account to invalidate, the account the returns go to, where
     * the user is, the cancellation folio and the promotion key.
     */
    Observable<CancelRouletteResponse> cancelRoulette(String application, String tokenCode, String deleteAccount,
                                                      String depositAccount, String latitude, String longitude,
                                                      String cancelFolio, String key);

    Observable<RatesAndTermsResponse> getRatesAndTerms(RatesAndTermsRequest request);

    /** Cancels the investment with the given folio; the position and the account are not sent. */
    Observable<CancelRouletteResponse> cancelInvestment(String application, String tokenCode, String cancelFolio,
                                                        String latitude, String longitude, String clientAccount);

    Observable<ChangeReinvestmentResponse> changeInvestment(ChangeInvestmentRequest request);

    Observable<ContractAccountResponse> createContractAccount(ContractAccountRequest request);

    Observable<OpenInvestmentResponse> openInvestment(OpenInvestmentRequest request);

    Observable<AccountsAllowedResponse> getAccountsAllowed(AccountsAllowedRequest request, String[] accountTypes);

    Observable<WithdrawResponse> withdraw(WithdrawRequest request);

    Observable<ContractAccountResponse> cancelContract(CancelInvestmentRequest request);

    Observable<ContractAccountResponse> contractAccount(ContractDataRequest request);
}
