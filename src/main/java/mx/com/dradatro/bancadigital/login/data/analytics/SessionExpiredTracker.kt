/*
 * Names the session-expired view and its yes, no and back buttons.
 */
package mx.com.dradatro.bancadigital.login.data.analytics

object SessionExpiredTracker {

    enum class SessionExpiredEvent { VIEW_SESSION_EXPIRE, BUTTON_YES, BUTTON_NOT, BUTTON_BACK }

}
