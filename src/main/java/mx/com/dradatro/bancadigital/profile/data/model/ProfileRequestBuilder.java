/*
 * Passes the SessionDataRepository to BaseApiBuilder. On every build call it runs mBuilder.build()
 * again and asks the result to create a ProfileAccountService.
 */
package mx.com.dradatro.bancadigital.profile.data.model;

import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.profile.ProfileAccountService;
import ObmeVia.session.SessionDataRepository;

/**
 * Creates ProfileAccountService instances bound to the current session.
 */
public class ProfileRequestBuilder extends BaseApiBuilder<ProfileAccountService> {

    public ProfileRequestBuilder( SessionDataRepository sessionRepository ) {
        super( sessionRepository );
    }

    @Override
    public ProfileAccountService build() {
        return mBuilder.build().create( ProfileAccountService.class );
    }
}
