package ObmeVia.remesa

import android.os.Bundle
import ObmeVia.model6.BaseResponse
import ObmeVia.state.UiState
import ObmeVia.adviser.AdviserInfoResponse
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaPromotionEntity

/**
 * Screen contract for the promotion flow, reporting save results with a Bundle.
 */
interface RemesaPromotionView {
    fun showPromotion(remesa: RemesaPromotionEntity)
    /**
     * The code is a String here, unlike the Int code in RemesaCobroView.
     */
    fun showOperationError(
        message: String,
        code: String,
        actionText: String
    )
    /**
     * Success and failure both pass the Bundle and the remesa, so the screen gets the same data on
     * either path.
     */
    fun onRemesaSaved(bundle: Bundle, remesa: RemesaEntity)
    fun onRemesaFailed(bundle: Bundle, remesa: RemesaEntity)
    fun showNavigationAction(state: UiState)
    fun showAdviserInfo(info: AdviserInfoResponse)
    fun hideProgress()
    /**
     * The show flags decide whether the code and footer are drawn; the nullable texts can be null
     * when hidden.
     */
    fun showConfirmMessage(
        showError: Boolean,
        typeError: String?,
        titleError: String?,
        messageError: String,
        showCodeError: Boolean,
        codeError: String?,
        showFooter: Boolean,
        textFooter: String?,
        textCancelButton: String?
    )
    /**
     * Same parameters as showConfirmMessage minus the cancel button text.
     */
    fun showSuccessMessage(
        showError: Boolean,
        typeError: String?,
        titleError: String?,
        messageError: String,
        showCodeError: Boolean,
        codeError: String?,
        showFooter: Boolean,
        textFooter: String?
    )
}
