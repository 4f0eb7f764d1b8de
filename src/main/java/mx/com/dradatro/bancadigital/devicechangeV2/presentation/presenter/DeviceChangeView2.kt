/*
 * Declares the screen operations the device-change presenter calls: loading and error displays,
 * navigation, and flags taken from server responses, all invoked on the main thread.
 */
package mx.com.dradatro.bancadigital.devicechangeV2.presentation.presenter

import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse

import net.grandcentrix.thirtyinch.TiView

interface DeviceChangeView2 : TiView {

    fun showLoading()
    fun hideLoading()
    fun showErrorMessage(message: String)
    fun showErrorDialog(message: String)
    fun showInvalidCode()
    fun showBlockedMessage(message: String)
    fun showPhoneError(description: String)
    fun showNextStep()
    fun showPhoneVerified()
    fun showSuccess()
    fun showGenericError()
    fun showRetryPrompt()

    fun navigateToConfirm(activationCode: String)
    fun navigateToActivation(phone: String)
    fun dismissDialogs()

    fun setNewDevice(isNewDevice: Boolean)
    fun setFaceRequired(required: Boolean)
    fun showConfirmationResponse(response: ConfirmationResponse)

    fun showPhotoError(description: String)
    fun showWarning(message: String)
    /**
     * Default of 100, which implementers may override; the presenter does not call it.
     */
    fun getRetryLimit(): Int = 100
}
