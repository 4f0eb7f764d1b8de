package mx.com.dradatro.bancadigital.unlockuser.view

import net.grandcentrix.thirtyinch.TiView
import rx.Observable

interface UnlockUserView : TiView {

    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }

    /**
     * MOBILE_ERROR_NONE clears any error shown for the mobile number field.
     */
    enum class InputError {
        MOBILE_ERROR_EMPTY, MOBILE_ERROR_INVALID, MOBILE_ERROR_NONE;
    }

    //region APP CALLS
    fun showDisplay(displayView: DisplayView)
    fun showInputError(inputError: InputError)
    fun showMobileNumber(mobileNumber: String)
    /** Shows the name of the user whose access is being unlocked. */
    fun showUserName(name: String)
    /** Asks the user to authenticate before the unlock request goes out. */
    fun showAuthenticateDialog()
    //endregion

    //region Listener callback delegations
    fun onSubmitRequested()
    /**
     * Emits the text of the mobile number field each time it changes.
     */
    fun mobileNumberChanges(): Observable<CharSequence>
    fun onCancelRequested()
    //endregion

    //region Core

    companion object Defaults {
        private const val DEFAULT_VALUE = 1
    }
    //endregion
}
