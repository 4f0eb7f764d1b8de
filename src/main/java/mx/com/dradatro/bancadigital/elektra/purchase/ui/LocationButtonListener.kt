package mx.com.dradatro.bancadigital.elektra.purchase.ui

import android.view.View

/** The sheet's purchase button: checks location permission and GPS before authenticating. */
class LocationButtonListener(private val sheet: PurchaseSummaryBottomSheet) : View.OnClickListener {
    override fun onClick(v: View?) {
        sheet.forwardVerifyPermissionAndGps()
    }
}
