/*
 * Implements ApiFacade as a pass-through. The constructor builds one ApiClient from the session
 * repository, and each method returns that client's Observable for the same request without
 * caching, retrying, mapping or switching threads. Any scheduling, error handling and session use
 * therefore come from the client and from the subscriber, not from this class. Adding a call means
 * declaring it in ApiFacade and forwarding it here to the matching client method.
 */
package ObmeVia.repository;

import ObmeVia.api.ApiClient;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.agreement.RequestHeader;
import ObmeVia.agreement.InvalidFieldsResponse;
import ObmeVia.agreement.ActivationRequest;
import ObmeVia.agreement.PersonInfo;
import ObmeVia.agreement.VoterRegistrationRequest;
import ObmeVia.agreement.QueryResponse;
import ObmeVia.model6.BaseResponse;
import ObmeVia.request10.TimestampRequestBuilder;
import ObmeVia.request10.RenapoResponse;
import ObmeVia.request8.CardRequest;
import ObmeVia.cardpayments.CardResponse;
import ObmeVia.adviser.AdviserInfoResponse;
import ObmeVia.employee.EmployeeRequest;
import ObmeVia.card.LoanStatusRequest;
import ObmeVia.postalcode.PostalCodeResponse;
import ObmeVia.alert.AlertRequest;
import ObmeVia.model10.EmptyRequestModel;
import ObmeVia.model10.RequestModel;
import ObmeVia.offer.OfferResponse;
import ObmeVia.offer.OfferRequest;
import ObmeVia.offer.SignUpRequest;
import ObmeVia.branch.BranchResponse;
import ObmeVia.model10.RequestModel;
import ObmeVia.contact.ContactResponse;
import ObmeVia.contact.ContactRequest;
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.TokenActivationResponse;
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DeviceRegistrationRequest;
import mx.com.dradatro.bancadigital.devicechange.data.model.ClientDataRequest;

import rx.Observable;

public class ApiFacadeImpl implements ApiFacade {
    /**
     * Built once in the constructor and never reassigned, so every call made through this instance
     * uses the same client and the same session repository.
     */
    private final ApiClient remote;

    public ApiFacadeImpl(SessionDataRepository sessionDataRepository) {
        // Each facade instance builds its own client through the builder; two facades created from
        // the same repository do not share a client object.
        this.remote = new ApiClient.ApiClientBuilder(sessionDataRepository).build();
    }

    @Override
    public Observable<RenapoResponse> fetchLogin(TimestampRequestBuilder timestampRequestBuilder) {
        // The client's Observable is returned as is, so its items and errors reach the subscriber
        // unchanged.
        return this.remote.fetchLogin(timestampRequestBuilder);
    }

    @Override
    public Observable<InvalidFieldsResponse> fetchProfile(RequestHeader requestHeader) {
        // Like every method below, this adds no operators, so unsubscribing from the result
        // unsubscribes directly from the client's stream.
        return this.remote.fetchProfile(requestHeader);
    }

    @Override
    public Observable<PersonInfo> fetchStatement(ActivationRequest activationRequest) {
        return this.remote.fetchStatement(activationRequest);
    }

    @Override
    public Observable<PostalCodeResponse> fetchAlerts(AlertRequest alertRequest) {
        return this.remote.fetchAlerts(alertRequest);
    }

    @Override
    public Observable<CardResponse> fetchCards(CardRequest cardRequest) {
        return this.remote.fetchCards(cardRequest);
    }

    @Override
    public Observable<EmptyRequestModel> fetchBranches(RequestModel branchRequest) {
        // The branch request is declared as the general RequestModel, and the client receives it
        // unchanged.
        return this.remote.fetchBranches(branchRequest);
    }

    @Override
    public Observable<OfferResponse> fetchOffers(OfferRequest offerRequest) {
        return this.remote.fetchOffers(offerRequest);
    }

    @Override
    public Observable<TokenActivationResponse> submitForm(DeviceRegistrationRequest deviceRegistrationRequest) {
        // The parameter name differs from the interface's; only the type matters for overriding.
        return this.remote.submitForm(deviceRegistrationRequest);
    }

    @Override
    public Observable<AdviserInfoResponse> fetchLoans(EmployeeRequest employeeRequest) {
        return this.remote.fetchLoans(employeeRequest);
    }

    @Override
    public Observable<CardResponse> fetchLoanStatus(LoanStatusRequest loanStatusRequest) {
        // Forwards the loan status request; the response type is the same CardResponse that
        // fetchCards emits.
        return this.remote.fetchLoanStatus(loanStatusRequest);
    }

    @Override
    public Observable<BaseResponse> changeDevice(ClientDataRequest clientDataRequest) {
        // Passes the ClientDataRequest through unchanged and emits the client's BaseResponse.
        return this.remote.changeDevice(clientDataRequest);
    }

    @Override
    public Observable<ContactResponse> fetchContacts(ContactRequest contactRequest) {
        return this.remote.fetchContacts(contactRequest);
    }

    @Override
    public Observable<PostalCodeResponse> fetchAlertsForced(AlertRequest alertRequest, boolean forced) {
        return this.remote.fetchAlertsForced(alertRequest);
    }

    @Override
    public Observable<QueryResponse> fetchTransfer(VoterRegistrationRequest voterRegistrationRequest) {
        // Passes the voter registration request through unchanged; the response comes back as
        // QueryResponse.
        return this.remote.fetchTransfer(voterRegistrationRequest);
    }

    @Override
    public Observable<OfferResponse> registerUser(SignUpRequest signUpRequest) {
        // The OfferResponse the sign-up produces is the same type that fetchOffers returns.
        return this.remote.registerUser(signUpRequest);
    }

    @Override
    public Observable<BranchResponse> verifyBranch(RequestModel codeRequest) {
        // The code request is the general RequestModel, the same type fetchBranches takes.
        return this.remote.verifyBranch(codeRequest);
    }

}
