package ObmeVia.email

import ObmeVia.email2.EmailApi
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.GetEmailResponse
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.TokenRequest
import rx.Observable

/**
 * Network source of the user's e-mail addresses: asks the e-mail service with the session's
 * token request.
 */
class EmailAddressRepository(private val session: SessionDataRepository) {

    fun getEmailAddress(request: TokenRequest): Observable<GetEmailResponse> =
        EmailApi.Builder(session).build().getEmails(request)
}
