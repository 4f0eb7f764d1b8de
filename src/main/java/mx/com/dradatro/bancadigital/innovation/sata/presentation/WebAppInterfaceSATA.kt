/*
 * Lets JavaScript in a WebView drive native Android behaviour: the exposed methods resize the
 * WebView, toggle progress and set the title on the AccountLoadingView, forward analytics tags to
 * SataTracker, and flag the hosting fragment for reload. Sharing runs as a chain: share decodes a
 * Base64 image into a Bitmap, saveScreenshot writes it to the app's external pictures folder, and
 * shareFile wraps that file in a FileProvider URI for a send chooser. resize posts its layout
 * change to the UI thread because bridge calls arrive on a WebView background thread.
 */
package mx.com.dradatro.bancadigital.innovation.sata.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import ObmeVia.views.AccountLoadingView
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SataTracker
import mx.com.dradatro.bancadigital.innovation.sata.presentation.fragment.SaludATuAlcanceWebViewFragment
import java.io.File
import java.io.FileOutputStream

class WebAppInterfaceSATA(
    private val mContext: Context,
    private val activity: Activity,
    private val view: AccountLoadingView,
    private val webView: WebView
) {

    @JavascriptInterface
    fun noBackScreen() {
        // Both casts need mContext to be a SaludATuAlcanceWebViewActivity that holds a fragment
        // under SaludATuAlcanceWebViewFragment.logTag; otherwise this call throws.
        val myFragment = (mContext as SaludATuAlcanceWebViewActivity).supportFragmentManager.findFragmentByTag(
            SaludATuAlcanceWebViewFragment.logTag)
        (myFragment as SaludATuAlcanceWebViewFragment).reloadFlag = true
    }

    private fun shareFile(file: File) {
        // The authority must match a FileProvider declared for the app, or getUriForFile throws,
        // which the caller's catch turns into the toast.
        val fileUri = FileProvider.getUriForFile(
            activity,
            "${activity.packageName}.fileprovider",
            file
        )

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        activity.startActivity(Intent.createChooser(intent, "Compartir Membresia"))
    }

    private fun saveScreenshot(imageBitmap: Bitmap) {
        try {
            // The file name is fixed, so each share overwrites the previous image.
            val filePath =
                "${activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/screenshot.png"
            val file = File(filePath)

            val outputStream = FileOutputStream(file)
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()

            // Sharing runs inside the try, so a failure to build the URI or start the chooser also
            // ends in the toast.
            shareFile(file)
        } catch (e: Exception) {
            Toast.makeText(activity, "No es posible compartir en este momento",
                Toast.LENGTH_SHORT).show()
        }
    }

    @JavascriptInterface
    fun actionTagging(tag: String){
        SataTracker(activity).trackFromJson(tag)
    }

    @JavascriptInterface
    fun actionButtonAztecaPay(set: Boolean, payload: String){
        val logMessage = "payload: $payload, checks: $set"
        view.showTitle(payload)
    }

    @JavascriptInterface
    fun resize(height: Float) {
        // The height from the page is in CSS pixels and is scaled by display density; for example,
        // 300 at density 2.0 gives 600 physical pixels.
        activity.runOnUiThread {
            webView.run {
                layoutParams = LinearLayout.LayoutParams(
                    activity.resources.displayMetrics.widthPixels,
                    (height * activity.resources.displayMetrics.density).toInt()
                )
            }
        }
    }

    @JavascriptInterface
    fun share(image: String) {
        val imageBytes: ByteArray = try {
            Base64.decode(image, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            // Invalid Base64 ends the call silently, with no toast.
            return
        }
        // decodeByteArray returns null on data it cannot decode, in which case nothing is shared.
        val decodedImage: Bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) ?: return
        saveScreenshot(decodedImage)
    }

    @JavascriptInterface
    fun showLoaderSpinner(isShow: Boolean) {
        val logMessage = "El webview solicita mostrar loader, show: $isShow"
        if(isShow){
            view.showProgress()
        }else{
            view.hideProgress()
        }
    }


    @JavascriptInterface
    fun actionButtonRefresh(){

    }

    @JavascriptInterface
    fun actionButtonX(){
        view.showProgress()
    }

    @JavascriptInterface
    fun onErrorExit(){
        view.showProgress()
    }
}
