/*
 * Implements RemittanceApi by passing every call, unchanged, to a TransferApi that the constructor
 * builds once from the session repository. Each method returns the TransferApi's Observable as it
 * is, so threading, subscription and error handling stay with the caller. The default aliases
 * declared on RemittanceApi, such as getCatalogs and confirmData, reach TransferApi through these
 * overrides. No method adds state or checks, and each request object, null included, is passed on
 * as received.
 */
package ObmeVia.remittance5;

import ObmeVia.session.SessionDataRepository;
import ObmeVia.model5.CitiesResponse;
import ObmeVia.model5.CityRequest;
import ObmeVia.model5.ExecuteTransferRequest;
import ObmeVia.model5.QuoteResponse;
import ObmeVia.model5.RemittanceRequest;
import ObmeVia.model5.TransferConfirmation;
import ObmeVia.model5.TransferData;
import ObmeVia.model5.TransferSimulationRequest;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.ine.ConfirmDataRequest;
import ObmeVia.ine.ConfirmDataResponse;
import ObmeVia.promotions.PromotionConfirmRequest;
import ObmeVia.promotions.PromotionQueryRequest;
import ObmeVia.promotions.PromotionQueryResponse;
import ObmeVia.remittanceapi.TransferApi;
import ObmeVia.transfer3.CatalogsResponse;
import ObmeVia.transfer3.TransferBeneficiaryForm;
import ObmeVia.transfer3.TransferForm;
import ObmeVia.transfer3.TransferReceipt;

import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.ActualizacionResponse;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.CatalogoRemesaResponse;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.IdentificacionRequest;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaClienteRequest;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaFormResponse;

import rx.Observable;

public class RemittanceApiClient implements RemittanceApi {

    /**
     * Set only in the constructor and shared by all fourteen forwarding methods.
     */
    private TransferApi api;

    public RemittanceApiClient(SessionDataRepository sessionDataRepository) {
        // Built once per client, so getting a TransferApi built again from the repository means
        // creating a new RemittanceApiClient.
        api = new TransferApi.TransferApiBuilder(sessionDataRepository).build();
    }

    @Override
    public Observable<PromotionQueryResponse> getRemittanceCharge(PromotionQueryRequest request) {
        // Also backs consultPromotions; like every override here, it returns TransferApi's
        // Observable without adding schedulers or mapping.
        return api.getRemittanceCharge(request);
    }

    @Override
    public Observable<RemesaFormResponse> submitCharge(RemesaClienteRequest request) {
        return api.submitCharge(request);
    }

    @Override
    public Observable<BaseResponse> validateRemittance(PromotionConfirmRequest request) {
        // Also backs applyPromotion.
        return api.validateRemittance(request);
    }

    @Override
    public Observable<CitiesResponse> queryRemittanceStatus(CityRequest request) {
        return api.queryRemittanceStatus(request);
    }

    @Override
    public Observable<BaseResponse> cancelRemittance(TransferSimulationRequest request) {
        return api.cancelRemittance(request);
    }

    @Override
    public Observable<TransferConfirmation> fetchRemittanceList(ExecuteTransferRequest request) {
        return api.fetchRemittanceList(request);
    }

    @Override
    public Observable<ObmeVia.transfer3.QuoteResponse> requestRemittanceQuote(TransferBeneficiaryForm request) {
        // This is the one override whose TransferApi method has a different name: quote rather
        // than requestRemittanceQuote. Its result is the transfer3 QuoteResponse, not the model5
        // one used by getRemittanceReceipt.
        return api.quote(request);
    }

    @Override
    public Observable<CatalogsResponse> getRemittanceLimits(BaseRequest request) {
        // Also reached through the getCatalogs default method.
        return api.getRemittanceLimits(request);
    }

    @Override
    public Observable<QuoteResponse> getRemittanceReceipt(RemittanceRequest request) {
        return api.getRemittanceReceipt(request);
    }

    @Override
    public Observable<TransferData> getRemittanceHistory(BaseRequest request) {
        return api.getRemittanceHistory(request);
    }

    @Override
    public Observable<TransferReceipt> confirmRemittance(TransferForm request) {
        return api.confirmRemittance(request);
    }

    @Override
    public Observable<ActualizacionResponse> updateRemittance(IdentificacionRequest request) {
        // Also reached through updateIdentification.
        return api.updateRemittance(request);
    }

    @Override
    public Observable<CatalogoRemesaResponse> getRemittanceConfig(BaseRequest request) {
        return api.getRemittanceConfig(request);
    }

    @Override
    public Observable<ConfirmDataResponse> getRemittanceBeneficiary(ConfirmDataRequest request) {
        // Also reached through confirmData.
        return api.getRemittanceBeneficiary(request);
    }

}
