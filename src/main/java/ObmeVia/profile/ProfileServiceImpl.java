package ObmeVia.profile;

import ObmeVia.session.SessionDataRepository;

/**
 * ProfileService on the given session repository.
 */
public class ProfileServiceImpl implements ProfileService {

    private final SessionDataRepository sessionDataRepository;

    public ProfileServiceImpl(SessionDataRepository sessionDataRepository) {
        this.sessionDataRepository = sessionDataRepository;
    }
}
