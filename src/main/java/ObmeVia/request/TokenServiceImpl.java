package ObmeVia.request;

import ObmeVia.session.SessionDataRepository;

/**
 * TokenService on the given session repository.
 */
public class TokenServiceImpl implements TokenService {

    private final SessionDataRepository sessionDataRepository;

    public TokenServiceImpl(SessionDataRepository sessionDataRepository) {
        this.sessionDataRepository = sessionDataRepository;
    }
}
