package ObmeVia.remittance5;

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

/**
 * Remittance operations, each returning an rx.Observable stream of its response type. Several names differ
 * from their request and response types, for example queryRemittanceStatus takes a CityRequest and
 * returns CitiesResponse. Go by the types rather than the names.
 */
public interface RemittanceApi {

    Observable<PromotionQueryResponse> getRemittanceCharge(PromotionQueryRequest request);

    Observable<RemesaFormResponse> submitCharge(RemesaClienteRequest request);

    Observable<BaseResponse> validateRemittance(PromotionConfirmRequest request);

    Observable<CitiesResponse> queryRemittanceStatus(CityRequest request);

    Observable<BaseResponse> cancelRemittance(TransferSimulationRequest request);

    Observable<TransferConfirmation> fetchRemittanceList(ExecuteTransferRequest request);

    Observable<ObmeVia.transfer3.QuoteResponse> requestRemittanceQuote(TransferBeneficiaryForm request);

    /**
     * getRemittanceLimits, getRemittanceHistory and getRemittanceConfig all take a BaseRequest, so
     * callers tell them apart only by the method they call.
     */
    Observable<CatalogsResponse> getRemittanceLimits(BaseRequest request);

    Observable<QuoteResponse> getRemittanceReceipt(RemittanceRequest request);

    Observable<TransferData> getRemittanceHistory(BaseRequest request);

    Observable<TransferReceipt> confirmRemittance(TransferForm request);

    Observable<ActualizacionResponse> updateRemittance(IdentificacionRequest request);

    Observable<CatalogoRemesaResponse> getRemittanceConfig(BaseRequest request);

    Observable<ConfirmDataResponse> getRemittanceBeneficiary(ConfirmDataRequest request);

    /** Same as {@link #getRemittanceLimits}: the relationship, country, reason and business catalogs. */
    default Observable<CatalogsResponse> getCatalogs(BaseRequest request) {
        return getRemittanceLimits(request);
    }

    /** Same as {@link #updateRemittance}: updates the customer's identification. */
    default Observable<ActualizacionResponse> updateIdentification(IdentificacionRequest request) {
        return updateRemittance(request);
    }

    /** Same as {@link #getRemittanceBeneficiary}: checks the customer's voter-ID data. */
    default Observable<ConfirmDataResponse> confirmData(ConfirmDataRequest request) {
        return getRemittanceBeneficiary(request);
    }

    /** Same as {@link #getRemittanceCharge}: the promotions for a remittance. */
    default Observable<PromotionQueryResponse> consultPromotions(PromotionQueryRequest request) {
        return getRemittanceCharge(request);
    }

    /** Same as {@link #validateRemittance}: applies a promotion. */
    default Observable<BaseResponse> applyPromotion(PromotionConfirmRequest request) {
        return validateRemittance(request);
    }
}
