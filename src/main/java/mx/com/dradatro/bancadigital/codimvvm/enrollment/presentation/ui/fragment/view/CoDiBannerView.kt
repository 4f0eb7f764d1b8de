/*
 * Builds a screen that shows a product web page in a WebView under a styled toolbar and relays the
 * page's button presses to registered listeners. The init block binds the views first, then styles
 * the toolbar, then sets up the WebView, because the later steps read the lateinit bindings. The
 * page calls into the WebAppInterface methods through the JavaScript bridge. Those methods log
 * analytics and notify every CoDiBannerListener. The web view client's callback replaces the
 * fragment without adding it to the back stack.
 */
package mx.com.dradatro.bancadigital.codimvvm.enrollment.presentation.ui.fragment.view

import ObmeVia.binding.FragmentBannerCodiNewBinding
import ObmeVia.binding.ToolbarPersonBinding
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiEventTracker as CoDiAnalytics
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiTracker.CoDiEvent
import mx.com.dradatro.bancadigital.codiclean.util.PageLoadClient as CallbackWebViewClient
import mx.com.dradatro.bancadigital.common.base.BaseFragmentView
import mx.com.dradatro.bancadigital.common.util.ThemeHelper as ColorMode
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showAlertDialog
import mx.com.dradatro.bazdigitalmovil.R

class CoDiBannerView(
    private val activity: Activity,
    layoutInflater: LayoutInflater,
    parent: ViewGroup?,
    private val fragManager: FragmentManager,
): BaseFragmentView<CoDiBannerView.CoDiBannerListener>(layoutInflater, parent, R.layout.fragment_banner_codi_new) {

    private lateinit var binding: FragmentBannerCodiNewBinding
    private lateinit var bindingToolbar: ToolbarPersonBinding

    /**
     * The order is required: setupToolbar and setupWebView read the bindings, and reading a
     * lateinit property before it is assigned throws.
     */
    init {
        bindViews()
        setupToolbar()
        setupWebView()
    }

    private fun bindViews() {
        binding = FragmentBannerCodiNewBinding.bind(rootView)
        bindingToolbar = ToolbarPersonBinding.bind(rootView)
    }

    private fun setupToolbar() {
        Utils.setStatusBarColor(activity, R.color.bluish_green_two, 0)
        bindingToolbar.linearSubtituloToolbar.visibility = View.GONE
        bindingToolbar.progressBar.visibility = View.GONE
        bindingToolbar.tvTitleBar.text = context.getString(R.string.activar_codi)
        // In the light theme the toolbar uses the primary color, and in any other theme it uses
        // the dark navbar color.
        bindingToolbar.toolbarContainer.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (BadApplication.themeMode == ColorMode.lightMode()) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )
        bindingToolbar.ivBack.setImageResource(R.drawable.ic_back_light_icon)
        bindingToolbar.ivBack.setOnClickListener {
            // Intentionally does nothing
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.apply {
            settings.javaScriptEnabled = true
            // The cache is cleared and caching is turned off, so the page is fetched again each
            // time the screen is built.
            clearCache(true)
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webViewClient = CallbackWebViewClient { replaceFragment(false) }
            webChromeClient = WebChromeClient()
            // The query parameter is appended only when the theme is dark, so the page can pick
            // its own color scheme.
            loadUrl("https://content.example:8443/cms/app20/android/fichaProducto/Ficha_Codi.html"+(if (BadApplication.themeMode == ColorMode.darkMode()) "?colormode=1" else ""))
            // Page scripts reach the inner class's annotated methods as the object named Android.
            addJavascriptInterface(WebAppInterface(), "Android")
        }
    }

    /**
     * Delegates to the base class with this screen's FragmentManager.
     */
    fun replaceFragment(addToBackStack: Boolean) {
        replaceFragment(fragManager, addToBackStack = addToBackStack)
    }

    /**
     * Accepting only dismisses the dialog and notifies no listener.
     */
    fun showSimpleDialog() {
        context.showAlertDialog(
            title = context.resources.getString(R.string.codi_str_alert_name),
            message = context.resources.getString(R.string.banner_terms_conditions),
            positiveButton = context.getString(R.string.btn_accept),
            onPositive = { dialogInterface, _ -> dialogInterface.dismiss() }
        )
    }

    interface CoDiBannerListener {
        fun onActionButton1(tagManager : Boolean)
        fun onTermsClicked(title : String, url: String)
    }

    /**
     * The class is inner so its methods can reach the enclosing view's context and listeners.
     */
    open inner class WebAppInterface {

        @JavascriptInterface
        @SuppressLint("StringFormatInvalid")
        fun actionButton1(tagManager : Boolean) {
            // A new tracker is created on each press.
            val codiAnalytics = CoDiAnalytics(context)
            codiAnalytics.trackEvent(CoDiEvent.ON_CODI_TAG_4)
            listeners.forEach { it.onActionButton1(tagManager) }
        }

        @JavascriptInterface
        fun actionButton3() {
            // The title and URL come from app resources, not from the page.
            val titleText = context.resources.getString(R.string.banner_terms_conditions_title)
            val urlText = context.resources.getString(R.string.banner_terms_conditions_url)
            listeners.forEach {
                it.onTermsClicked(titleText, urlText)
            }
        }
    }
}
