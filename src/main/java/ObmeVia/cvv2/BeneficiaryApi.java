/*
 * Declares the beneficiary endpoints as a Retrofit service built through the nested Builder from
 * the session repository; each method posts its argument as the body and returns an Observable of
 * the response.
 */
package ObmeVia.cvv2;

import ObmeVia.beneficiary2.BeneficiaryResponse;
import ObmeVia.beneficiary2.BeneficiaryUpdateRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseResponse;
import ObmeVia.session.SessionDataRepository;
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.ConsultBeneficiariesRequest;
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.ConsultBeneficiariesResponse;
import mx.com.dradatro.bancadigital.socioplus.data.model.request.CreateBeneficiariesTORequest;
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest;
import mx.com.dradatro.bancadigital.socioplus.data.model.response.ConsultBeneficiariesTOResponse;

import rx.Observable;

public interface BeneficiaryApi {

    @POST("api/bdm/socioplus/alta/beneficiario/v1")
    Observable<BaseResponse> registerBeneficiary(@Body CreateBeneficiariesTORequest to);

    /**
     * listBeneficiaries and listBeneficiaryAccounts post to the same path and differ only in the
     * request model sent and the response model decoded, so both models must fit that endpoint's
     * payload.
     */
    @POST("api/bdm/configuracion/cuenta/beneficiarios")
    Observable<ConsultBeneficiariesResponse> listBeneficiaries(@Body ConsultBeneficiariesRequest to);

    @POST("api/bdm/socioplus/consulta/beneficiario/v1")
    Observable<ConsultBeneficiariesTOResponse> consultBeneficiary(@Body EmptyTORequest to);

    @POST("api/bdm/configuracion/cuenta/beneficiarios")
    Observable<BeneficiaryResponse> listBeneficiaryAccounts(@Body BeneficiaryUpdateRequest request);

    class Builder extends BaseApiBuilder<BeneficiaryApi> {

        public Builder(SessionDataRepository sessionManager) {
            super(sessionManager);
        }

        @Override
        public BeneficiaryApi build() {
            // Creates a new proxy from a freshly built Retrofit instance on every call.
            return mBuilder.build().create(BeneficiaryApi.class);
        }

    }
}
