package ObmeVia.remittance2;

import ObmeVia.b90.a_2;
import ObmeVia.b90.o;
import ObmeVia.identity.ConfirmDataRequest;
import ObmeVia.identity.ConfirmDataResponse;
import ObmeVia.model5.CitiesResponse;
import ObmeVia.model5.CityRequest;
import ObmeVia.model5.ExecuteTransferRequest;
import ObmeVia.model5.QuoteResponse;
import ObmeVia.model5.RemittanceRequest;
import ObmeVia.model5.TransferConfirmation;
import ObmeVia.model5.TransferData;
import ObmeVia.model5.TransferSimulationRequest;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.promotions.PromotionConfirmRequest;
import ObmeVia.promotions.PromotionQueryRequest;
import ObmeVia.promotions.PromotionQueryResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.transfer3.CatalogsResponse;
import ObmeVia.transfer3.TransferBeneficiaryForm;
import ObmeVia.transfer3.TransferForm;
import ObmeVia.transfer3.TransferQuoteResponse;
import ObmeVia.transfer3.TransferReceipt;

import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.DepositAccountsResponse;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.MtcnRequest;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.MtcnResponse;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.UpdateValidityRequest;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.UpdateValidityResponse;

import rx.c;

public interface TransferApi {

    @o("deposito/cobroenvio/consultarpromociones")
    c<PromotionQueryResponse> consultPromotions(@a_2 PromotionQueryRequest request);

    @o("deposito/cobroenvio/consultamtcn")
    c<MtcnResponse> consultMtcn(@a_2 MtcnRequest request);

    @o("deposito/cobroenvio/pagarpromocion")
    c<BaseResponse> payPromotion(@a_2 PromotionConfirmRequest request);

    @o("retiros/enviobeneficiario/consultaciudades")
    c<CitiesResponse> consultCities(@a_2 CityRequest request);

    @o("retiros/enviobeneficiario/validacliente")
    c<BaseResponse> validateClient(@a_2 TransferSimulationRequest request);

    @o("retiros/enviobeneficiario/ejecutaenvio")
    c<TransferConfirmation> executeSend(@a_2 ExecuteTransferRequest request);


    @o("retiros/enviaotropais/cotizar")
    c <TransferQuoteResponse> quote(@a_2 TransferBeneficiaryForm request);

    @o("retiros/enviaotropais/consultarcuentas")
    c<CatalogsResponse> consultAccounts(@a_2 BaseRequest request);


    @o("retiros/enviobeneficiario/consultacotizacion")
    c<QuoteResponse> consultQuote(@a_2 RemittanceRequest request);

    @o("retiros/enviobeneficiario/filtracuentas")
    c<TransferData> filterAccounts(@a_2 BaseRequest request);


    @o("retiros/enviaotropais/ejecutarenvio")
    c<TransferReceipt> executeTransfer(@a_2 TransferForm request);


    @o("deposito/cobroenvio/actualizarvigencian2")
    c<UpdateValidityResponse> updateValidity(@a_2 UpdateValidityRequest request);

    @o("deposito/cobroenvio/filtrarcuentas")
    c<DepositAccountsResponse> filterDepositAccounts(@a_2 BaseRequest request);

    @o("deposito/cobroenvio/validaractualizarINE")
    c<ConfirmDataResponse> validateUpdateIne(@a_2 ConfirmDataRequest request);

    final class TransferApiBuilder extends BaseApiBuilder<TransferApi> {

        public TransferApiBuilder(SessionDataRepository data) {
            super(data);
        }

        @Override
        public TransferApi build() {
            return mBuilder.e()
                    .b(TransferApi.class);
        }

    }

}
