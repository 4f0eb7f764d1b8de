package ObmeVia.presenter8

import ObmeVia.view9.AddressConfirmView
import android.os.Bundle
import net.grandcentrix.thirtyinch.TiPresenter
import java.util.Locale

class PricePresenter : TiPresenter<AddressConfirmView>() {

    fun showPrice(value:String) {
        val view = getView()
        // The value is shown through showError with a leading dollar sign; Locale.US fixes
        // formatting. For example, "150.00" becomes "$150.00".
        view?.showError(String.format(Locale.US, "$%s", value))
    }

    /** The selected plan's normal payment, shown as the screen's price. */
    fun setNormalPayment(value: String) = showPrice(value)

    /** The selected plan's punctual payment, sent as the screen's text. */
    fun setPunctualPayment(value: String) = showText(value)

    fun showText(value:String) {
        val view = getView()
        view?.showMessage3(String.format(Locale.US, "%s", value))
    }

    fun handleResumeState(data: Bundle?) {

        val view = getView()
        // A missing bundle or a missing key both count as false and go back; only an explicit
        // isFromResume true moves forward.
        if (data != null &&
                data.getBoolean("isFromResume", false)) {
            view?.onNext()
        } else {
            view?.onBack()
        }
    }
}
