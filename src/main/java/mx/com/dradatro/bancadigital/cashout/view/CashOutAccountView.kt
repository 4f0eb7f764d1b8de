/*
 * Declares the calls a cash-out screen that lists accounts must answer. Through them its presenter
 * shows the host activity, messages, a map location, transfer or error details, progress, a flags
 * array and a nullable account list.
 */
package mx.com.dradatro.bancadigital.cashout.view

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.LatLng
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

interface CashOutAccountView {
    fun getHostActivity(): FragmentActivity
    fun showMessage(message: String)
    fun showLocation(latLng: LatLng)
    fun showTransferDetail(baseResponse: BaseResponse)
    fun showErrorDetail(baseResponse: BaseResponse)
    fun showProgress()
    fun hideProgress()
    fun updateFlags(enabled: Array<Boolean>)
    fun showAccounts(contacts: List<AccountProduct>?)
}
