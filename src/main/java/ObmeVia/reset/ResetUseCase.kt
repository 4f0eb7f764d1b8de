package ObmeVia.reset

import ObmeVia.config.UserAgentProvider
import ObmeVia.functions.ActionCallback
import ObmeVia.hotword.HotwordStore
import ObmeVia.repository.ResetRepository
import ObmeVia.session.SessionDataRepository
import org.joda.time.DateTime
import rx.c

/**
 * Reset steps; each call adds the current session token and user agent.
 */
class ResetUseCase(private val resetRepository: ResetRepository,
                   private val applicationRepository: UserAgentProvider,
                   private val sessionDataRepository: SessionDataRepository) {

    fun validateBirthData(birthDate: DateTime, postalCode: String): c<String> =
            resetRepository.resetSecurityBirth(sessionDataRepository.tokenCode,
                    applicationRepository.userAgent, birthDate, postalCode)

    fun fetchSecurityQuestion(birthDate: DateTime, postalCode: String): c<String> =
            resetRepository.resetSecurityQuestion(sessionDataRepository.tokenCode, applicationRepository.userAgent,
                    birthDate, postalCode)

    fun confirmReset(mobileNumber: String, token: String, validador: String): c<Void> =
            resetRepository.resetAuthorization(sessionDataRepository.tokenCode,
                    applicationRepository.userAgent, sessionDataRepository.sessionId, mobileNumber, token, validador)

    /**
     * Certified resets always use the timestamp endpoint and store the hotword with dashes and
     * surrounding spaces removed.
     */
    fun resetHotword(hotword: String, certified: Boolean): c<String> {
        return when {
            certified -> resetRepository.resetHotwordWithTimestamp(
                    System.currentTimeMillis().toString(), applicationRepository.userAgent,
                    hotword)
                    .q(ActionCallback { HotwordStore().saveHotword(hotword.replace("-", "").trim()) })
            else -> {
                // Without a session token, falls back to the timestamp endpoint; in both
                // uncertified paths the hotword is saved exactly as given.
                if (!sessionDataRepository.tokenCode.isNullOrEmpty()) resetRepository.resetHotwordWithToken(
                        sessionDataRepository.tokenCode,
                        applicationRepository.userAgent,
                        hotword).q(ActionCallback { HotwordStore().saveHotword(hotword) })
                else resetRepository.resetHotwordWithTimestamp(
                        System.currentTimeMillis().toString(), applicationRepository.userAgent,
                        hotword)
                        .q(ActionCallback { HotwordStore().saveHotword(hotword) })
            }
        }
    }
}
