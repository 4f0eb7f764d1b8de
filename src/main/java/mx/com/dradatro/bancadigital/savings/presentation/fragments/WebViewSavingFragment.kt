/*
 * Shows a remote savings, investment or bonus page inside a WebView and lets the page drive native
 * dialogs, navigation and analytics. A companion factory packs the toolbar title, URL, product
 * type and optional extras into the fragment arguments. onCreateView copies those arguments into
 * fields. onViewCreated then sets up the toolbar, sends the entry analytics, opens the loading
 * dialog, configures the WebView and loads the URL with a query built from the theme and the
 * amount. The WebViewClient closes the loading dialog when the page finishes or fails, and script
 * calls arrive on WebAppInterface, which switches on the product type to track events, show
 * dialogs, hand off to the host activity or open outside apps and links.
 */
package mx.com.dradatro.bancadigital.savings.presentation.fragments

import ObmeVia.products.ProductCodes
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.LoadingView
import ObmeVia.savings.SavingsView.SavingsViewOnClickChangeFragment as SavingViewOnClickChangeFragment
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.preference.PreferenceManager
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
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusDataTracker
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusTracker
import mx.com.dradatro.bancadigital.bonus.ui.activity.BonusActivity
import mx.com.dradatro.bancadigital.bonus.view.BonusMessenger
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.ATermInvestmentTrackerImpl
import mx.com.dradatro.bancadigital.savings.data.analytics.ATradInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.InvestmentTermPartnerTraditionalTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentAnalytics
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.TradInvestmentTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.TraditionalInvestmentTracker
import mx.com.dradatro.bancadigital.settings.data.analytics.CloseTracker as CloseAnalytics
import mx.com.dradatro.bancadigital.settings.data.analytics.CloseTracker
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Implements LoadingView by showing a LoadingDialogFragment through the fragment manager. The
 * arguments must be set by a companion factory before the view is created, because onCreateView
 * reads the url key with a non-null assertion.
 */
class WebViewSavingFragment : Fragment(), LoadingView {

    /**
     * Product type that selects the tracking branch and the WebAppInterface behaviour. It stays -1
     * when the key is absent; -1 matches no tracked case and makes the interface expect a
     * SavingViewOnClickChangeFragment host.
     */
    private var type: Int = -1
    /**
     * Read from the BONUS key, which only newBonusInstance writes. The value 12 renames the script
     * bridge to AndroidInterface.
     */
    private var bonusType: Int = -1
    /**
     * Appended to the query as the monto parameter; an empty string means no parameter is added.
     */
    private var amount: String = ""
    /**
     * Set in onCreateView. Reading it earlier throws UninitializedPropertyAccessException because
     * the property is lateinit.
     */
    private lateinit var urlWeb: String
    /**
     * Sent with the type 13 entry event. It stays empty unless the reward or bonus factory set it.
     */
    private var bonusId: String = ""
    /**
     * Defaults to true. The reward and bonus factories clear it for specific bonus ids, and
     * newDarkModeInstance takes it from its caller.
     */
    private var hasDarkMode: Boolean = true

    /**
     * Replaced on each showLoading call. Calling hideLoading before the first showLoading throws,
     * because the property is lateinit.
     */
    private lateinit var mLoadingDialog: LoadingDialogFragment

    /**
     * The link that openExternalBrowser opens. It is an empty string unless the fragment was
     * created with newRewardInstance.
     */
    private lateinit var urlWebReward: String
    private lateinit var titleToolbar: String

