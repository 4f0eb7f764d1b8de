/*
 * Hosts a WebView that loads a URL from the fragment arguments, styles the toolbar and sends
 * analytics chosen by an integer type. newInstance packs the arguments and onCreateView unpacks
 * them into fields. onViewCreated then tracks, shows a loading dialog, configures the WebView,
 * loads the URL with a theme query and exposes WebAppInterface to page scripts. WebViewClientImpl
 * dismisses the dialog when a page finishes or an error arrives, so showLoading must run before
 * the first load callback. The same type value selects the analytics in trackByType and the
 * activity cast inside WebAppInterface.
 */
package mx.com.dradatro.bancadigital.taz.fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.savings.SavingView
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
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTracker
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTrackerImpl
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusDataTracker
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusTracker
import mx.com.dradatro.bancadigital.bonus.ui.activity.BonusActivity
import mx.com.dradatro.bancadigital.bonus.view.BonusMessenger
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTrackerImpl
import mx.com.dradatro.bancadigital.savings.data.analytics.ATradInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentAnalytics
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.TradInvestmentTracker
import mx.com.dradatro.bazdigitalmovil.R

class WebViewFragments : Fragment() {
    private lateinit var titleToolbar: String
    private lateinit var urlWeb: String
    /**
     * The value is -1 when the argument is missing. That matches no branch in trackByType and
     * falls to the else cast in WebAppInterface.
     */
    private var type: Int = -1
    private var bonus: Int = -1
    private var requestedAmount: String="";
    private var bonusId: String = ""
    private var bonusAmount: String = ""
    private var hasTazBonus: Boolean = false
    /**
     * Defaults to true. newInstance stores false only when idBonus equals the BONUS_BENEFICIOS id.
     */
    private var hasDarkMode: Boolean = true
    /**
     * Assigned only in showLoading. Calling hideLoading before any showLoading throws because this
     * lateinit is still unset.
     */
    private lateinit var mLoadingDialog: LoadingDialogFragment

    /**
     * Starts from "?" and appends "&colormode=1" when themePosition equals the dark-mode value.
     * With the dark theme active it returns "?&colormode=1"; otherwise the bare "?" is turned into
     * "", so urlWeb loads unchanged.
     */
    private fun buildColorQuery(): String {
        var url = "?"
        if(hasDarkMode){
            if(BadApplication.themePosition == ScreenHelper.ThemeHelper.getDarkModeValue()){
                url = buildString {
                    append(url)
                    append("&colormode=1")
                }
            }
        } else {
            if(BadApplication.themePosition == ScreenHelper.ThemeHelper.getDarkModeValue()) {
                url = buildString {
                    append(url)
                    append("&colormode=1")
                }
            }
        }
        // An untouched "?" means no parameter was added, so an empty string is returned instead.
        return if(url == "?") "" else url
    }

    fun hideLoading() {
        mLoadingDialog.dismiss()
    }
    /**
     * Each call creates a new dialog and replaces the reference, so hideLoading dismisses only the
     * most recent one.
     */
    fun showLoading() {
        mLoadingDialog = LoadingDialogFragment()
        mLoadingDialog.show(requireFragmentManager(), null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_web_view_saving, container, false)
        // If arguments is null, titleToolbar and urlWeb stay uninitialized and onViewCreated
        // throws on its first read. The "url" key must be present, or the !! throws.
        arguments?.let {
            this.titleToolbar = it.getString("name_toolbar_simple", getString(R.string.app_name))
            this.urlWeb = it.getString("url")!!
            this.type = it.getInt(Companion.EXTRA_TYPE, -1)
            this.bonus = it.getInt("BONUS",-1)
            this.requestedAmount = it.getString("amount","")
            this.bonusId = it.getString("BONUS_ID","")
            // Read from the "AMMOUNT" key, which newInstance writes from its monto parameter.
            this.bonusAmount = it.getString("AMMOUNT","")
            this.hasTazBonus = it.getBoolean("HAS_TAZ_BONUS",false)
            this.hasDarkMode = it.getBoolean("HAS_DARKMODE",true)
        }
        return  view
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both branches send BON_REW_TAG_6 with "PCR". Only the last argument differs: bonusAmount
        // when hasTazBonus is true, and a fixed literal otherwise.
        if(hasTazBonus)
            context?.let {
                BonusRewardsTrackerImpl(it).trackBonusRewardsEvent(
                    BonusRewardsTracker.BonusEvent.BON_REW_TAG_6,
                    "",
                    "PCR",
                    "",
                    bonusAmount
                )
            }
        else
            context?.let {
                BonusRewardsTrackerImpl(it).trackBonusRewardsEvent(
                    BonusRewardsTracker.BonusEvent.BON_REW_TAG_6,
                    "",
                    "PCR",
                    "",
                    "KFC"
                )
            }
        setupToolbar()
        trackByType(type)
        // Shown before loadUrl, so the WebViewClientImpl callbacks always find an initialized
        // dialog to dismiss.
        showLoading()
        // Close
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }

