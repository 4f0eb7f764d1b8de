package ObmeVia.remesa

import ObmeVia.state.UiState
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity

/**
 * showErrorService matches the same method in ErrorDialogView, so one implementation can serve
 * both.
 */
interface RemesaErrorView {
    fun showErrorService(
        typeError: String?,
        titleError: String?,
        messageError: String?,
        showTextButton: Boolean,
        textButton: String?,
        showCancelButton: Boolean,
        textCancelButton: String?,
        animation: Boolean = false
    )
    fun showNavigationAction(state: UiState)
    fun showRemesaSummary(remesa: RemesaEntity)
}
