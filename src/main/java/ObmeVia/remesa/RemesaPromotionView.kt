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
     * The charge went through: onRemesaSaved opens the cash-out code screen (the QR option),
     * showReceiveTicket shows the receipt. Both get the presenter's Bundle and the remesa.
     */
    fun onRemesaSaved(bundle: Bundle, remesa: RemesaEntity)
    fun showReceiveTicket(bundle: Bundle, remesa: RemesaEntity)
    fun goToQrReceipt(bundle: Bundle, remesa: RemesaEntity) = onRemesaSaved(bundle, remesa)
    fun goToReceipt(bundle: Bundle, remesa: RemesaEntity) = showReceiveTicket(bundle, remesa)
    fun showNavigationAction(state: UiState)
    fun showAdviserInfo(info: AdviserInfoResponse)
    fun hideProgress()
    /**
     * The has* flags decide whether each button is drawn; iconName can be null.
     */
    fun showMessageFinish(
        withIcon: Boolean,
        title: String,
        subTitle: String,
        iconName: String?,
        hasGreenButton: Boolean,
        txtBtnGreen: String,
        hasWhiteButton: Boolean,
        txtBtnWhite: String
    )
    fun showConfirmMessage(
        withIcon: Boolean,
        title: String,
        subTitle: String,
        iconName: String?,
        hasGreenButton: Boolean,
        txtBtnGreen: String,
        hasWhiteButton: Boolean,
        txtBtnWhite: String
    ) = showMessageFinish(withIcon, title, subTitle, iconName, hasGreenButton, txtBtnGreen, hasWhiteButton, txtBtnWhite)
    /**
     * Same parameters as showMessageFinish plus the kind of key the operation used.
     */
    fun showMessageElse(
        withIcon: Boolean,
        title: String,
        subTitle: String,
        iconName: String?,
        hasGreenButton: Boolean,
        txtBtnGreen: String,
        hasWhiteButton: Boolean,
        txtBtnWhite: String,
        tipoCodigo: String
    )
    fun showSuccessMessage(
        withIcon: Boolean,
        title: String,
        subTitle: String,
        iconName: String?,
        hasGreenButton: Boolean,
        txtBtnGreen: String,
        hasWhiteButton: Boolean,
        txtBtnWhite: String,
        tipoCodigo: String
    ) = showMessageElse(withIcon, title, subTitle, iconName, hasGreenButton, txtBtnGreen, hasWhiteButton, txtBtnWhite, tipoCodigo)
}
