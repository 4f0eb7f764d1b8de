package ObmeVia.client;

import ObmeVia.contract3.ContractDataRequest;
import ObmeVia.withdraw.WithdrawRequest;
import ObmeVia.withdraw.WithdrawResponse;

import ObmeVia.awards.AwardsRequest;
import ObmeVia.cancel3.CancelInvestmentRequest;
import ObmeVia.cancel3.CancelRouletteRequest;
import ObmeVia.rates.ListInvestmentRequest;
import ObmeVia.remote.ServiceApi;
import ObmeVia.session.SessionDataRepository;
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
 * ApiClient through the savings endpoints (ServiceApi); the calls that take values build their
 * request here, the others pass the request on as given.
 */
public class ApiClientImpl implements ApiClient {

    private final ServiceApi serviceApi;
    private final SessionDataRepository sessionRepository;

    public ApiClientImpl(ServiceApi serviceApi, SessionDataRepository sessionRepository) {
        this.serviceApi = serviceApi;
        this.sessionRepository = sessionRepository;
    }

    @Override
    public Observable<ConsultPerformanceResponse> consultPerformance(ConsultPerformanceRequest request) {
        return serviceApi.consultPerformance(request);
    }

    @Override
    public Observable<AwardsResponse> getAwards(String contractNumber, String choiceOption, String latitude,
                                                String longitude, String contractDescription, int productId,
                                                String application, String tokenCode, String planDescription) {
        return serviceApi.getAwards(new AwardsRequest(contractNumber, choiceOption, latitude, longitude,
                contractDescription, productId, application, tokenCode, planDescription));
    }

    @Override
    public Observable<MinimumAmountResponse> getMinimumAmount(MinimumAmountRequest request) {
        return serviceApi.getMinimumAmount(request);
    }

    @Override
    public Observable<ContractAccountResponse> getContractAccount(ContractRequest request) {
        return serviceApi.getContractAccount(request);
    }

    @Override
    public Observable<TransferResponse> transfer(TransferRequest request) {
        return serviceApi.transfer(request);
    }

    @Override
    public Observable<WithholdingCalculatorResponse> calculateWithholding(WithholdingCalculatorRequest request) {
        return serviceApi.calculateWithholding(request);
    }

    @Override
    public Observable<CatalogResponse> getCatalog(String application, String tokenCode) {
        return serviceApi.getCatalog(new ListInvestmentRequest(tokenCode, application));
    }

    @Override
    public Observable<CancelRouletteResponse> cancelRoulette(String application, String tokenCode, String deleteAccount,
                                                             String depositAccount, String latitude, String longitude,
                                                             String cancelFolio, String key) {
        return serviceApi.cancelRoulette(new CancelRouletteRequest(application, tokenCode, deleteAccount,
                depositAccount, latitude, longitude, cancelFolio, key));
    }

    @Override
    public Observable<RatesAndTermsResponse> getRatesAndTerms(RatesAndTermsRequest request) {
        return serviceApi.getRatesAndTerms(request);
    }

    @Override
    public Observable<CancelRouletteResponse> cancelInvestment(String application, String tokenCode, String cancelFolio,
                                                               String latitude, String longitude, String clientAccount) {
        // The cancellation request carries only the application, the token and the folio.
        return serviceApi.cancelInvestment(new CancelInvestmentRequest(application, tokenCode, cancelFolio));
    }

    @Override
    public Observable<ChangeReinvestmentResponse> changeInvestment(ChangeInvestmentRequest request) {
        return serviceApi.changeInvestment(request);
    }

    @Override
    public Observable<ContractAccountResponse> createContractAccount(ContractAccountRequest request) {
        return serviceApi.createContractAccount(request);
    }

    @Override
    public Observable<OpenInvestmentResponse> openInvestment(OpenInvestmentRequest request) {
        return serviceApi.openInvestment(request);
    }

    @Override
    public Observable<AccountsAllowedResponse> getAccountsAllowed(AccountsAllowedRequest request, String[] accountTypes) {
        return serviceApi.getAccountsAllowed(request, accountTypes);
    }

    @Override
    public Observable<WithdrawResponse> withdraw(WithdrawRequest request) {
        return serviceApi.withdraw(request);
    }

    @Override
    public Observable<ContractAccountResponse> cancelContract(CancelInvestmentRequest request) {
        return serviceApi.cancelContract(request);
    }

    @Override
    public Observable<ContractAccountResponse> contractAccount(ContractDataRequest request) {
        return serviceApi.contractAccount(request);
    }
}
