package mx.com.dradatro.bancadigital.devicechange.presentation.view

import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse
import net.grandcentrix.thirtyinch.TiView

/**
 * Callbacks the device-change presenter uses to drive DeviceChangeActivity. TiView is from the
 * ThirtyInch MVP library.
 */
interface DeviceChangeView : TiView {
    fun 	showInfo(message: String)
    fun 	showMessageAndFinish(message: String)
    fun showWarning(message: String)
    fun resetNumberInput()
    fun showErrorAndExit(errorMessage: String)
    fun handleConfirmation(confirmationResponse: ConfirmationResponse)
    fun showProgress()
    fun hideProgress()
    fun showCodeDialog(code: String)
    fun showSeedDialog(seed: String)
    fun showErrorAndLogout(error: String)


    // Fallbacks for view callbacks that this flow does not support
    object Stubs {
        // Every function here throws UnsupportedOperationException unconditionally, so any caller
        // delegating to them fails at runtime.
        fun showConfirmation(view: DeviceChangeView, confirmationResponse: ConfirmationResponse){
            throw UnsupportedOperationException()
        }

        fun showCode(view: DeviceChangeView, code: String) {
            throw UnsupportedOperationException()
        }

        fun showWarningMessage(view: DeviceChangeView, message: String) {
            throw UnsupportedOperationException()
        }

        fun showInfoMessage(view: DeviceChangeView, message: String) {
            throw UnsupportedOperationException()
        }

        fun showErrorMessage(view: DeviceChangeView, message: String) {
            throw UnsupportedOperationException()
        }

        fun dismissAll(view: DeviceChangeView) {
            throw UnsupportedOperationException()
        }

        fun showSeed(view: DeviceChangeView, seed: String) {
            throw UnsupportedOperationException()
        }
    }

    fun showInlineError(message: String)

    /** The security answers locked the user out: the message is shown and the flow ends. */
    fun showBlockedError(message: String) = showErrorAndExit(message)

    /** The security answers were not accepted: the message is shown and the user may retry. */
    fun showAnswerError(message: String) = showInlineError(message)

    /**
     * The three states a NIP input can be in: no error, empty, or invalid.
     */
    enum class INPUT_ERROR {
        NIP_ERROR_NONE, NIP_ERROR_EMPTY, NIP_ERROR_INVALID
    }

}
