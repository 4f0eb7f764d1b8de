/*
 * Fetches the user's email by building a TokenRequest from the user-agent string and session token
 * code, then passing it to EmailAddressRepository. The Observable comes back unchanged and
 * unsubscribed.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.domain.email_address

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.email.EmailAddressRepository
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.GetEmailResponse
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.TokenRequest
import rx.Observable

class EmailAddressInteractorImpl : EmailAddressInteractor {

    private val connectionDataRepository by lazy { SessionDataRepositoryImpl() }
    /**
     * Shares the same session repository instance that supplies the token code, and forces its
     * creation on first use.
     */
    private val emailAddressRepository by lazy { EmailAddressRepository(connectionDataRepository) }
    private val appRepo by lazy{ DefaultUserAgentProvider() }

    override fun getEmail(): Observable<GetEmailResponse> {

        // Each setter returns the request, which makes this chain possible.
        val token = TokenRequest().setApplication(appRepo.getUserAgent())
            .setTokenCode(connectionDataRepository
                .getTokenCode())

        val response =  emailAddressRepository
            .getEmailAddress(token)

        return response
    }
}
