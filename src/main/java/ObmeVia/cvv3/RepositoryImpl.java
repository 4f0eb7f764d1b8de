/*
 * Implements the statement repository by building one request object per call and returning the
 * Observable of a ServiceApiImpl built over the same session repository. Each request is stamped
 * with the user agent and the token code from the session data repository. The two location
 * methods read latitude and longitude from the shared ILocationObject.INSTANCE while the request
 * is built. Because of that, a location change after the call does not reach an Observable that
 * was already returned. Only fetchBalance encrypts its argument; the other account, card and email
 * values are sent as given.
 */
package ObmeVia.cvv3;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.cvv.ServiceApi;
import ObmeVia.cvv.ServiceApiImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.email.EmailRequest;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.model6.BaseResponse;
import ObmeVia.statements.Period2;
import ObmeVia.statements.RfcData;
import ObmeVia.statements.StatementOrderRequest;
import ObmeVia.statements.StatementRequest;
import ObmeVia.account5.AccountRequest;
import ObmeVia.account5.AccountStatementResponse;
import ObmeVia.account5.CardLocationRequest;
import ObmeVia.account5.ContractRequest;
import ObmeVia.account5.StatementQueryResponse;
import ObmeVia.account5.StatementWrapperResponse;

import java.util.List;

import mx.com.dradatro.bancadigital.location.ILocationObject;

import rx.Observable;

public class RepositoryImpl implements Repository {

    private final SessionDataRepository executor;
    private final UserAgentProvider tokenProvider;
    private final ServiceApi service;

    /**
     * The no-argument form creates its own session repository, while the other constructor takes
     * one the caller already holds. In either case the API and this class share the same instance.
     */
    public RepositoryImpl() {
        executor = new SessionDataRepositoryImpl();
        tokenProvider = new DefaultUserAgentProvider();
        service = new ServiceApiImpl(executor);
    }

    /** The same repository over a session repository the caller already holds. */
    public RepositoryImpl(SessionDataRepository executor) {
        this.executor = executor;
        tokenProvider = new DefaultUserAgentProvider();
        service = new ServiceApiImpl(executor);
    }

    @Override
    public Observable<RfcData> requestTransfer(String accountNo, List<String> statementTypes, List<String> statementYears) {
        // The statementTypes list is sent in the emails field and statementYears in the
        // year-months field. The account number is sent unencrypted.
        final StatementRequest request = new StatementRequest()
                .setAccount(accountNo)
                .setYearMonths(statementYears)
                .setEmails(statementTypes)
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        return service.requestStatementBasic(request);
    }

    @Override
    public Observable<RfcData> sendTransferWithLocation(String creditAccountId, String email, List<Period2> statementTypes) {
        final StatementOrderRequest request = new StatementOrderRequest()
                .setAccountNumber(creditAccountId)
                .setStatementStatuses(statementTypes)
                .setEmail(email);

        // The location is sampled once, here, from the shared singleton, and sent along with the
        // account, email and period list.
        final ILocationObject locationObject = ILocationObject.INSTANCE;

        final StatementOrderRequest requestWithLocation = request
                .setLatitude(locationObject.getLatitude())
                .setLongitude(locationObject.getLongitude())
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        return service.requestStatementSummary(requestWithLocation);
    }

    @Override
    public Observable<StatementQueryResponse> fetchBalance(String creditAccountId) {
        // The credit account id is encrypted before it is set as the account number, which no
        // other method in this class does.
        final String encryptedCreditAccount = AesBase64Cipher.encryptClean(creditAccountId);
        final AccountRequest request = new AccountRequest()
                .setNumeroCuenta(encryptedCreditAccount)
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        return service.requestStatementDetail(request);
    }

    @Override
    public Observable<RfcData> submitPayment(String accountNo, String email, List<String> cutoffDate, String password) {
        // The fourth argument goes in the password field and the period list in the cutoff dates
        // field.
        final ObmeVia.statements.ContractRequest request = new ObmeVia.statements.ContractRequest()
                .setContractNumber(accountNo)
                .setCutoffDates(cutoffDate)
                .setEmail(email)
                .setPassword(password)
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        return service.requestStatementUpdate(request);
    }

    @Override
    public Observable<BaseResponse> requestOtp(String email, String type) {
        // The email and type are sent unencrypted to requestVerificationEmail.
        final EmailRequest request = new EmailRequest()
                .setEmail(email)
                .setEmailType(type)
                .setTokenCode(executor.getTokenCode())
                .setApplication(tokenProvider.getUserAgent());
        return service.requestVerificationEmail(request);
    }

    @Override
    public Observable<AccountStatementResponse> fetchTariff(String cardNumber) {
        // The option is fixed at "4" for this query, and the card number is sent unencrypted
        // together with the current device location.
        final CardLocationRequest request = new CardLocationRequest()
                .setNumeroTarjeta(cardNumber)
                .setOpcion("4");

        final ILocationObject locationObject = ILocationObject.INSTANCE;
        final CardLocationRequest requestWithLocation =
                request.setLatitud(locationObject.getLatitude())
                        .setLongitud(locationObject.getLongitude())
                        .withAplicacion(tokenProvider.getUserAgent())
                        .withTokenCode(executor.getTokenCode());

        return service.requestStatementPayment(requestWithLocation);
    }

    @Override
    public Observable<StatementWrapperResponse> fetchLimits(String cardNumber) {
        // The card number is sent in the contract field.
        final ContractRequest request = new ContractRequest()
                .setContrato(cardNumber)
                .withAplicacion(tokenProvider.getUserAgent())
                .withTokenCode(executor.getTokenCode());

        return service.requestStatementStatus(request);
    }
}
