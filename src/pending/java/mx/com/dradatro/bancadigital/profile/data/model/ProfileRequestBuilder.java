package mx.com.dradatro.bancadigital.profile.data.model;

import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.profileapi.ProfileService;
import ObmeVia.session.SessionDataRepository;

/**
 * Creates ProfileService instances bound to the current session.
 */
public class ProfileRequestBuilder extends BaseApiBuilder<ProfileService> {

    public ProfileRequestBuilder( SessionDataRepository sessionRepository ) {
        super( sessionRepository );
    }

    @Override
    public ProfileService build() {
        // Service proxies are built from the shared mBuilder set up by the base class with the
        // session repository.
        return mBuilder.build().create( ProfileService.class );
    }
}
