/*
 * Shows a bonus web page in a WebView under a toolbar whose back icon closes the activity.
 * onViewCreated first shows a loading dialog, then styles the toolbar, then configures the WebView
 * and starts loading. The BonusWebViewClient callbacks close the dialog once the page finishes or
 * an error is reported. The page URL gets a color mode query that follows the app theme, and the
 * page can reach native code through a JavaScript bridge.
 */
package mx.com.dradatro.bancadigital.bonus.ui.fragment

import ObmeVia.dialog.LoadingDialogFragment
import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class BonusWebViewFragment : Fragment() {

    companion object {

        /**
         * Also the tag of the loading dialog, so showProgress(0) can find it in the fragment
         * manager.
         */
        private val TAG = BonusWebViewFragment::class.java.canonicalName

    }

    /**
     * The dialog created by the most recent showProgress(1) call.
     */
    private var progressDialog: LoadingDialogFragment? = null

    /**
     * Appends the color mode query only when themePosition equals the dark mode value; any other
     * value loads the page with no query string.
     */
    private fun getColorModeQuery() = if (BadApplication.themePosition == ScreenHelper.ThemeHelper.darkMode()) "?colormode=1" else ""

    /**
     * Only the light theme gets the primary background; any other theme, including one that is
     * neither light nor dark, gets the dark navbar color.
     */
    private fun setupToolbar() {
        requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = String.format("Bonos")
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == ScreenHelper.ThemeHelper.lightMode()) R.color.sds_color_primary else R.color.sds_color_navbar_dark
                )
            )
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).apply {
            setImageResource(R.drawable.ic_back_light_icon)
            setOnClickListener { activity?.finish() }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // JavaScript is enabled so the page can call the Android bridge. The cache is cleared and
        // disabled so each load fetches the page again.
        requireView().findViewById<WebView>(ViewIds.webView).apply {
            settings.javaScriptEnabled = true
            clearCache(true)
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webViewClient = BonusWebViewClient()
            webChromeClient = WebChromeClient()
            loadUrl("https://servicios.example:8443/content/CMS/app20/android/fichaProducto/Ficha_Codi.html" + getColorModeQuery())
            addJavascriptInterface(WebAppInterface(), "Android")
        }
    }

    /**
     * Every end state of a load, whether finished, request error, HTTP error or SSL error, closes
     * the loading dialog. Error callbacks can also fire for subresources, so the dismissal may run
     * several times.
     */
    inner class BonusWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            showProgress(0)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            showProgress(0)
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
            showProgress(0)
        }

        /**
         * The base implementation cancels the load; the dialog is then closed because no
         * onPageFinished is waited for.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            showProgress(0)
        }

    }

    /**
     * Registered under the name "Android"; the page can call only the methods annotated with
     * JavascriptInterface.
     */
    inner class WebAppInterface {

        @JavascriptInterface
        @SuppressLint("StringFormatInvalid")
        fun actionButton1() {
            // No native action
        }

        @JavascriptInterface
        fun actionButton3() {
            // No native action
        }

    }

    // 0 dismisses the loading dialog, 1 shows a new one
    fun showProgress(view: Int) {
        // Any other value is ignored. The tag lookup also closes a dialog that progressDialog no
        // longer references.
        when (view) {
            0 -> {
                progressDialog?.dismiss()
                (fragmentManager?.findFragmentByTag(TAG) as? LoadingDialogFragment)?.dismiss()
            }
            1 -> {
                progressDialog = LoadingDialogFragment()
                fragmentManager?.let { progressDialog?.show(it, TAG) }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(R.layout.fragment_bonus_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is shown before loading starts, so the client's dismissal in onPageFinished
        // has a dialog to close.
        showProgress(1)
        setupToolbar()
        setupWebView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
