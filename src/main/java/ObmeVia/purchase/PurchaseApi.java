package ObmeVia.purchase;

import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseRequest;
import ObmeVia.recharge3.RechargeParams;
import ObmeVia.recharge3.RechargeResponse;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.FrequencyResult;
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency;
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.AccountBuilder;
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Endpoints of the airtime purchase; every call is a POST with a JSON body.
 */
public interface PurchaseApi {

    /** Creates the implementation from the shared builder configured with the session repository. */
    class Builder extends BaseApiBuilder<PurchaseApi> {
        public Builder(SessionDataRepository client) {
            super(client);
        }

        @Override
        public PurchaseApi build() {
            return mBuilder.build().create(PurchaseApi.class);
        }
    }

    @POST("bdm/tiempoAire/consulta/companias")
    Observable<FrecuentAirtimeResponse> getCompanies(@Body BaseRequest request);

    @POST("bdm/tiempoAire/consulta/companiasCuenta")
    Observable<FrecuentAirtimeResponse> getCompaniesByAccount(@Body AccountBuilder request);

    @POST("bdm/tiempoAire/consulta/frecuencias")
    Observable<ResponseFrequency> getFrequencies(@Body FrequencyResult request);

    @POST("bdm/tiempoAire/recarga")
    Observable<RechargeResponse> recharge(@Body RechargeParams params);
}