        val wVWeb: WebView = requireView().findViewById(ViewIds.webViewSaving)
        val webSettings: WebSettings = wVWeb.settings
        // JavaScript must be on for page scripts to run and to reach the object registered below.
        webSettings.javaScriptEnabled = true
        // Clearing the cache and setting LOAD_NO_CACHE make every load fetch the page from the
        // network.
        wVWeb.clearCache(true)
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        wVWeb.webViewClient = WebViewClientImpl()
        wVWeb.webChromeClient = WebChromeClient()
        val query = buildColorQuery()

        // When the query is empty this is exactly urlWeb. Otherwise "?&colormode=1" is appended
        // directly to it.
        wVWeb.loadUrl(urlWeb+query)
        // Registered under the name "Android", so page scripts call Android.actionButton1(...) and
        // Android.actionButton2(). The view argument looks up the same WebView again.
        wVWeb.addJavascriptInterface(
            WebAppInterface(
                requireContext(),
                requireActivity(),
                requireView().findViewById(ViewIds.webViewSaving),
                type,
                bonusAmount
            ),
            "Android"
        )
    }

    /**
     * Requires the inflated view, which is why onViewCreated calls it. Hides the subtitle bar and
     * progress bar, tints the status bar and shows titleToolbar.
     */
    fun setupToolbar() {
        requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = titleToolbar

        // themePosition 0 selects the primary color, and any other value selects the dark navbar
        // color.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )

        // Only the icon changes here. The click handler set in onViewCreated still finishes the
        // activity.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).apply {
            this.setImageResource(R.drawable.ic_back_light_icon)
        }
    }

    /**
     * Types 0 to 4, 12 and 13 each send their own events, and any other value, including -1, sends
     * nothing. Type 4 sends two events, as do types 1 to 3.
     */
    fun trackByType(type: Int) {
        when (type) {
            0 -> {
                RouletteTracker(requireContext()).track(
                    SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_1
                )
            }

            1 -> {
                PartnerInvestmentAnalytics(requireContext()).trackWithAppsFlyer(
                    "inversion",
                    "socio_2",
                    "ins|ficha|p",
                    EventoAppsFlyer.INVERSION_SOCIO_1
                )
                // A second, separate tracker call for the same screen, after the event above with
                // explicit category and step text.
                PartnerInvestmentAnalytics(requireContext()).track(
                    PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_0
                )
            }

            2 -> {
                ATermInvestmentTrackerImpl(requireContext())
                    .trackAppsFlyerEvent(
                        "inversion",
                        "azteca_plazo_2",
                        "inp|ficha|p",
                        EventoAppsFlyer.INVERSION_AZTECA_PLAZO_1
                    )
                ATermInvestmentTrackerImpl(requireContext()).trackerATermInvestmentEvent(
                    ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_0
                )
            }

            3 -> {
                with(requireContext()) {
                    TradInvestmentTracker(this).trackEventMap(
                        "inversion",
                        "azteca_tradicional_2",
                        "int|ficha|p",
                        EventoAppsFlyer.INVERSION_AZTECA_TRADICIONAL_1
                    )
                    TradInvestmentTracker(this).track(
                        ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_0
                    )
                }
            }

            4 -> {
                with(requireContext()) {
                    MoneyMarketTracker(this).trackAppsFlyerEvent(EventoAppsFlyer.INVERSION_AZTECA_MAS_1)
                    MoneyMarketTracker(this).track(
                        AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_0
                    )
                }
            }

            12 -> {
                with(requireContext()) {
                    BonusDataTracker(this).trackBonusEvent(BonusTracker.BonusEvent.BON_TAG_0)
                }
            }

            // Type 13 also passes bonusId with the same BON_TAG_0 event that type 12 sends without
            // it.
            13 -> {
                BonusDataTracker(requireContext()).trackBonusEvent(BonusTracker.BonusEvent.BON_TAG_0, bonusId)
            }
        }
    }

    /**
     * Each callback only adds hideLoading after the default behaviour. Error callbacks can arrive
     * for any failing resource and not just the main page, so dismissal may happen more than once
     * per load.
     */
    inner class WebViewClientImpl : WebViewClient() {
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
        /**
         * The default handler cancels the load on an SSL error, so the page stops and the dialog
         * is dismissed.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            hideLoading()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Nullable because canonicalName returns null for classes without a canonical name.
         */
        private val TAG: String? = WebViewFragments::class.java.canonicalName
        fun getTag() = TAG
        private const val EXTRA_MESSAGE = "MESSAGE"
        private const val EXTRA_TYPE = "type"

        /**
         * The "MESSAGE" and "BONUS" values are stored under their own keys. "HAS_DARKMODE" is
         * written only for the beneficios bonus id and otherwise falls back to true when read.
         */
        fun newInstance(titleToolbar: String, urlWebView: String, type: Int, message: Int, bonus: Int, idBonus:String, monto: String, hastazBonus: Boolean) = WebViewFragments().apply {
            arguments = Bundle().apply {
                putString("name_toolbar_simple", titleToolbar)
                putString("url", urlWebView)
                putInt(EXTRA_TYPE, type)
                putInt(EXTRA_MESSAGE, message)
                putInt("BONUS", bonus)
                putString("BONUS_ID", idBonus)
                putString("AMMOUNT", monto)
                putBoolean("HAS_TAZ_BONUS", hastazBonus)
                //Marca si se desactivara el dark mode.
                if(idBonus==BonusActivity.Companion.EnumBonus.BONUS_BENEFICIOS.idCM){
                    putBoolean("HAS_DARKMODE", false)
                }
            }
        }

        /**
         * Exposed to page JavaScript. Its type must match the one passed to trackByType, because
         * the same value picks the activity cast.
         */
        class WebAppInterface(
            private val context: Context,
            private val act: FragmentActivity,
            private val view: View,
            private val type: Int,
            private val ammount: String
        ) {
            /**
             * The cast happens at construction. For type 12 the activity must implement
             * BonusMessenger, and for any type other than 12 or 13 it must implement
             * SavingView.OnClickChangeFragment, or a ClassCastException is thrown. Type 13 stores
             * Unit, so neither button method can cast it.
             */
            private val listener: Any = when (type) {
                12 -> act as BonusMessenger
                13 -> Unit
                else -> act as SavingView.OnClickChangeFragment
            }

            /**
             * Called by page script on the WebView's JavaScript thread, not the main thread. It
             * sends BON_REW_TAG_7 with the bonus amount. It then calls showError with an empty
             * text, and that cast succeeds only when type was 12.
             */
            @JavascriptInterface
            fun actionButton1(str: String) {
                context?.let {
                    BonusRewardsTrackerImpl(it).trackBonusRewardsEvent(
                        BonusRewardsTracker.BonusEvent.BON_REW_TAG_7,
                        "",
                        "PCR",
                        "",
                        ammount
                    )
                }
                (listener as BonusMessenger).showError("")
            }

            /**
             * The cast succeeds only when type was neither 12 nor 13. In that case the listener is
             * the activity's OnClickChangeFragment.
             */
            @JavascriptInterface
            fun actionButton2() {
                (listener as SavingView.OnClickChangeFragment).changeFragment()
            }
        }
    }
}
