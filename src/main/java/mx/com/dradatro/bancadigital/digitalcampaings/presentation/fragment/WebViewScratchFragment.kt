/*
 * Shows a web page inside a fragment, with a toolbar and a loading dialog, and lets the page's
 * JavaScript close the host screen. newInstance packs the title, URL, flow number, prize id and
 * entry into the arguments, and onCreateView reads them back out. onViewCreated then sets up the
 * toolbar, shows the loading dialog and loads the URL with an optional color mode query added.
 * ScratchWebViewClient dismisses the dialog when loading ends or fails. When scratchFlow is 1,
 * analytics events are sent on open and when the page calls back through the bridge.
 */
package mx.com.dradatro.bancadigital.digitalcampaings.presentation.fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.results.ResultView
import android.annotation.SuppressLint
import android.content.Context
import android.net.http.SslError
import android.os.Bundle
import android.util.TypedValue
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
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsAnalyticsTracker
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsTracker
import mx.com.dradatro.bazdigitalmovil.R

class WebViewScratchFragment : Fragment() {
    private lateinit var titleToolbar: String
    private lateinit var urlWeb: String
    private var scratchFlow = 0
    private lateinit var loadingDialog: LoadingDialogFragment
    private var prizeId = ""
    private var entry = ""
    private var firstQuery = true

    // Appends the color mode parameter only when the current theme requires it
    private fun buildColorModeQuery(): String {
        // The separator depends on whether the URL is taken to have no query yet.
        var param = if(firstQuery) {
            "?"
        }
        else{
            "&"
        }

        param += if (BadApplication.themePosition == ThemeHelper.getDarkTheme()){
            "colormode=1"
        } else ""

        // A bare separator means no parameter was added, so nothing is appended. For example, dark
        // theme with firstQuery true gives "?colormode=1", and light theme gives "".
        return when (param){
            "?", "&" -> ""
            else -> param
        }

    }

    private fun trackCaptureEvent(){
        if(scratchFlow == 1){
            DigitaCampaingsAnalyticsTracker(activity, "captacion").trackDigitaCampaingsEvent(DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_9, entry, prizeId)
        }
    }

    /**
     * Requires showLoading to have run first, since loadingDialog is lateinit and would throw if
     * it were uninitialized.
     */
    fun hideLoading() {
        loadingDialog.dismiss()
    }

    fun showLoading() {
        loadingDialog = LoadingDialogFragment()
        loadingDialog.show(fragmentManager!!, null)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_web_view_saving, container, false)
        // A missing "url" or "entrada" key throws at the !! operator. Bundle.getString with a
        // default also turns a stored null prize id into "".
        arguments?.let {
            titleToolbar = it.getString("name_toolbar_simple") ?: getString(R.string.app_name)
            urlWeb = it.getString("url")!!
            scratchFlow = it.getInt("SCRATCH_FLOW")
            prizeId = it.getString("ID_PREMIO", "")
            entry = it.getString("entrada")!!
        }
        // Runs on each view creation, so the capture event fires again if the view is recreated.
        trackCaptureEvent()
        return view
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Shown before loadUrl so that the client callbacks always find loadingDialog initialized.
        showLoading()
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().onBackPressed()
        }

        val webView = requireView().findViewById<WebView>(ViewIds.webViewSaving)

        webView.settings.javaScriptEnabled = true

        // Together with LOAD_NO_CACHE, this makes every visit fetch the page fresh from the
        // network.
        webView.clearCache(true)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        webView.webViewClient = ScratchWebViewClient()

        webView.webChromeClient = WebChromeClient()

        // With no color mode, the URL is loaded unchanged.
        webView.loadUrl(urlWeb + buildColorModeQuery())

        // Exposes the bridge to page scripts as window.Android, passing copies of the flow values
        // read from the arguments.
        webView.addJavascriptInterface(
            WebAppInterface(
                webView.context, requireActivity(), requireView().findViewById<WebView>(
                    ViewIds.webViewSaving
                ), prizeId, scratchFlow, entry), "Android"
        )

    }

    fun setupToolbar(){
        requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar).visibility =
            View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE

        Utils.setStatusBarColor(
            requireActivity(),
            R.color.bluish_green_two,
            0
        )

        val toolbarContainer = requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
        val layoutParams = toolbarContainer.layoutParams
        // Converts 55 dp to pixels. For example, at density 2.0 this gives 110 px, truncated by
        // toInt.
        layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            55f,
            resources.displayMetrics
        )
            .toInt()
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = titleToolbar
        toolbarContainer.layoutParams = layoutParams
        // Theme position 0 selects the primary color, and any other position selects the dark
        // navbar color.
        toolbarContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.ic_back_light_icon)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each load outcome (finish, network error, HTTP error, SSL error) dismisses the same loading
     * dialog.
     */
    inner class ScratchWebViewClient : WebViewClient() {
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
            hideLoading()
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            hideLoading()
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // The default WebViewClient implementation cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error)
            hideLoading()
        }
    }

    // Bridge exposed to the page's JavaScript under the name "Android"
    class WebAppInterface(
        private val context: Context,
        private val activity: FragmentActivity,
        private val webView: View,
        private val prizeId: String,
        private val scratchFlow: Int,
        private val entry: String)
    {

        /**
         * The host activity must implement ResultView.DismissListener, or constructing the bridge
         * throws ClassCastException.
         */
        private val listener: ResultView.DismissListener = activity as ResultView.DismissListener


        @SuppressLint("StringFormatInvalid")
        @JavascriptInterface
        fun actionButton1(value: Boolean){
            if(scratchFlow == 1){
                DigitaCampaingsAnalyticsTracker(context, "captacion").trackDigitaCampaingsEvent(
                    DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_10, entry, prizeId)
            }
            listener.onDismiss()
        }
    }

    companion object {
        val className = WebViewScratchFragment::class.java.canonicalName

        fun newInstance(
            titleToolbar: String,
            urlWebView: String,
            scratchFlow: Int,
            prizeId: String?,
            entry: String
        ): WebViewScratchFragment{
            val webViewScratchFragment = WebViewScratchFragment()
            // The keys written here must match the ones read in onCreateView. "SCRATCH_FLOW" is
            // stored as an Int, and the strings are stored as Strings.
            Bundle().apply {
                putString("name_toolbar_simple", titleToolbar)
                putString("url", urlWebView)
                putString("ID_PREMIO", prizeId)
                putInt("SCRATCH_FLOW", scratchFlow)
                putString("entrada", entry)
            }.let {
                webViewScratchFragment.arguments = it
            }

            return webViewScratchFragment
        }
    }
}
