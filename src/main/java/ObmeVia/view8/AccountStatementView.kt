package ObmeVia.view8

import android.content.DialogInterface
import mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta.EstadoCuentaResponse
import mx.com.dradatro.bancadigital.configuration.data.model.PeriodItem
import net.grandcentrix.thirtyinch.TiView

/**
 * Screen contract for account statements; hideProgress is separate from hideLoading, so each
 * indicator must be hidden on its own.
 */
interface AccountStatementView : TiView {
    fun showLoading()
    fun hideLoading()
    fun showError(message: String?)
    fun showEmptyState()
    fun showMessage(message: String?)
    fun showWarning(message: String?)
    /**
     * Any of the three listeners may be null (the presenter passes no decline listener); a null
     * listener leaves that action to the dialog's default.
     */
    fun showConfirmDialog(message: String, title: String, positiveListener: DialogInterface.OnClickListener?, negativeText: String, negativeListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnCancelListener?)
    fun showProducts(products: List<PeriodItem>?)
    fun showBanks(banks: List<PeriodItem>?)
    fun showAccountStatement(response: EstadoCuentaResponse)
    fun hideProgress()
}
