package ObmeVia.remoteapi;

import ObmeVia.personal.AccountInfo;
import ObmeVia.personal.PersonInfo;
import ObmeVia.personal.PlainRecord;
import ObmeVia.personal.TokenData;
import ObmeVia.request.DataRequest;
import ObmeVia.requests.AccountRequest;
import ObmeVia.requests.PhoneCodeRequest;
import ObmeVia.requests.TransferRequest;
import ObmeVia.session.SessionDataRepository;

import rx.Observable;

/**
 * The registration endpoints through the service built on the given session repository; each
 * request is sent as given.
 */
public class RemoteApiImpl implements RemoteApi {

    private final RemoteApi service;

    public RemoteApiImpl(SessionDataRepository sessionRepository) {
        this.service = new RemoteApi.Builder(sessionRepository).build();
    }

    @Override
    public Observable<PlainRecord> requestPhoneCode(PhoneCodeRequest request) {
        return service.requestPhoneCode(request);
    }

    @Override
    public Observable<TokenData> requestAccountInfo(AccountRequest request) {
        return service.requestAccountInfo(request);
    }

    @Override
    public Observable<PersonInfo> requestTransfer(TransferRequest request) {
        return service.requestTransfer(request);
    }

    @Override
    public Observable<AccountInfo> requestDeviceRegistration(DataRequest request) {
        return service.requestDeviceRegistration(request);
    }
}
