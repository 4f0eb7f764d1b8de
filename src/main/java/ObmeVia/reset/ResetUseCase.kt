/*
 * Reset flows that add the session token code and user agent to each call before delegating to
 * ResetRepository. Birth-data validation, security question lookup and reset confirmation pass
 * straight through, while resetHotword picks an endpoint and stores the hotword after success.
 */
package ObmeVia.reset

import ObmeVia.config.UserAgentProvider
import rx.functions.Action1
import ObmeVia.analytics.AnalyticsHelperImpl as HotwordStore
import ObmeVia.repository.ResetRepository
import ObmeVia.session.SessionDataRepository
import org.joda.time.DateTime
import rx.Observable

class ResetUseCase(private val resetRepository: ResetRepository,
                   private val applicationRepository: UserAgentProvider,
                   private val sessionDataRepository: SessionDataRepository) {

    fun validateBirthData(birthDate: DateTime, postalCode: String): Observable<String> =
            resetRepository.resetSecurityBirth(sessionDataRepository.tokenCode,
                    applicationRepository.userAgent, birthDate, postalCode)

    fun fetchSecurityQuestion(birthDate: DateTime, postalCode: String): Observable<String> =
            resetRepository.resetSecurityQuestion(sessionDataRepository.tokenCode, applicationRepository.userAgent,
                    birthDate, postalCode)

    fun confirmReset(mobileNumber: String, token: String, validador: String): Observable<Void> =
            resetRepository.resetAuthorization(sessionDataRepository.tokenCode,
                    applicationRepository.userAgent, sessionDataRepository.sessionToken, mobileNumber, token, validador)

    /**
     * Certified resets, and uncertified ones with no token code, use the timestamp endpoint with
     * the current epoch milliseconds; uncertified resets with a token code use the token endpoint.
     * Each path saves the hotword in doOnNext, so it is stored once per emitted item and not on
     * error. Only the certified path strips dashes and surrounding spaces first, e.g. "12-34 " is
     * saved as "1234".
     */
    fun resetHotword(hotword: String, certified: Boolean): Observable<String> {
        return when {
            certified -> resetRepository.resetHotwordWithTimestamp(
                    System.currentTimeMillis().toString(), applicationRepository.userAgent,
                    hotword)
                    .doOnNext(Action1 { HotwordStore().savePassword(hotword.replace("-", "").trim()) })
            else -> {
                if (!sessionDataRepository.tokenCode.isNullOrEmpty()) resetRepository.resetHotwordWithToken(
                        sessionDataRepository.tokenCode,
                        applicationRepository.userAgent,
                        hotword).doOnNext(Action1 { HotwordStore().savePassword(hotword) })
                else resetRepository.resetHotwordWithTimestamp(
                        System.currentTimeMillis().toString(), applicationRepository.userAgent,
                        hotword)
                        .doOnNext(Action1 { HotwordStore().savePassword(hotword) })
            }
        }
    }
}
