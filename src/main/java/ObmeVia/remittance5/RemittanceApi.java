package ObmeVia.remittance5;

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
 * Remittance operations, each returning an rx.c stream of its response type. Several names differ
 * from their request and response types, for example queryRemittanceStatus takes a CityRequest and
 * returns CitiesResponse. Go by the types rather than the names.
 */
public interface RemittanceApi {

    c<PromotionQueryResponse> getRemittanceCharge(PromotionQueryRequest request);

    c<RemesaFormResponse> submitCharge(RemesaClienteRequest request);

    c<BaseResponse> validateRemittance(PromotionConfirmRequest request);

    c<CitiesResponse> queryRemittanceStatus(CityRequest request);

    c<BaseResponse> cancelRemittance(TransferSimulationRequest request);

    c<TransferConfirmation> fetchRemittanceList(ExecuteTransferRequest request);

    c<TransferBeneficiaryResponse> requestRemittanceQuote(TransferBeneficiaryForm request);

    /**
     * getRemittanceLimits, getRemittanceHistory and getRemittanceConfig all take a BaseRequest, so
     * callers tell them apart only by the method they call.
     */
    c<CatalogsResponse> getRemittanceLimits(BaseRequest request);

    c<QuoteResponse> getRemittanceReceipt(RemittanceRequest request);

    c<TransferData> getRemittanceHistory(BaseRequest request);

    c<TransferReceipt> confirmRemittance(TransferForm request);

    c<ActualizacionResponse> updateRemittance(IdentificacionRequest request);

    c<CatalogoRemesaResponse> getRemittanceConfig(BaseRequest request);

    c<ConfirmDataResponse> getRemittanceBeneficiary(ConfirmDataRequest request);

}
