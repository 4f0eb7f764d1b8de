package ObmeVia.remote;

import ObmeVia.contract3.ContractDataRequest;
import ObmeVia.withdraw.WithdrawRequest;
import ObmeVia.withdraw.WithdrawResponse;

import ObmeVia.accounts9.AccountsAllowedRequest;
import ObmeVia.accounts9.AccountsAllowedResponse;
import ObmeVia.awards.AwardsRequest;
import ObmeVia.awards.AwardsResponse;
import ObmeVia.cancel3.CancelInvestmentRequest;
import ObmeVia.cancel3.CancelRouletteRequest;
import ObmeVia.cancel3.CancelRouletteResponse;
import ObmeVia.consult.ConsultPerformanceRequest;
import ObmeVia.consult.ConsultPerformanceResponse;
import ObmeVia.contract3.ContractAccountRequest;
import ObmeVia.contract3.ContractAccountResponse;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.rates.CatalogResponse;
import ObmeVia.rates.ChangeInvestmentRequest;
import ObmeVia.rates.ChangeReinvestmentResponse;
import ObmeVia.rates.ContractRequest;
import ObmeVia.rates.ListInvestmentRequest;
import ObmeVia.rates.MinimumAmountRequest;
import ObmeVia.rates.MinimumAmountResponse;
import ObmeVia.rates.OpenInvestmentRequest;
import ObmeVia.rates.OpenInvestmentResponse;
import ObmeVia.rates.RatesAndTermsRequest;
import ObmeVia.rates.RatesAndTermsResponse;
import ObmeVia.rates.WithholdingCalculatorRequest;
import ObmeVia.rates.WithholdingCalculatorResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.transfer.TransferRequest;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Endpoints of the savings investments (beside InvestmentApi's instruction change under the same
 * api/bdm/ahorro/inversiones path). Every call is a POST with a JSON body.
 */
public interface ServiceApi {

    /** Creates the implementation from the shared builder configured with the session repository. */
    final class ServiceApiBuilder extends BaseApiBuilder<ServiceApi> {
        public ServiceApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public ServiceApi build() {
            return mBuilder.build().create(ServiceApi.class);
        }
    }

    @POST("api/bdm/ahorro/inversiones/consulta/rendimiento")
    Observable<ConsultPerformanceResponse> consultPerformance(@Body ConsultPerformanceRequest request);

    @POST("api/bdm/ahorro/inversiones/consulta/premios")
    Observable<AwardsResponse> getAwards(@Body AwardsRequest request);

    @POST("api/bdm/ahorro/inversiones/consulta/montoMinimo")
    Observable<MinimumAmountResponse> getMinimumAmount(@Body MinimumAmountRequest request);

    @POST("api/bdm/ahorro/inversiones/consulta/contrato")
    Observable<ContractAccountResponse> getContractAccount(@Body ContractRequest request);

    @POST("api/bdm/ahorro/inversiones/transferencia")
    Observable<TransferResponse> transfer(@Body TransferRequest request);

    @POST("api/bdm/ahorro/inversiones/calculadora/retencion")
    Observable<WithholdingCalculatorResponse> calculateWithholding(@Body WithholdingCalculatorRequest request);

    @POST("api/bdm/ahorro/inversiones/catalogo")
    Observable<CatalogResponse> getCatalog(@Body ListInvestmentRequest request);

    @POST("api/bdm/ahorro/inversiones/cancela/ruleta")
    Observable<CancelRouletteResponse> cancelRoulette(@Body CancelRouletteRequest request);

    @POST("api/bdm/ahorro/inversiones/consulta/tasasPlazos")
    Observable<RatesAndTermsResponse> getRatesAndTerms(@Body RatesAndTermsRequest request);

    @POST("api/bdm/ahorro/inversiones/cancela")
    Observable<CancelRouletteResponse> cancelInvestment(@Body CancelInvestmentRequest request);

    @POST("api/bdm/ahorro/inversiones/cambio/reinversion")
    Observable<ChangeReinvestmentResponse> changeInvestment(@Body ChangeInvestmentRequest request);

    @POST("api/bdm/ahorro/inversiones/alta/contrato")
    Observable<ContractAccountResponse> createContractAccount(@Body ContractAccountRequest request);

    @POST("api/bdm/ahorro/inversiones/apertura")
    Observable<OpenInvestmentResponse> openInvestment(@Body OpenInvestmentRequest request);

    /** The accounts an investment can be funded from, of the given account types. */
    @POST("api/bdm/ahorro/inversiones/cuentas")
    Observable<AccountsAllowedResponse> getAccountsAllowed(@Body AccountsAllowedRequest request,
                                                           @Query("tipoCuenta") String[] accountTypes);

    /** A withdrawal from a savings investment. */
    @POST("api/bdm/ahorro/inversiones/retiro")
    Observable<WithdrawResponse> withdraw(@Body WithdrawRequest request);

    /** Cancels the savings contract whose folio the request carries. */
    @POST("api/bdm/ahorro/inversiones/cancela/contrato")
    Observable<ContractAccountResponse> cancelContract(@Body CancelInvestmentRequest request);

    /** Registers the customer's data (name, activity, address) for the savings contract. */
    @POST("api/bdm/ahorro/inversiones/alta/datosContrato")
    Observable<ContractAccountResponse> contractAccount(@Body ContractDataRequest request);
}
