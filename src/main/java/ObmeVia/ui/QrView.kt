package ObmeVia.ui

import android.graphics.Bitmap
import net.grandcentrix.thirtyinch.TiView

/**
 * A screen showing the QR of a cash-dollar operation. The presenter names the calls
 * showLoading/hideLoading/showQrCode; they reach the screen's progress and image calls.
 */
interface QrView : TiView {
    fun showProgress()
    fun hideProgress()
    fun showQrImage(bitmap: Bitmap)

    fun showLoading() = showProgress()
    fun hideLoading() = hideProgress()
    fun showQrCode(bitmap: Bitmap) = showQrImage(bitmap)
}
