/*
 * Personal-data form contract. It fills all fields at once or just the curp and rfc pair, reports
 * an error for each field, and switches among empty, loading, retry and done states.
 */
package ObmeVia.view9

import net.grandcentrix.thirtyinch.TiView

interface ReceiverFormView : TiView {

    /**
     * showBirthdayError takes a nullable message; the other show*Error methods take a non-null one.
     */
    fun showLastNameError(errorMessage: String)

    fun showBirthdayError(errorMessage: String?)

    fun showEmpty()

    fun showDone()
    fun showLoading()

    fun showRetry()

    fun clearFields()

    /**
     * note and rfc are the only nullable arguments, so curp must be supplied.
     */
    fun showPersonalData(
        firstName: String,
        lastName: String,
        note: String?,
        isChanging: Boolean,
        birthday: String,
        isLocked: Boolean,
        curp: String,
        rfc: String?
    )

    fun showRfcError(errorMessage: String)

    fun showCurpError(errorMessage: String)

    fun showNameError(errorMessage: String)

    fun showEmailError(errorMessage: String)

    fun showPhoneError(errorMessage: String)

    fun showPair(curp: String, rfc: String)

    fun hideKeyboard()

    fun hideLoading()
}
