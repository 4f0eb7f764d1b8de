/*
 * ThirtyInch view contract for toggling loading and displaying a Bitmap.
 */
package ObmeVia.accounts10

import android.graphics.Bitmap
import net.grandcentrix.thirtyinch.TiView

interface PhotoView : TiView {

    fun showLoading()

    fun hideLoading()

    fun showImage(bitmap: Bitmap)

}
