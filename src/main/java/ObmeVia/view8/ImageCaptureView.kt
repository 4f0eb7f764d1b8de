/*
 * Contract for a photo screen: it shows or returns the captured bitmap, reports errors and exposes
 * its request code and Activity.
 */
package ObmeVia.view8

import android.app.Activity
import android.graphics.Bitmap
import net.grandcentrix.thirtyinch.TiView

interface ImageCaptureView : TiView {
    fun showPhoto(imageBitmap: Bitmap)
    fun getRequestCode(): Int
    fun getPhoto(): Bitmap
    fun dismiss()
    fun showImageError(message: String)
    fun getActivity2(): Activity
}
