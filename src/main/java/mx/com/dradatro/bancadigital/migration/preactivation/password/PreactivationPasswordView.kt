package mx.com.dradatro.bancadigital.migration.preactivation.password

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker
import ObmeVia.analytics.AnalyticsHelper
import net.grandcentrix.thirtyinch.TiView
import rx.Observable

/**
 * Contract between the preactivation password screen and its presenter, which drives it only
 * through these calls.
 */
interface PreactivationPasswordView : TiView {

    /**
     * Emits each edit of the new-password field. The presenter maps every value to a String and
     * re-checks the password rules.
     */
    fun newHotwordChanges(): Observable<CharSequence>

    /**
     * Emits each edit of the confirmation field. The latest value is what submit compares against
     * the new password.
     */
    fun confirmHotwordChanges(): Observable<CharSequence>

    @ApiMarker
    fun showInputError(error: INPUT_ERROR)

    fun clearInputErrors()

    @ApiMarker
    fun showProgress()

    /**
     * Checked only when not in recovery mode. When true, submit shows the pending notice instead
     * of sending a request.
     */
    fun hasPendingRecovery(): Boolean

    fun isRecoveryMode(): Boolean

    /** Whether the screen was opened for the sign-up status (a successful change then goes to login). */
    fun isPreactivationMode(): Boolean

    fun hideProgress()

    fun showChangeSuccess()

    fun showRecoverySent()

    fun showRecoverySuccess()

    fun showRecoveryPending()

    /**
     * Each flag tells the screen whether one rule is currently met for the typed value.
     */
    fun showPasswordRules(
            hasNumbersRule: Boolean,
            hasUpperCaseRule: Boolean,
            hasLowerCaseRule: Boolean,
            hasSpecialCharRule: Boolean,
            hasSequenceRule: Boolean,
            hasStateRule: Boolean,
            hasLengthRule: Boolean
    )

    /**
     * The presenter takes its repository and user session from the view on attach, so these must
     * be ready before attach.
     */
    fun getPasswordRepository(): PreactivationPasswordRepository

    fun getUser(): AnalyticsHelper

    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }

    /**
     * Errors are reported one at a time. The NONE values clear a field's error state.
     */
    enum class INPUT_ERROR {
        HOTWORD_ERROR_NONE,
        HOTWORD_ERROR_EMPTY,
        HOTWORD_ERROR_INVALID,
        HOTWORD_CONFIRM_ERROR_NONE,
        HOTWORD_CONFIRM_ERROR_EMPTY,
        HOTWORD_CONFIRM_INVALID,
        HOTWORD_EQUAL_TO_CURRENT;

        /**
         * The names the password screen handles the errors by: clearing the user errors, an
         * empty or invalid password, clearing, an empty or different confirmation, and a password
         * equal to the current one.
         */
        companion object {
            @JvmField val EMPTY_USER = HOTWORD_ERROR_NONE
            @JvmField val EMPTY_PASSWORD = HOTWORD_ERROR_EMPTY
            @JvmField val INVALID_PASSWORD = HOTWORD_ERROR_INVALID
            @JvmField val INVALID_REPEAT_PASSWORD = HOTWORD_CONFIRM_ERROR_NONE
            @JvmField val EMPTY_REPEAT_PASSWORD = HOTWORD_CONFIRM_ERROR_EMPTY
            @JvmField val PASSWORD_NOT_EQUALS = HOTWORD_CONFIRM_INVALID
            @JvmField val SAME_HOTWORD_AS_CURRENT = HOTWORD_EQUAL_TO_CURRENT
        }
    }

    fun showMessage(message: String, title: String)
}
