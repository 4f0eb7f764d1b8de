/*
 * Shows a remote product information page in a WebView under a simple toolbar. On view creation it
 * records a tracking event, loads the page with an optional color-mode query and shows a loading
 * dialog, which onPageFinished dismisses. The page can show and hide the host activity's loading
 * indicator through WebAppInterface, exposed as "Android", so the activity must implement
 * LoadingView. The back button records another tracking event, opens NavigationButtonActivity and
 * finishes the current activity.
 */
package mx.com.dradatro.bancadigital.n4remote.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.views2.LoadingView
import kotlinx.android.synthetic.main.fragment_webview_remone_n4.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteFlowTracker
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTrackerEvent
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bazdigitalmovil.R

class FragmentWebViewInfoN4Remote : Fragment() {

    private lateinit var urlWeb: String
    private var waitDialog: LoadingDialogFragment? = null

    fun dismissWaitDialog() {
        waitDialog?.dismiss()
    }

    @Suppress("DEPRECATION")
    fun showWaitDialog() {
        // Replaces the stored reference without dismissing any dialog stored earlier.
        waitDialog = LoadingDialogFragment.show2(fragmentManager!!)
    }

    private fun buildColorModeQuery(): String {
        // Returns "?colormode=1" when the theme position equals the current color mode, and
        // otherwise an empty string, because the bare "?" is replaced. For example, position 2
        // with color mode 2 makes the URL end in "?colormode=1".
        var query = if (BadApplication.themePosition == ThemeHelper.getColorMode()) "?colormode=1" else "?"
        if (query == "?") query = ""
        return query
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_webview_remone_n4, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        N4RemoteFlowTracker(context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_1)
        urlWeb = "https://content.example:8443/cms/app20/android/fichaProducto/Ficha_Guardadito_RemotaN4.html"
        WebView.setWebContentsDebuggingEnabled((context!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        text_view_title_simple_toolbar.text = "Recibe más con Guardadito"
        web_view_benefits.settings.javaScriptEnabled = true
        web_view_benefits.clearCache(true)
        web_view_benefits.webViewClient = object : WebViewClient() {
            // Loads every navigated URL back into this same WebView. Returning true tells the
            // WebView that the load has been handled here.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
            override fun onPageFinished(view: WebView, url: String) {
                // Runs after each finished page. When no dialog is stored, dismissWaitDialog does
                // nothing.
                dismissWaitDialog()
            }
            // Left empty, so individual resource loads trigger nothing.
            override fun onLoadResource(view: WebView, url: String) {}
        }
        web_view_benefits.webChromeClient = WebChromeClient()
        web_view_benefits.addJavascriptInterface(WebAppInterface(context!!, activity!!), "Android")
        web_view_benefits.loadUrl(urlWeb + buildColorModeQuery())
        image_view_back_simple_toolbar.setOnClickListener {
            N4RemoteFlowTracker(context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_3)
            startActivity(Intent(activity, NavigationButtonActivity::class.java))
            activity?.finish()
        }
        // Runs in the same main-thread pass as loadUrl, which only starts loading. The page
        // callbacks arrive on the main thread after this, so they find the dialog already stored.
        showWaitDialog()
    }

    class WebAppInterface(private val context: Context, act: FragmentActivity) {

        /**
         * The cast runs when the interface is built in onViewCreated. An activity that does not
         * implement LoadingView therefore throws ClassCastException there.
         */
        private val loadingView = act as LoadingView

        @JavascriptInterface
        fun actionButton1(parameter: Boolean) {
            loadingView.showLoadingDialog()
        }

        @JavascriptInterface
        fun actionButton4() {
            loadingView.hideLoadingDialog()
        }
    }

    companion object {
        private val TAG = FragmentWebViewInfoN4Remote::class.java.canonicalName
        fun getTag() = TAG
    }
}
