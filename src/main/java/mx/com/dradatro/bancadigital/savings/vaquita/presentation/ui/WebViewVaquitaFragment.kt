/*
 * Shows a product information page for the vaquita savings feature in a WebView under a themed
 * toolbar. A loading dialog covers the page until it finishes or fails. newInstance fills the
 * title, URL and continue callback before the fragment is shown, and onViewCreated reads them. The
 * page reaches native code through the "Android" JavaScript bridge, whose button action records an
 * analytics event and calls ContinueCallback.onContinue on the UI thread. WebViewErrorClient
 * records the same error event for network, HTTP and SSL failures and closes the loading dialog
 * each time.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import mx.com.dradatro.bancadigital.dontgostore.presentation.view.LoadingView
import ObmeVia.dialog.LoadingDialogFragment

import android.annotation.SuppressLint
import android.content.Context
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
import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTracker
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

class WebViewVaquitaFragment : Fragment(), LoadingView {

    /**
     * Assigned only in showLoading, so hideLoading depends on showLoading having run first in
     * onViewCreated.
     */
    private lateinit var mLoadingDialog: LoadingDialogFragment

    // Propiedades de la clase
    private var listener: ContinueCallback? = null
    /**
     * Set only by newInstance, together with urlWeb and listener.
     */
    private lateinit var titleToolbar: String
    private lateinit var urlWeb: String


    /**
     * Implemented by the host, which decides what follows when the page's continue button is
     * pressed.
     */
    interface ContinueCallback {
        fun onContinue()
    }

    /**
     * Relies on requireView, so it may only run once the view exists, as it does from
     * onViewCreated.
     */
    fun setupViews() {
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).apply {
            visibility = View.GONE
        }

        Utils.setStatusBarColorWithIcons(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = titleToolbar
        requireView().findViewById<ConstraintLayout>(ViewIds.toolbarLayout).apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) {
                        R.color.bluish_green_two
                    } else {
                        R.color.sds_color_navbar_dark
                    }
                )
            )
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.backButton).apply {
            setImageResource(R.drawable.ic_back_light_icon)
        }

    }

    /**
     * Called from onPageFinished and from each error callback, so it can run more than once per
     * load; dismissAllowingStateLoss also works after the host's state has been saved.
     */
    override fun hideLoading() {
        mLoadingDialog.dismissAllowingStateLoss()
    }

    /**
     * Each call builds a new dialog and replaces the reference, so only the latest dialog can be
     * dismissed through mLoadingDialog.
     */
    override fun showLoading() {
        mLoadingDialog = LoadingDialogFragment()
        mLoadingDialog.show(parentFragmentManager, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_web_view_saving, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar setup runs before showLoading so the screen is styled underneath the dialog
        // while the page loads.
        setupViews()
        showLoading()

        requireView().findViewById<AppCompatImageView>(ViewIds.backButton).setOnClickListener {
            requireActivity().onBackPressed()
        }
        VaquitaTrackerImpl(requireContext()).track(
            event = VaquitaTracker.VaquitaEvent.SN_FICHA_PRODUCT
        )
        val myWebView: WebView =  requireView().findViewById(ViewIds.webViewSaving)

        // JavaScript must be on for the page's scripts and for calls into the Android bridge.
        myWebView.settings.javaScriptEnabled = true
        // Clearing the cache and using LOAD_NO_CACHE makes every opening fetch the page from the
        // network instead of from storage.
        myWebView.clearCache(true)
        myWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        myWebView.webViewClient = WebViewErrorClient()
        myWebView.webChromeClient = WebChromeClient()

        // The color-mode query parameter is appended only when BadApplication.themePosition equals
        // ScreenHelper.getThemeMode(); otherwise urlWeb loads unchanged.
        myWebView.loadUrl(
            urlWeb + if (BadApplication.themePosition == ScreenHelper.getThemeMode()) {
                "?colormode=1"
            } else {
                ""
            }
        )

        // Page scripts reach the bridge through the global name Android, for example by calling
        // Android.actionButton1 with a boolean.
        myWebView.addJavascriptInterface(
            WebAppInterface(requireContext(), requireActivity(), myWebView),
            "Android"
        )
    }




    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only methods marked with JavascriptInterface can be called from the page.
     */
    inner class WebAppInterface(
        private val context: Context,
        private val act: FragmentActivity,
        private val view: View
    ) {

        @JavascriptInterface
        @SuppressLint("StringFormatInvalid")
        fun actionButton1(message: Boolean) {
            VaquitaTrackerImpl(requireContext()).track(
                event = VaquitaTracker.VaquitaEvent.SN_FICHA_PRODUCT_BCONTINUAR
            )
            act.runOnUiThread {
                // The listener must have been set through newInstance; if it is null, the non-null
                // assertion throws.
                listener!!.onContinue()
            }
        }
    }

    /**
     * None of the error callbacks replaces the page content; each one records the error event and
     * closes the loading dialog.
     */
    inner class WebViewErrorClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideLoading()
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            VaquitaTrackerImpl(requireContext()).track(
                event = VaquitaTracker.VaquitaEvent.ERROR_SCREEN_FICHA_PRODUCT
            )
            hideLoading()
        }

        /**
         * This runs for an HTTP error status on any resource request, so a failing subresource
         * also records the error event.
         */
        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            VaquitaTrackerImpl(requireContext()).track(
                event = VaquitaTracker.VaquitaEvent.ERROR_SCREEN_FICHA_PRODUCT
            )
            hideLoading()
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The base implementation cancels the request, so the page is not loaded over the
            // failed connection.
            super.onReceivedSslError(view, handler, error)
            VaquitaTrackerImpl(requireContext()).track(
                event = VaquitaTracker.VaquitaEvent.ERROR_SCREEN_FICHA_PRODUCT
            )
            hideLoading()

        }
    }

    companion object {

        private val LOG_TAG = WebViewVaquitaFragment::class.java.canonicalName

        fun getLOG_TAG(): String {
            return LOG_TAG
        }

        /**
         * Writes the values straight into fields instead of an arguments bundle, so these values
         * exist only on this instance.
         */
        fun newInstance(
            title: String,
            url: String,
            webViewInterface: ContinueCallback
        ): WebViewVaquitaFragment {
            val fragment = WebViewVaquitaFragment()
            fragment.titleToolbar = title
            fragment.urlWeb = url
            fragment.listener = webViewInterface
            return fragment
        }
    }
}
