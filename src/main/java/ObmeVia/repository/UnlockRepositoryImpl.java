package ObmeVia.repository;

import ObmeVia.remote4.Gateway;
import ObmeVia.unlock.UnlockResponse;

import rx.Observable;

/**
 * {@link UnlockRepository} over the unlock gateway ({@link Gateway}): the authentication goes out
 * as the gateway's authenticate with the three values in the order given, the selfie upload as its
 * operation validation (operation, then the selfie as the token), which fails with the service's
 * description when the operation code is not 0.
 */
public class UnlockRepositoryImpl implements UnlockRepository {

    private final Gateway gateway;

    public UnlockRepositoryImpl(Gateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public Observable<UnlockResponse> authenticate(String frontShot, String mobile, String info) {
        return gateway.authenticate(frontShot, mobile, info);
    }

    @Override
    public Observable<Void> uploadSelfie(String info, String frontShot) {
        return gateway.validateOperation(info, frontShot);
    }
}
