package ObmeVia.view8

import android.content.DialogInterface
import mx.com.dradatro.bancadigital.configuration.data.adapter.CardPagerAdapterV2
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import net.grandcentrix.thirtyinch.TiView

/**
 * Several members have default bodies, so implementers only override what their screen uses.
 */
interface CardLimitsView : TiView {
    fun showLoading()
    fun hideLoading()
    /**
     * Default does nothing, so a view that does not override it silently ignores the balance.
     */
    fun showBalance(saldoDisponible: String) {
    }
    // Not supported unless overridden
    fun showSummary(fees: String, status: String) {
        throw UnsupportedOperationException()
    }
    fun setButtonEnabled(enabled: Boolean)
    fun setVisible(visibility: Boolean)
    fun clearFields()
    // Not supported unless overridden
    fun showCardLimits(adapter: CardPagerAdapterV2?, lstCardDetailResponses: ArrayList<CardDetailResponse>, lstCardDetailDigiResponses: ArrayList<CardDetailResponse>, atmEnabled: Boolean, purchaseEnabled: Boolean, limitMaxATMAttr: String , limitMaxPurchaseAttr: String, tcAdditional: Boolean) {
        throw UnsupportedOperationException()
    }
    fun showCardDetail(displayView: ISolicitudTorView.DisplayView, productName: String, tenenciaTarjeta: String, contratoTarjeta: String, estadoTarjeta: String, motivoBloqueo: String)
    fun setSaveEnabled(enabled: Boolean)
    /** No presenter asks for it; views that show alerts of their own override it. */
    fun showAlert(title: String, message: String) {
    }
    fun hideEmpty()
    fun showEmpty()
    fun showEmptyState()
    fun showErrorMessage(message: String)
    fun showDialog(title: String?, message: String, leftText: String, leftOnClickListener: DialogInterface.OnClickListener?, rightText: String, rightOnClickListener: DialogInterface.OnClickListener?, cancelOnCancelListener: DialogInterface.OnCancelListener?)
    fun setLoadingVisible(visible: Boolean)

    /** The user's name, for the screen's messages. */
    fun showWarning(userName: String)

    /** The digital card status of a product ("NA" when the service sends none). */
    fun showWarning(name: String, producto: String) {}
    fun onCancel3()
    fun isEnabled(): Boolean
    fun setCheckboxChecked(checked: Boolean)
    fun setRefreshing(isRefresh: Boolean)
    // Not supported unless overridden
    fun getMaxLimit(): Int {
        throw UnsupportedOperationException()
    }
    fun setSwitchChecked(checked: Boolean)
}
