/*
 * Declares the calls the repository layer makes, each taking one request object and returning an
 * RxJava 1 Observable of its response type, so callers combine results with Rx operators rather
 * than waiting on them. ApiFacadeImpl supplies every method by handing the request to one shared
 * client. The pairing of method names with request and response types is fixed here, and callers
 * depend on it.
 */
package ObmeVia.repository;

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

public interface ApiFacade {
    Observable<RenapoResponse> fetchLogin(TimestampRequestBuilder timestampRequestBuilder);

    Observable<InvalidFieldsResponse> fetchProfile(RequestHeader requestHeader);

    Observable<PersonInfo> fetchStatement(ActivationRequest activationRequest);

    Observable<PostalCodeResponse> fetchAlerts(AlertRequest alertRequest);

    Observable<CardResponse> fetchCards(CardRequest cardRequest);

    /**
     * Takes the general RequestModel, the same request type verifyBranch accepts.
     */
    Observable<EmptyRequestModel> fetchBranches(RequestModel branchRequest);

    Observable<OfferResponse> fetchOffers(OfferRequest offerRequest);

    /**
     * The interface names this parameter registerCredentialsRequest, but its type is
     * DeviceRegistrationRequest; implementations may name it differently without affecting the
     * override.
     */
    Observable<TokenActivationResponse> submitForm(DeviceRegistrationRequest registerCredentialsRequest);

    Observable<AdviserInfoResponse> fetchLoans(EmployeeRequest employeeRequest);

    /**
     * Returns the same CardResponse type as fetchCards, so one subscriber type can handle both
     * streams.
     */
    Observable<CardResponse> fetchLoanStatus(LoanStatusRequest loanStatusRequest);

    /**
     * Returns the general BaseResponse rather than a call-specific response type.
     */
    Observable<BaseResponse> changeDevice(ClientDataRequest clientDataRequest);

    Observable<ContactResponse> fetchContacts(ContactRequest contactRequest);

    /**
     * Has the same request and response types as fetchAlerts, plus a boolean flag.
     */
    Observable<PostalCodeResponse> fetchAlertsForced(AlertRequest alertRequest, boolean forced);

    /**
     * The request type is VoterRegistrationRequest, despite the parameter name; callers must build
     * that type.
     */
    Observable<QueryResponse> fetchTransfer(VoterRegistrationRequest registerCredentialsRequest);

    /** Posts the level-2 sign-up of a new user. */
    Observable<OfferResponse> registerUser(SignUpRequest signUpRequest);

    /** Posts the verification of the code the sign-up sent. */
    Observable<BranchResponse> verifyBranch(RequestModel codeRequest);

}
