package ObmeVia.remittance5;

import ObmeVia.session.SessionDataRepository;
import ObmeVia.remittancemodels.CitiesResponse;
import ObmeVia.remittancemodels.CityRequest;
import ObmeVia.remittancemodels.ExecuteTransferRequest;
import ObmeVia.remittancemodels.QuoteResponse;
import ObmeVia.remittancemodels.RemittanceRequest;
import ObmeVia.remittancemodels.TransferConfirmation;
import ObmeVia.remittancemodels.TransferData;
import ObmeVia.remittancemodels.TransferSimulationRequest;
import ObmeVia.base.BaseRequest;
import ObmeVia.base.BaseResponse;
import ObmeVia.ine.ConfirmDataRequest;
import ObmeVia.ine.ConfirmDataResponse;
import ObmeVia.promotions.PromotionConfirmRequest;
import ObmeVia.promotions.PromotionQueryRequest;
import ObmeVia.promotions.PromotionQueryResponse;
import ObmeVia.remittanceapi.TransferApi;
import ObmeVia.transfermodels.CatalogsResponse;
import ObmeVia.transfermodels.TransferBeneficiaryForm;
import ObmeVia.transfermodels.TransferBeneficiaryResponse;
import ObmeVia.transfermodels.TransferForm;
import ObmeVia.transfermodels.TransferReceipt;

import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.ActualizacionResponse;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.CatalogoRemesaResponse;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.IdentificacionRequest;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaClienteRequest;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaFormResponse;

import rx.c;

/**
 * Implements RemittanceApi by passing each call straight to TransferApi with the same arguments.
 * Nothing is mapped, checked or cached here, and each method returns TransferApi's stream
 * unchanged, subscription and threading included.
 */
public class RemittanceApiClient implements RemittanceApi {

    /**
     * One TransferApi instance is built in the constructor and reused for every call made through
     * this client.
     */
    private TransferApi api;

    public RemittanceApiClient(SessionDataRepository sessionDataRepository) {
        // The session repository is passed only to the builder, so one client keeps the
        // TransferApi built from the session it was given. Build a new client to pick up a
        // different repository.
        api = new TransferApi.TransferApiBuilder(sessionDataRepository).build();
    }

    @Override
    public c<PromotionQueryResponse> getRemittanceCharge(PromotionQueryRequest request) {
        return api.getRemittanceCharge(request);
    }

    @Override
    public c<RemesaFormResponse> submitCharge(RemesaClienteRequest request) {
        return api.submitCharge(request);
    }

    @Override
    public c<BaseResponse> validateRemittance(PromotionConfirmRequest request) {
        return api.validateRemittance(request);
    }

    @Override
    public c<CitiesResponse> queryRemittanceStatus(CityRequest request) {
        return api.queryRemittanceStatus(request);
    }

    @Override
    public c<BaseResponse> cancelRemittance(TransferSimulationRequest request) {
        // Both cancelRemittance and validateRemittance return only a BaseResponse, so callers must
        // read the result from its base fields.
        return api.cancelRemittance(request);
    }

    @Override
    public c<TransferConfirmation> fetchRemittanceList(ExecuteTransferRequest request) {
        // Because method names here mirror TransferApi one for one, renaming either interface
        // means changing this pass-through as well.
        return api.fetchRemittanceList(request);
    }

    @Override
    public c<TransferBeneficiaryResponse> requestRemittanceQuote(TransferBeneficiaryForm request) {
        return api.requestRemittanceQuote(request);
    }

    @Override
    public c<CatalogsResponse> getRemittanceLimits(BaseRequest request) {
        return api.getRemittanceLimits(request);
    }

    @Override
    public c<QuoteResponse> getRemittanceReceipt(RemittanceRequest request) {
        return api.getRemittanceReceipt(request);
    }

    @Override
    public c<TransferData> getRemittanceHistory(BaseRequest request) {
        return api.getRemittanceHistory(request);
    }

    @Override
    public c<TransferReceipt> confirmRemittance(TransferForm request) {
        return api.confirmRemittance(request);
    }

    @Override
    public c<ActualizacionResponse> updateRemittance(IdentificacionRequest request) {
        return api.updateRemittance(request);
    }

    @Override
    public c<CatalogoRemesaResponse> getRemittanceConfig(BaseRequest request) {
        return api.getRemittanceConfig(request);
    }

    @Override
    public c<ConfirmDataResponse> getRemittanceBeneficiary(ConfirmDataRequest request) {
        return api.getRemittanceBeneficiary(request);
    }

}
