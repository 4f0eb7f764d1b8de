/*
 * Sends requests through a PayrollApi client and maps each response with one of three mappers:
 * release balance to ContactInfo, concentrated detail and detail to Session, and pending queries
 * to ApplicantBatch. The two account-key calls first write the session token code and the app user
 * agent into the request; the other two send it as given. Mapping runs inside rx map, so a mapper
 * exception reaches subscribers as onError.
 */
package ObmeVia.service10;

import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.mapper3.PaymentListMapper;
import ObmeVia.mapper3.PaymentMapper;
import ObmeVia.mapper3.ReferenceMapper;
import ObmeVia.payroll8.AccountKeyRequest;
import ObmeVia.payroll8.AccountRequest;
import ObmeVia.payroll8.OperationResponse;
import ObmeVia.payroll8.PayrollBatch;
import ObmeVia.payroll8.ReceiptsResponse;
import ObmeVia.payroll8.ReleaseResponse;
import ObmeVia.payroll8.TokenAccountRequest;
import ObmeVia.data.ApplicantBatch;
import ObmeVia.data.ContactInfo;
import ObmeVia.data.Session;
import ObmeVia.payroll11.PayrollApi;

import mx.com.dradatro.bancadigital.common.util.AppUtils;

import rx.Observable;

public class RemoteServiceImpl implements RemoteService {

    private final ReferenceMapper localSource;
    private final PaymentListMapper remoteSource;
    private final PaymentMapper mapper;
    private final SessionDataRepository cryptoProvider;
    private final PayrollApi retrofit;

    public RemoteServiceImpl() {
        this.localSource = new ReferenceMapper();
        this.remoteSource = new PaymentListMapper();
        this.mapper = new PaymentMapper();
        this.cryptoProvider = new SessionDataRepositoryImpl();
        // The client is built from the same SessionDataRepository that later supplies token codes.
        this.retrofit = new PayrollApi.PayrollApiBuilder(cryptoProvider).build();
    }

    /**
     * Both account-key calls end in a Session through PaymentListMapper, with one mapping method
     * per response type.
     */
    private Session mapQuery(OperationResponse query) {
        return remoteSource.mapOperationResponse(query);
    }

    private Session mapOperation(PayrollBatch operation) {
        operation.getCodigoOperacion().equals("0");
        return remoteSource.mapPayrollBatch(operation);
    }

    private ApplicantBatch mapStatement(ReceiptsResponse response) {
        return mapper.mapReceiptsResponse(response);
    }

    private ContactInfo mapDetails(ReleaseResponse response) {
        return localSource.mapReleaseResponse(response);
    }

    @Override
    public Observable<ContactInfo> loadDetails(TokenAccountRequest request) {
        return retrofit
                .releaseBalance(request)
                .map(this::mapDetails);
    }

    @Override
    public Observable<Session> sendTransfer(AccountKeyRequest request) {
        // Writes into the caller's request object, so the token code and user agent remain set on
        // it after the call.
        request.setTokenCode(cryptoProvider.getTokenCode());
        request.setAplicacion(AppUtils.getUserAgent());
        return retrofit
                .getConcentratedDetail(request)
                .map(this::mapOperation);
    }

    @Override
    public Observable<Session> sendTransferQuery(AccountKeyRequest request) {
        request.setTokenCode(cryptoProvider.getTokenCode());
        request.setAplicacion(AppUtils.getUserAgent());
        return retrofit
                .getDetail(request)
                .map(this::mapQuery);
    }

    @Override
    public Observable<ApplicantBatch> fetchStatement(AccountRequest request) {
        // No token code or user agent is added here; the request is sent exactly as passed, as in
        // loadDetails.
        return retrofit
                .getPendingQueries(request)
                .map(this::mapStatement);
    }

}
