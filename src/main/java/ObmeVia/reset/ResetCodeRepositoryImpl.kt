/*
 * Requests a reset code by filling a PhoneNumberRequest with the current token code, user agent,
 * phone number and timestamp. It then sends the request through the injected
 * PhotographyRepository's consultPhotography.
 */
package ObmeVia.reset

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.photography.PhotographyRepository
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.activation2.PhoneNumberRequest
import ObmeVia.activation2.ValidationResponse
import org.joda.time.DateTime
import rx.Observable

class ResetCodeRepositoryImpl(private val repository: PhotographyRepository) : ResetCodeRepository {

    private val appRepository: UserAgentProvider = DefaultUserAgentProvider()
    private val sessionRepository: SessionDataRepository = SessionDataRepositoryImpl()

    override fun requestResetCode(phoneNumber: String): Observable<ValidationResponse> {
        // Token code and user agent are read on every call, so a token set after construction is
        // still used, and the timestamp is also taken at call time.
        val request = PhoneNumberRequest()
        request.withTokenCode(sessionRepository.tokenCode)
                .withAplicacion(appRepository.userAgent)
                .apply {
                    this.phoneNumber = phoneNumber
                    timeStamp = DateTime.now().toString("yyyyMMmmHHss")
                }
        return repository.consultPhotography(request)
    }

}
