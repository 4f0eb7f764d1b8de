/*
 * Declares the calls a cash-out view must answer: transfer errors, location, clearing fields,
 * messages, loading, a card-response dialog, context, and navigating back.
 */
package mx.com.dradatro.bancadigital.cashout.view

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import ObmeVia.cardpayments.CardResponse
import ObmeVia.model6.BaseResponse

interface CashOutView {
    fun showTransferError(baseResponse: BaseResponse)
    fun showLocation(latLng: LatLng)
    fun clearFields()
    fun showMessage(message: String)
    fun showLoading()
    fun hideLoading()
    fun showDialog(response: CardResponse)
    fun getContext(): Context
    fun navigateBack()
}
