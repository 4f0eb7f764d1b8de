/*
 * Shows the CoDi activation banner: a toolbar plus a WebView that loads a remote HTML page and
 * lets that page call back into the app. The constructor runs binding, toolbar setup and WebView
 * setup in that order, because the later two read the lateinit bindings. The page-load callback
 * hides the loading status through showFragment. The page's JavaScript reaches WebAppInterface,
 * which records an analytics event where it applies and forwards each action to every registered
 * BannerListener.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.view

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
import ObmeVia.binding.FragmentBannerCodiNewBinding
import ObmeVia.binding.ToolbarPersonBinding
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiEventTracker
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiTracker.CoDiEvent
import mx.com.dradatro.bancadigital.codiclean.util.PageLoadClient
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bazdigitalmovil.R

class CoDiBannerView(
    private val activity: Activity,
    layoutInflater: LayoutInflater,
    group: ViewGroup?,
    private val fragManager: FragmentManager
) : BaseView<CoDiBannerView.BannerListener>(layoutInflater, group, R.layout.fragment_banner_codi_new) {

    private lateinit var binding: FragmentBannerCodiNewBinding
    private lateinit var bindingToolbar: ToolbarPersonBinding

    /**
     * bindViews must run first; setupToolbar and setupWebView read the lateinit bindings and would
     * throw if they were still unset.
     */
    init {
        bindViews()
        setupToolbar()
        setupWebView()
    }

    private fun bindViews() {
        // Both bindings wrap the same rootView, so the toolbar views are looked up inside the
        // banner layout.
        bindingToolbar = ToolbarPersonBinding.bind(rootView)
        binding = FragmentBannerCodiNewBinding.bind(rootView)
    }

    private fun setupToolbar() {
        Utils.setStatusBarColor(activity, R.color.bluish_green_two, 0)
        with(bindingToolbar) {
            linearSubtituloToolbar.visibility = View.GONE
            progressBar.visibility = View.GONE
            tvTitleBar.text = context.getString(R.string.activar_codi)
            // Light mode gets the primary colour; any other themePosition falls back to the dark
            // navbar colour.
            containerLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if(BadApplication.themePosition == ThemeHelper.lightMode) R.color.sds_color_primary else R.color.sds_color_navbar_dark
                )
            )
            backIcon.setImageResource(R.drawable.ic_back_light_icon)
            // The back icon gets a listener whose onClick is empty, so tapping it has no effect on
            // this screen.
            backIcon.setOnClickListener(BannerClickNoOpListener)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val cousinUrl = "https://content.bank.example:8443/content/CMS/app20/android/fichaProducto/Ficha_Codi.html"
        binding.webView.run {
            settings.javaScriptEnabled = true
            // Clearing the cache and using LOAD_NO_CACHE makes the WebView fetch the page from the
            // network on every load instead of reusing a stored copy.
            clearCache(true)
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // The callback handed to PageLoadClient hides the loading status through
            // showFragment(false).
            webViewClient = PageLoadClient { showFragment(false) }
            webChromeClient = WebChromeClient()
            // The query parameter is added only when themePosition equals ThemeHelper.darkMode;
            // otherwise the bare URL is loaded.
            loadUrl("$cousinUrl${if(BadApplication.themePosition == ThemeHelper.darkMode()) "?colormode=1" else ""}")
            // Exposes WebAppInterface to the page's JavaScript as the global object Android, so
            // the page can call Android.actionButton1(...) and Android.actionButton3().
            addJavascriptInterface(WebAppInterface(), "Android")
        }
    }

    /**
     * Passes the visibility flag, together with the fragment manager, to the base view's
     * loadingStatus.
     */
    fun showFragment(visible: Boolean) {
        loadingStatus(fragManager, visible = visible)
    }

    /**
     * The dialog's accept button only dismisses it; no listener is notified.
     */
    fun showSimpleDialog(){
        val title = context.resources.getString(R.string.codi_str_alert_name)
        val message = context.resources.getString(R.string.banner_terms_conditions)
        val accept = context.getString(R.string.btn_accept)
        context.showSimpleDialog(
            title, message,
            accept, listenerPositive = { dialogInterface, _ ->
                dialogInterface.dismiss()
            })
    }

    open inner class WebAppInterface {
        /**
         * Records the tag-4 event, then forwards the page's rememberAccounts flag unchanged to
         * every listener.
         */
        @JavascriptInterface
        @SuppressLint("StringFormatInvalid")
        fun actionButton1(rememberAccounts: Boolean) {
            CoDiEventTracker(context).trackEvent(CoDiEvent.ON_CODI_TAG_4)
            listeners.forEach { it.onActionButton1(rememberAccounts) }
        }

        /**
         * Reads the terms title and URL from string resources, not from the page, then passes both
         * to every listener.
         */
        @JavascriptInterface
        fun actionButton3() {
            val termsTitle = context.resources.getString(R.string.banner_terms_conditions_title)
            val termsUrl = context.resources.getString(R.string.banner_terms_conditions_url)
            listeners.forEach { it.onTermsClicked(termsTitle, termsUrl) }
        }
    }


    /**
     * Implemented by the screen's owner to react to the page's two actions.
     */
    interface BannerListener {
        fun onActionButton1(rememberAccounts: Boolean)
        fun onTermsClicked(title:String, url:String)
    }
}
