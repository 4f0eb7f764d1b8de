package ObmeVia.repository;

import ObmeVia.unlock.UnlockResponse;

import rx.Observable;

/**
 * The unlock-user requests of the unlock screens: the authentication with the user's selfie, and
 * the upload of a selfie that validates a pending operation.
 */
public interface UnlockRepository {

    /** Authenticates the user for the unlock: the selfie ({@code frontShot}), the mobile number and the info the screen sends. */
    Observable<UnlockResponse> authenticate(String frontShot, String mobile, String info);

    /** Sends a selfie ({@code frontShot}) for the operation {@code info}; completes when the service accepts it. */
    Observable<Void> uploadSelfie(String info, String frontShot);
}