    companion object {

        val TAG = WebViewSavingFragment::class.java.canonicalName

        fun getTag(): String {
            return TAG
        }

        /**
         * Builds a fragment for a product page that receives an amount; buildUrlQuery later adds
         * the amount to the query as monto.
         */
        fun newAmountInstance(
            titleToolbar: String,
            urlWebView: String,
            type: Int,
            amount: String
        ): WebViewSavingFragment {
            val r = WebViewSavingFragment()
            val args = Bundle()
            args.putString("name_toolbar_simple", titleToolbar)
            args.putString("url", urlWebView)
            args.putInt("type", type)
            args.putString("amount", amount)
            r.arguments = args
            return r
        }

        /**
         * Builds a fragment whose page can send the user to urlReward outside the app through
         * actionButton2.
         */
        fun newRewardInstance(
            titleToolbar: String,
            urlWebView: String,
            type: Int,
            urlReward: String,
            idBonus: String
        ): WebViewSavingFragment {
            val r = WebViewSavingFragment()
            val args = Bundle()
            args.putString("name_toolbar_simple", titleToolbar)
            args.putString("url", urlWebView)
            args.putString("url_reward", urlReward)
            args.putInt("type", type)
            args.putString("BONUS_ID", idBonus)
            // These two bonus ids opt out of the dark mode parameter. Any other id leaves
            // HAS_DARKMODE unset, so onCreateView falls back to true.
            if (idBonus == BonusActivity.Companion.EnumBonus.BONUS_BOVEDA_AIRTIME.idCM ||
                idBonus == BonusActivity.Companion.EnumBonus.BONUS_BOVEDA_TICKETS.idCM
            ) {
                args.putBoolean("HAS_DARKMODE", false)
            }
            r.arguments = args
            return r
        }

        /**
         * Lets the caller set the dark mode flag directly instead of deriving it from a bonus id.
         */
        fun newDarkModeInstance(
            titleToolbar: String,
            urlWebView: String,
            type: Int,
            captionMessage: Int,
            hasDarkMode: Boolean
        ): WebViewSavingFragment {
            val r = WebViewSavingFragment()
            val args = Bundle()
            args.putString("name_toolbar_simple", titleToolbar)
            args.putString("url", urlWebView)
            args.putInt("type", type)
            args.putInt("MESSAGE", captionMessage)
            args.putBoolean("HAS_DARKMODE", hasDarkMode)
            r.arguments = args
            return r
        }

        /**
         * The bonusType stored under BONUS decides which name onViewCreated gives the JavaScript
         * bridge.
         */
        fun newBonusInstance(
            titleToolbar: String,
            urlWebView: String,
            type: Int,
            captionMessage: Int,
            bonusType : Int,
            idBonus: String
        ): WebViewSavingFragment {
            val r = WebViewSavingFragment()
            val args = Bundle()
            args.putString("name_toolbar_simple", titleToolbar)
            args.putString("url", urlWebView)
            args.putInt("type", type)
            args.putInt("MESSAGE", captionMessage)
            args.putInt("BONUS", bonusType)
            args.putString("BONUS_ID", idBonus)
            // Only this bonus id turns the dark mode parameter off; for every other id the default
            // of true applies.
            if (idBonus == BonusActivity.Companion.EnumBonus.BONUS_BENEFICIOS.idCM) {
                args.putBoolean("HAS_DARKMODE", false)
            }
            r.arguments = args
            return r
        }

    }

    /**
     * Examples traced through the branches. A dark theme with dark mode allowed and amount 500
     * gives ?colormode=1&monto=500. A light theme with amount 500 gives ?monto=500. A light theme
     * with no amount leaves just ?, which is returned as an empty string so the URL gets no query.
     */
    private fun buildUrlQuery(): String {

        var urlQuery: String

        // DarkMode
        urlQuery = if (hasDarkMode) {
            // When dark mode is allowed, the colour parameter opens the query. A light theme
            // leaves a bare question mark that the amount step either fills or the return drops.
            if (BadApplication.themeMode == ThemeHelper.getDarkMode()) {
                "?colormode=1"
            } else {
                "?"
            }
        } else {
            if (BadApplication.themeMode == ThemeHelper.getDarkMode()) {
                "&colormode=1"
            } else {
                "?"
            }
        }

        // Amount
        if (amount.isNotEmpty()) urlQuery = if (urlQuery == "?") {
            "${urlQuery}monto=$amount"
        } else {
            "${urlQuery}&monto=$amount"
        }

        // Return
        return if (urlQuery == "?") "" else urlQuery

    }

    /**
     * Uses fragmentManager with a non-null assertion, so it must run while the fragment is
     * attached. onViewCreated calls it before the page starts loading.
     */
    override fun showLoading() {
        mLoadingDialog = LoadingDialogFragment()
        mLoadingDialog.show(fragmentManager!!, null)
    }

