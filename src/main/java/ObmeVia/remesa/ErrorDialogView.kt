package ObmeVia.remesa

import android.os.Bundle
import ObmeVia.state.UiState
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity

/**
 * Dialog contract where each show flag decides whether its matching text is drawn.
 */
interface ErrorDialogView {
    /** The dialog shown after too many wrong keys. */
    fun showMessageMtcnNumberAttempts(
        showIcon: Boolean,
        title: String,
        subTitle: String,
        message: String?,
        greenButton: Boolean,
        txtBtnGreen: String,
        whiteButton: Boolean,
        txtBtnWhite: String
    )
    fun showMessage(
        showIcon: Boolean,
        title: String,
        subTitle: String,
        message: String?,
        greenButton: Boolean,
        txtBtnGreen: String,
        whiteButton: Boolean,
        txtBtnWhite: String
    ) = showMessageMtcnNumberAttempts(showIcon, title, subTitle, message, greenButton, txtBtnGreen, whiteButton, txtBtnWhite)
    /**
     * Only this variant takes a RemesaEntity, and it is non-null.
     */
    fun showMessageFinishDialogN2(
        showIcon: Boolean,
        title: String,
        subTitle: String,
        message: String?,
        greenButton: Boolean,
        txtBtnGreen: String,
        whiteButton: Boolean,
        txtBtnWhite: String,
        finishOnClose: Boolean? = null,
        entity: RemesaEntity
    )
    /**
     * Takes the operation code in place of the remesa that showMessageFinishDialogN2 receives.
     */
    fun showMessageFinishDialogElse(
        showIcon: Boolean,
        title: String,
        subTitle: String,
        message: String?,
        greenButton: Boolean,
        txtBtnGreen: String,
        whiteButton: Boolean,
        txtBtnWhite: String,
        finishOnClose: Boolean? = null,
        codigoOperacion: String
    )
    /**
     * Takes neither a remesa nor an operation code.
     */
    fun showMessageFinishDialogN4(
        showIcon: Boolean,
        title: String,
        subTitle: String,
        message: String?,
        greenButton: Boolean,
        txtBtnGreen: String,
        whiteButton: Boolean,
        txtBtnWhite: String,
        finishOnClose: Boolean? = null
    )
    /**
     * whiteButton defaults to false; the white button text applies only when it is shown.
     */
    fun showErrorService(
        title: String,
        subTitle: String,
        message: String?,
        showIcon: Boolean,
        txtBtnGreen: String,
        greenButton: Boolean,
        txtBtnWhite: String,
        whiteButton: Boolean = false
    )
    fun onRestoreState(bundle: Bundle?)
    /**
     * Same parameters as showErrorService, so the two are interchangeable at the call site.
     */
    fun showErrorServiceValidateInformation(
        title: String,
        subTitle: String,
        message: String?,
        showIcon: Boolean,
        txtBtnGreen: String,
        greenButton: Boolean,
        txtBtnWhite: String,
        whiteButton: Boolean = false
    )
    /**
     * The error for a key the service rejects; tipoCodigo is the kind of key that was entered.
     */
    fun showErrorServiceMtcn(
        title: String,
        subTitle: String,
        message: String?,
        showIcon: Boolean,
        txtBtnGreen: String,
        greenButton: Boolean,
        txtBtnWhite: String,
        tipoCodigo: String
    )
    fun showErrorMessage(
        title: String,
        subTitle: String,
        message: String?,
        showIcon: Boolean,
        txtBtnGreen: String,
        greenButton: Boolean,
        txtBtnWhite: String,
        tipoCodigo: String
    ) = showErrorServiceMtcn(title, subTitle, message, showIcon, txtBtnGreen, greenButton, txtBtnWhite, tipoCodigo)
    fun onStateChanged(state: UiState)
    fun showNavigationAction(state: UiState) = onStateChanged(state)
    fun hideLoading()
    /** The screen is going away; the presenter lets go of it. */
    fun releasePresenter()
}
