/*
 * Lets page JavaScript call actionButton1, which ignores its flag and reports SOLICITAR to the
 * given interface on the UI thread, because bridge calls arrive on a background thread.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.webview

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity

class AndroidJsBridge(private val context: Context, private val activity: FragmentActivity, private val appInterface: DreamsWebviewInterface) {
    @JavascriptInterface
    fun actionButton1(flag: Boolean) {
        activity.runOnUiThread {
            appInterface.onStatusChange(status = DreamsWebviewInterface.Status.SOLICITAR)
        }
    }
}