    /**
     * Dismissing with allowed state loss lets this still run when a WebView callback arrives after
     * the fragment state has been saved.
     */
    override fun hideLoading() {
        mLoadingDialog.dismissAllowingStateLoss()
    }

    /**
     * Hooks the WebView callbacks so that the loading dialog opened in onViewCreated closes once
     * the page finishes or fails. Each override calls super first, so the default WebViewClient
     * behaviour is kept.
     */
    inner class LoadingWebViewClient : WebViewClient() {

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

        /**
         * HTTP error statuses on any requested resource also close the loading dialog, not only
         * errors on the main page.
         */
        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            hideLoading()
        }


        /**
         * The super call keeps the default WebViewClient handling of an SSL error, which cancels
         * the request; the loading dialog is then closed.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            hideLoading()
        }
    }

    /**
     * Only copies the arguments into fields here. View lookups wait until onViewCreated, because
     * they go through requireView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_web_view_saving, container, false)
        arguments?.let { bundle ->
            titleToolbar = bundle.getString("name_toolbar_simple", getString(R.string.app_name))
            // Throws if the url key is missing, so every factory must supply it.
            urlWeb = bundle.getString("url")!!
            urlWebReward = bundle.getString("url_reward", "")
            type = bundle.getInt("type", -1)
            bonusType = bundle.getInt("BONUS", -1)
            amount = bundle.getString("amount", "")
            bonusId = bundle.getString("BONUS_ID", "")
            // Missing keys fall back to defaults: -1 for the numbers, empty strings, dark mode
            // allowed, and the app name as the title.
            hasDarkMode = bundle.getBoolean("HAS_DARKMODE", true)

        }
        return view
    }

    /**
     * The order of steps matters. setupToolbar needs titleToolbar from onCreateView, and the
     * loading dialog has to exist before loadUrl so that the client callbacks have something to
     * dismiss.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // Entry analytics for the product type run once each time the view is created.
        trackEvent(type)

        showLoading()

        // The close icon acts as a back press on the host activity.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.onBackPressed()
        }

        val webViewSavings : WebView = requireView().findViewById(ViewIds.webViewSaving)

        webViewSavings.settings.javaScriptEnabled = true
        // Clearing the cache and setting LOAD_NO_CACHE makes each visit fetch the page from the
        // network instead of a stored copy.
        webViewSavings.clearCache(true)
        webViewSavings.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        webViewSavings.webViewClient = LoadingWebViewClient()

        val myWebChromeClient = WebChromeClient()
        webViewSavings.webChromeClient = myWebChromeClient

        // The built query is joined directly onto urlWeb, with no separator added in between.
        webViewSavings.loadUrl("$urlWeb${buildUrlQuery()}")

        // Exposes WebAppInterface to page scripts as AndroidInterface when the bonus type is 12
        // and as Android otherwise. The product type and reward link passed here fix how each
        // later script call behaves.
        webViewSavings.addJavascriptInterface(
            WebAppInterface(
                webViewSavings.context!!,
                activity!!,
                requireView().findViewById(ViewIds.webViewSaving),
                type,
                urlWebReward
            ),
            if (bonusType == 12) "AndroidInterface" else "Android"
        )
    }

    /**
     * Receives calls from page scripts. Methods marked JavascriptInterface run on a WebView
     * background thread, so most of them post their work with runOnUiThread before touching
     * dialogs or the activity.
     */
    class WebAppInterface(
        private val context: Context,
        private val act: FragmentActivity,
        private val view: View,
        private val ideProduct: Int,
        private val urlReward: String
    ) {
        // Product 12 talks to the bonus screen, 13 needs no listener, the rest to the savings screen
        private val listener: Any = when (ideProduct) {
            // The cast runs at construction, so it throws ClassCastException right away if the
            // activity does not implement the interface chosen for the product.
            12 -> act as BonusMessenger
            13 -> Unit
            else -> act as SavingViewOnClickChangeFragment
        }

        /**
         * The flags hasRouletteAccount and hasPartnerInvestment and the name
         * androidNamePartnerInvestment are read from the app's default shared preferences.
         */
        private val preferences =
            PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

        /**
         * Shared positive-button listener that only closes the dialog.
         */
        object DismissClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
            }
        }

        //<editor-fold desc="click del WebView">

        @JavascriptInterface
        fun onMessage(str: String) = act.runOnUiThread {
            (listener as BonusMessenger).showInfo(str)
        }

        /**
         * The page reports true to accept and false to decline. On true, the product type picks
         * the opening flow. On false, a decline event is tracked for some products and an
         * information dialog about the contract is shown.
         */
        @JavascriptInterface
        @SuppressLint("StringFormatInvalid")
        fun actionButton1(boolean: Boolean) = act.runOnUiThread {
            if (boolean) {
                when (ideProduct) {
                    // Ruleta
                    0 -> {
                        RouletteTracker(context).trackEvent(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_2)
                        // An existing roulette account blocks opening. OK only dismisses the
                        // dialog, while Cancel also sends a close event.
                        if (preferences.getBoolean("hasRouletteAccount", false)) {
                            Utils.showAlertDialog(
                                context = act,
                                title = act.getString(R.string.app_name),
                                message = context.getString(R.string.lbl_unavailable_roulette_opening),
                                positiveText = act.getString(R.string.scanner_action_ok),
                                positiveListener = DismissClickListener,
                                negativeText = act.getString(R.string.btn_cancel),
                                negativeListener = object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        CloseAnalytics(context).trackCloseEvent(CloseTracker.CloseEvent.CLOSE_TAG_2)
                                        dialog.dismiss()
                                    }
                                }, cancelListener = null
                            )
                        } else {
                            // A client at level N2 cannot open this product and gets the error
                            // dialog, which finishes the activity. Any other level, including an
                            // unrecognised one, continues opening through the host.
                            when(ProductCodes.getClientLevel()) {
                                "N2" -> showErrorDialog(context.getString(R.string.lbl_main_roulette))
                                else -> (listener as SavingViewOnClickChangeFragment).onContinueOpening()
                            }
                        }
                    }
                    // Inversión socio
                    1 -> {
                        PartnerInvestmentAnalytics(context).track(
                            PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_1
                        )
                        // When a partner investment already exists, the dialog names the product
                        // using the name stored in preferences, falling back to the bundled
                        // string. Both buttons record tag 21.
                        if (preferences.getBoolean("hasPartnerInvestment", false)) {
                            TraditionalInvestmentTracker(context).track(
                                InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_20,
                                "3"
                            )
                            val remoteNamePartnerInvest = preferences.getString(
                                "androidNamePartnerInvestment",
                                context.getString(R.string.lbl_main_partner_investment)
                            )
                            Utils.showAlertDialog(
                                context = act,
                                title = act.getString(R.string.app_name),
                                message = context.getString(
                                    R.string.lbl_unavailable_partner_investment_opening,
                                    remoteNamePartnerInvest
                                ),
                                positiveText = act.getString(R.string.scanner_action_ok),
                                positiveListener = object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        dialog.dismiss()
                                        TraditionalInvestmentTracker(context).track(
                                            InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_21,
                                            "3"
                                        )
                                    }
                                },
                                negativeText = act.getString(R.string.btn_cancel),
                                negativeListener = object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        CloseAnalytics(context).trackCloseEvent(CloseTracker.CloseEvent.CLOSE_TAG_2)
                                        dialog.dismiss()
                                        TraditionalInvestmentTracker(context).track(
                                            InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_21,
                                            "3"
                                        )
                                    }
                                }, cancelListener = null
                            )
                        } else {
                            // When no investment exists yet, the opening events are recorded and
                            // control passes to the host.
                            TraditionalInvestmentTracker(context).track(
                                InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_2,
                                "3"
                            )
                            PartnerInvestmentAnalytics(context).track(
                                PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_3
                            )
                            (listener as SavingViewOnClickChangeFragment).onContinueOpening()
                        }
                    }
                    // Inversión a Plazo
                    2 -> {
                        // Products 2 and 3 apply the same N2 gate, each naming its own product in
                        // the error.
                        ATermInvestmentTrackerImpl(context).trackerATermInvestmentEvent(ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_1)
                        when(ProductCodes.getClientLevel()) {
                            "N2" -> showErrorDialog(context.getString(R.string.lbl_main_azteca_plazo_investment))
                            else -> (listener as SavingViewOnClickChangeFragment).onContinueOpening()
                        }
                    }
                    // Inversión tradicional
                    3 -> {
                        TradInvestmentTracker(context).track(ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_1)
                        when (ProductCodes.getClientLevel()) {
                            "N2" -> showErrorDialog(context.getString(R.string.lbl_main_azteca_investment))
                            else -> (listener as SavingViewOnClickChangeFragment).onContinueOpening()
                        }
                    }
                    // Inversiones Mas
                    4 -> {
                        // Three entry events are recorded before the level check; level N2 also
                        // records an error event before the dialog is shown.
                        MoneyMarketTracker(context).track(
                            AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_2
                        )
                        MoneyMarketTracker(context).track(
                            AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_1
                        )
                        MoneyMarketTracker(context).track(
                            AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_51
                        )

                        when (ProductCodes.getClientLevel()) {
                            "N2" -> {
                                MoneyMarketTracker(context).track(
                                    AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_0
                                )
                                showErrorDialog(context.getString(R.string.lbl_main_azteca_mas_investment))
                            }
                            else -> (listener as SavingViewOnClickChangeFragment).onContinueOpening()
                        }
                    }
                    else -> showErrorDialog(context.getString(R.string.lbl_main_azteca_investment))
                }
            } else {
                // Decline tracking exists only for products 0, 1 and 4; any other type goes
                // straight to the dialog.
                when(ideProduct) {
                    0 -> RouletteTracker(context).trackEvent(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_3)
                    1 -> PartnerInvestmentAnalytics(context).track(
                        PartnerInvestmentTracker.PartnerInvestmentEvent.ON_IS_TAG_2
                    )
                    // Azteca
                    4 -> MoneyMarketTracker(context).track(
                        AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_19
                    )
                }
                // Product 4 gets its own contract message. The dialog receives empty negative text
                // and no negative listener.
                Utils.showAlertDialog(
                    context = act,
                    title = act.getString(R.string.app_name),
                    message = context.getString(if (ideProduct == 4) R.string.lbl_text_info_dialog_contract_iam else R.string.lbl_text_info_dialog_contract),
                    positiveText = act.getString(R.string.scanner_action_ok),
                    positiveListener = object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // Product 4 records its own confirmation event, and every other type
                            // records the generic close event.
                            if (ideProduct == 4) {
                                MoneyMarketTracker(context).track(
                                    AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_20
                                )
                            } else {
                                CloseAnalytics(context).trackCloseEvent(CloseTracker.CloseEvent.CLOSE_TAG_2)
                            }

                            dialog.dismiss()
                        }
                    },
                    negativeText = "",
                    negativeListener = null,
                    cancelListener = null,

                )
            }
        }

        /**
         * Asks for confirmation before leaving the app for urlReward.
         */
        @JavascriptInterface
        fun actionButton2() = act.runOnUiThread {
            openExternalBrowser()
        }

        /**
         * Hands the secondary action to the host. This works only when the listener is the savings
         * interface, which holds for product types other than 12 and 13.
         */
        @JavascriptInterface
        fun actionButton3() = act.runOnUiThread {
            (listener as SavingViewOnClickChangeFragment).onSecondaryAction()
        }

        /**
         * Opens one of two external apps chosen by option, or a link to get the app when it is not
         * installed. Options other than 1 and 2 do nothing. Unlike the other bridge methods, it
         * runs directly on the calling thread.
         */
        @JavascriptInterface
        fun openChambeadorApp(option : Int){
            when(option){
                1 -> {
                    val packageName = "mx.chambeador.buscochambeador"
                    if (Utils.isPackageInstalled(packageName)) {
                        // The non-null assertion throws if the installed package has no launcher
                        // activity.
                        val intent = context.packageManager.getLaunchIntentForPackage(packageName)!!
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data =
                            Uri.parse("https://app-links.example/X1xy")
                        context.startActivity(intent)
                    }
                }
                2 -> {
                    val packageName = "mx.chambeador.soychambeador"
                    if (Utils.isPackageInstalled(packageName)) {
                        val intent = context.packageManager.getLaunchIntentForPackage(packageName)!!
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data =
                            Uri.parse("https://app-links.example/4D6z")
                        context.startActivity(intent)
                    }
                }
            }
        }
        //</editor-fold>

        private fun showErrorDialog(productName: String) {
            // Builds the client-level error message around productName. When
            // DialogCallbacks.onStart is invoked, it records an error event for product 4,
            // finishes the host activity and dismisses the dialog, so this path ends the screen.
            Utils.showInfoDialog(
                fragmentManager = act.supportFragmentManager,
                success = false,
                title = act.getString(R.string.lbl_error_title_partners_open_roulette),
                message = act.getString(R.string.lbl_error_message_level_client_iam, productName),
                folio = "",
                primaryVisible = true,
                primaryText = act.getString(R.string.lbl_text_btn_close),
                secondaryVisible = false,
                secondaryText = "",
                object : DialogCallbacks{
                    override fun onStart(dialog: Dialog) {
                        if (ideProduct == 4) {
                            MoneyMarketTracker(context).track(
                                AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_ERROR_1
                            )
                        }
                        act.finish()
                        dialog.dismiss()
                    }
                }
            )
        }

        /**
         * Shows a confirmation warning about leaving the app. Accept opens urlReward outside the
         * app, and Cancel only dismisses the dialog.
         */
        private fun openExternalBrowser() {
            Utils.showAlertDialog(
                context,
                "",
                "Est\u00e1s a punto de salir de la App. Al continuar, usar\u00e1s tus datos m\u00f3viles.",
                "Aceptar", { dialog, _ ->
                    dialog.dismiss()

                    // First tries a browser-specific URI scheme in a new task. If starting it
                    // throws, for example because no app handles that scheme, the plain link is
                    // opened with ACTION_VIEW instead.
                    try {
                        val uri = Uri.parse("googlechrome://navigate?url=$urlReward")
                        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } catch (e: Exception) {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlReward)))
                    }
                },
                "Cancelar",
                { dialog, _ ->
                    dialog.dismiss()
                },
                null
            )
        }
    }

    /**
     * Hides the subtitle and progress bar, tints the status bar, shows titleToolbar and picks the
     * header colour from the theme. It needs the view, so it runs from onViewCreated after
     * onCreateView has filled titleToolbar.
     */
    fun setupToolbar() {
        requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE

        Utils.setStatusBarColor(
            activity!!,
            R.color.bluish_green_two,
            0
        )

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = titleToolbar

        // A themeMode of 0 selects the primary colour, and any other value selects the dark navbar
        // colour.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(context!!,
                if (BadApplication.themeMode == 0) R.color.sds_color_primary
                else R.color.sds_color_navbar_dark
            )
        )
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.ic_back_light_icon)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sends the entry analytics for the product type. Types 0, 1, 4, 12 and 13 are tracked and any
     * other type sends nothing. Type 13 differs from 12 only by adding bonusId to the event.
     */
    fun trackEvent(type: Int) {
        when (type) {
            // Ruleta
            0 -> RouletteTracker(context!!).trackEvent(
                SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_1
            )

            // Inversiones Mas
            4 -> {
                MoneyMarketTracker(context!!).trackAppsFlyerEvent(EventoAppsFlyer.INVERSION_AZTECA_MAS_1)
                MoneyMarketTracker(context!!).track(AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.ON_IS_TAG_0)
            }

            // Inversión socio
            1 -> {
                PartnerInvestmentAnalytics(context!!).trackWithAppsFlyer("inversion",
                    "socio_2", "ins|ficha|p",
                    EventoAppsFlyer.INVERSION_SOCIO_1)
                TraditionalInvestmentTracker(requireContext()).track(
                    InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_1,
                    "3"
                )
            }

            12 -> {
                BonusDataTracker(context!!).trackEvent(BonusTracker.BonusEvent.BON_TAG_0)
            }

            13 -> {
                BonusDataTracker(context!!)
                    .trackEvent(BonusTracker.BonusEvent.BON_TAG_0, bonusId)
            }
        }
    }

}
