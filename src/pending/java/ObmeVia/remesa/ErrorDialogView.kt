package ObmeVia.remesa

import android.os.Bundle
import ObmeVia.state.UiState
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity

/**
 * Dialog contract where each show flag decides whether its matching text is drawn.
 */
interface ErrorDialogView {
    fun showMessage(
        typeError: String?,
        titleError: String?,
        messageError: String?,
        showCodeError: Boolean,
        codeError: String?,
        showTextButton: Boolean,
        textButton: String?,
        footer: String?
    )
    /**
     * Only this variant takes a RemesaEntity, and it is non-null.
     */
    fun showMessageFinishDialogN2(
        showTypeError: Boolean,
        typeError: String?,
        titleError: String?,
        messageError: String?,
        showCodeError: Boolean,
        codeError: String?,
        showTextButton: Boolean,
        textButton: String?,
        showKeyError: Boolean? = null,
        remesa: RemesaEntity
    )
    /**
     * Takes a footer in place of the remesa that showMessageFinishDialogN2 receives.
     */
    fun showMessageFinishDialogElse(
        showTypeError: Boolean,
        typeError: String?,
        titleError: String?,
        messageError: String?,
        showCodeError: Boolean,
        codeError: String?,
        showTextButton: Boolean,
        textButton: String?,
        showKeyError: Boolean? = null,
        footer: String?
    )
    /**
     * Takes neither a remesa nor a footer.
     */
    fun showMessageFinishDialogN4(
        showTypeError: Boolean,
        typeError: String?,
        titleError: String?,
        messageError: String?,
        showCodeError: Boolean,
        codeError: String?,
        showTextButton: Boolean,
        textButton: String?,
        showKeyError: Boolean? = null)
    /**
     * Animation defaults to false; the cancel button text applies only when showCancelButton is
     * true.
     */
    fun showErrorService(
        typeError: String?,
        titleError: String?,
        messageError: String?,
        showTextButton: Boolean,
        textButton: String?,
        showCancelButton: Boolean,
        textCancelButton: String?,
        animation: Boolean = false)
    fun onRestoreState(bundle: Bundle)
    /**
     * Same parameters as showErrorService, so the two are interchangeable at the call site.
     */
    fun showErrorServiceValidateInformation(
        typeError: String?,
        titleError: String?,
        messageError: String?,
        showTextButton: Boolean,
        textButton: String?,
        showCancelButton: Boolean,
        textCancelButton: String?,
        animation: Boolean = false)
    /**
     * Unlike the finish dialogs, this variant takes no showKeyError.
     */
    fun showErrorMessage(
        showTypeError: Boolean,
        typeError: String?,
        titleError: String?,
        messageError: String?,
        showCodeError: Boolean,
        codeError: String?,
        showTextButton: Boolean,
        textButton: String?)
    fun showNavigationAction(state: UiState)
    fun hideLoading()
}
