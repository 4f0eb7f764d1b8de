package ObmeVia.api;

import ObmeVia.adviser.AdviserInfoResponse;
import ObmeVia.agreement.ActivationRequest;
import ObmeVia.agreement.InvalidFieldsResponse;
import ObmeVia.agreement.PersonInfo;
import ObmeVia.agreement.QueryResponse;
import ObmeVia.agreement.RequestHeader;
import ObmeVia.agreement.VoterRegistrationRequest;
import ObmeVia.alert.AlertRequest;
import ObmeVia.card.LoanStatusRequest;
import ObmeVia.cardpayments.CardResponse;
import ObmeVia.contact.ContactRequest;
import ObmeVia.contact.ContactResponse;
import ObmeVia.employee.EmployeeRequest;
import ObmeVia.model10.EmptyRequestModel;
import ObmeVia.model10.RequestModel;
import ObmeVia.offer.OfferRequest;
import ObmeVia.offer.OfferResponse;
import ObmeVia.postalcode.PostalCodeResponse;
import ObmeVia.request10.RenapoResponse;
import ObmeVia.request10.TimestampRequestBuilder;
import ObmeVia.request8.CardRequest;
import mx.com.dradatro.bancadigital.devicechange.data.model.ClientDataRequest;
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DeviceRegistrationRequest;
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.TokenActivationResponse;
import ObmeVia.account.AccountCache;
import ObmeVia.account5.AccountRequest;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.unlock.UnlockRequest;
import ObmeVia.unlock.UnlockResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The unlock-user endpoints remote4.GatewayImpl calls, and the account lookup
 * CachedAccountDataSource caches. Paths are relative to the base URL that BaseApiBuilder
 * configures; the session refresh is the one LoginService posts to.
 */
public interface ApiClient {

    @POST("api/bdm/security/desbloqueo/autentica")
    Observable<UnlockResponse> authenticate(@Body UnlockRequest request);

    @POST("api/bdm/security/desbloqueo/valida")
    Observable<BaseResponse> validateOperation(@Body UnlockRequest request);

    /**
     * The body is a ProfileRequest carrying the user id and time stamp.
     */
    @POST("api/bdm/security/desbloqueo/perfil")
    Observable<BaseResponse> getUserProfile(@Body Object request);

    @POST("api/bdm/security/refrescaSession")
    Observable<BaseResponse> refreshToken(@Body BaseRequest request);

    @POST("api/bdm/security/consulta/cuenta")
    Observable<AccountCache> fetchAccount(@Body AccountRequest request);

    /* The sign-up data calls repository.ApiFacadeImpl makes (service14.ApiServiceImpl's requests). */

    @POST("api/bdm/apertura/consultaRenapo")
    Observable<RenapoResponse> fetchLogin(@Body TimestampRequestBuilder request);

    @POST("api/bdm/apertura/consultaFolio")
    Observable<InvalidFieldsResponse> fetchProfile(@Body RequestHeader request);

    @POST("api/bdm/apertura/datosPersonales")
    Observable<PersonInfo> fetchStatement(@Body ActivationRequest request);

    @POST("api/bdm/apertura/codigoPostal")
    Observable<PostalCodeResponse> fetchAlerts(@Body AlertRequest request);

    /** The postal code lookup repeated after the service blocked it. */
    @POST("api/bdm/apertura/codigoPostal/forzado")
    Observable<PostalCodeResponse> fetchAlertsForced(@Body AlertRequest request);

    @POST("api/bdm/apertura/tarjeta")
    Observable<CardResponse> fetchCards(@Body CardRequest request);

    @POST("api/bdm/apertura/codigo")
    Observable<EmptyRequestModel> fetchBranches(@Body RequestModel request);

    @POST("api/bdm/apertura/ofertas")
    Observable<OfferResponse> fetchOffers(@Body OfferRequest request);

    @POST("api/bdm/apertura/registroDispositivo")
    Observable<TokenActivationResponse> submitForm(@Body DeviceRegistrationRequest request);

    @POST("api/bdm/apertura/asesor")
    Observable<AdviserInfoResponse> fetchLoans(@Body EmployeeRequest request);

    @POST("api/bdm/apertura/estatusSolicitud")
    Observable<CardResponse> fetchLoanStatus(@Body LoanStatusRequest request);

    @POST("api/bdm/apertura/actualizaDispositivo")
    Observable<BaseResponse> changeDevice(@Body ClientDataRequest request);

    @POST("api/bdm/apertura/catalogos")
    Observable<ContactResponse> fetchContacts(@Body ContactRequest request);

    @POST("api/bdm/apertura/validaINE")
    Observable<QueryResponse> fetchTransfer(@Body VoterRegistrationRequest request);

    @POST("api/bdm/apertura/registroUsuario")
    Observable<OfferResponse> registerUser(@Body ObmeVia.offer.SignUpRequest request);

    @POST("api/bdm/apertura/validaCodigo")
    Observable<ObmeVia.branch.BranchResponse> verifyBranch(@Body RequestModel request);

    final class Builder extends BaseApiBuilder<ApiClient> {
        public Builder(SessionDataRepository repository) {
            super(repository);
        }

        @Override
        public ApiClient build() {
            return mBuilder.build().create(ApiClient.class);
        }
    }

    /**
     * The same builder under the name CachedAccountDataSource uses.
     */
    final class ApiClientBuilder extends BaseApiBuilder<ApiClient> {
        public ApiClientBuilder(SessionDataRepository repository) {
            super(repository);
        }

        @Override
        public ApiClient build() {
            return mBuilder.build().create(ApiClient.class);
        }
    }
}
