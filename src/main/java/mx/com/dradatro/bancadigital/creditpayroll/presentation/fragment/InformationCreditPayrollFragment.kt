/*
 * Shows a credit product's information page in a WebView and passes the user's decision to
 * continue on to the host activity, which must implement CreditPayrollInit. onViewCreated reads
 * the fragment arguments, shows a loading dialog and loads the URL with a JavaScript bridge named
 * "Android". When the page finishes without a main-frame error, the presenter is asked to simulate
 * a loan; otherwise the host ends the flow. Page buttons call the bridge either to open the
 * contract or to log an event and hand the offer to the host. The offer reaches
 * showCreditPayrollData before or after the user continues, and awaitingData joins both orders so
 * the host gets onLoanDataReady either way.
 */
package mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.payfrequency.PayFrequency
import ObmeVia.payroll2.InformationCreditPayrollPresenter

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.model.Plazos
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.InformationCreditPayrollView
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTrackerImpl
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity

import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts as the thirtyinch view of InformationCreditPayrollPresenter, so the presenter drives the
 * screen through the InformationCreditPayrollView methods. The fragment handles the toolbar close
 * click itself.
 */
class InformationCreditPayrollFragment : TiFragment<InformationCreditPayrollPresenter, InformationCreditPayrollView>(),
    InformationCreditPayrollView, View.OnClickListener {

    /**
     * Host callbacks, set in onAttach. The field stays null when the activity does not implement
     * CreditPayrollInit.
     */
    private var creditPayrollInit: CreditPayrollInit? = null
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Offer terms stored by showCreditPayrollData and handed to the host unchanged.
     */
    private var plazos: ArrayList<Plazos> = ArrayList()
    /**
     * Set by the main-frame error callbacks and read in onPageFinished.
     */
    private var pageLoadFailed = false
    /**
     * Raised by trackAndContinue when the user continues before any offer has arrived, so that
     * showCreditPayrollData forwards the offer itself.
     */
    private var awaitingData = false

    /**
     * Contract the host activity implements. Every hand-off out of this screen goes through it.
     */
    interface CreditPayrollInit {
        /**
         * Reached from two places: trackAndContinue when the offer is already stored, or
         * showCreditPayrollData when the user continued first.
         */
        fun onLoanDataReady(
            amount: Int,
            term: Int,
            plazos: ArrayList<Plazos>,
            solicitudId: String,
            clientName: String,
            topUpFlag: String,
            topUpBalance: String,
            depositAmount: String
        )

        /**
         * Called through the view's finishFlow and after a page load has failed.
         */
        fun finishFlow()
        /**
         * Unless overridden, this maps cancelable to b and finishOnDismiss to openAdvance and
         * forwards to showInfoDialog.
         */
        fun loadFragmentHide(
            title: String,
            message: String,
            iconRes: Int,
            buttonText: String,
            animation: String,
            cancelable: Boolean? = null,
            finishOnDismiss: Boolean = false
        ) = showInfoDialog(title, message, iconRes, buttonText, animation, cancelable, finishOnDismiss)

        /** Shows the information card; b toggles its image and openAdvance what its button opens. */
        fun showInfoDialog(
            title: String,
            subtitle: String,
            icon: Int,
            button: String,
            jsonAnimation: String,
            b: Boolean? = null,
            openAdvance: Boolean = false
        )
    }

    /**
     * The host is cast to CreditPayrollInit. A ClassCastException is dropped, which leaves
     * creditPayrollInit null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            creditPayrollInit = activity as CreditPayrollInit
        } catch (ex: ClassCastException) {}
    }

    /**
     * TiFragment calls this to build the presenter, which gets both the context and this fragment
     * as its view.
     */
    override fun providePresenter(): InformationCreditPayrollPresenter {
        return InformationCreditPayrollPresenter(context, this)
    }

    // 1 shows the loading dialog, 0 hides it
    override fun setLoading(isLoading: Int) {
        // Values other than 1 and 0 do nothing. For 1, any dialog already showing is dismissed
        // first, so two calls in a row leave exactly one dialog. The new dialog is shown only
        // while a FragmentManager is available.
        when (isLoading) {
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                if (fragmentManager != null) {
                    loadingDialog!!.show(requireFragmentManager(), null)
                }
            }
            0 -> loadingDialog?.dismiss()
        }
    }

    /**
     * Lets the presenter end the flow by delegating to the host.
     */
    override fun finishFlow() {
        creditPayrollInit!!.finishFlow()
    }

    override fun onClick(view: View?) {
        val id = view!!.id
        when (id) {
            // Only the close icon is matched: its id, looked up in the current view, is compared
            // with the clicked id. Other views fall through with no action.
            requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).id -> {
                // Asks for confirmation. Accepting finishes the whole activity; cancelling only
                // dismisses the alert.
                Utils.showAlertDialog(
                    requireContext(),
                    getString(R.string.app_name),
                    getString(R.string.cn_alert_close_operation_fp),
                    getString(R.string.btn_accept),
                    { dialog, which -> requireActivity().finish() }, getString(R.string.btn_cancel), { dialog, which -> dialog.dismiss() }, null
                )
            }
        }
    }

    inner class WebAppInterfaceCredit(private val mContext: Context) {
        @JavascriptInterface
        fun actionButton1(valueCheckBox: Boolean) {
            // With IS_INFO_WITH_CHECK set, continuing requires the page's checkbox to be ticked.
            // Without that flag, every call continues.
            if (isInfoWithCheck) {
                if (valueCheckBox) {
                    // trackAndContinue uses the host and the presenter, so it is posted to the UI
                    // thread.
                    requireActivity().runOnUiThread { trackAndContinue() }
                } else {
                    var messageAlert = "${getString(R.string.cn_alert_message_contract)} "
                    // productId 3 and 4 each append their own text. Any other value, including the
                    // default 1, appends cn_credito_nomina_azteca.
                    messageAlert = if (productId == 3) {
                        messageAlert + getString(R.string.cn_collaborator_gs)
                    } else if (productId == 4) {
                        messageAlert + getString(R.string.cn_credito_personal_programas_sociales)
                    } else {
                        messageAlert + getString(R.string.cn_credito_nomina_azteca)
                    }
                    Utils.showAlertDialog(
                        context!!,
                        getString(R.string.app_name),
                        messageAlert,
                        getString(R.string.btn_accept),
                        { dialog, which ->
                            dialog.dismiss()
                            // Accepting only dismisses the alert and logs ON_TAG_7; the user stays
                            // on the page.
                            PortabilityToBazTrackerImpl(context!!).trackPortabilityToBazEvent(
                                PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_7
                            )
                        }
                        , "", { dialog, which -> dialog.dismiss() },
                        null
                    )
                }
            } else {
                requireActivity().runOnUiThread { trackAndContinue() }
            }
        }

        @JavascriptInterface
        fun actionButton3() {
            // Opens the URL_CONTRACT argument in HtmlViewerActivity under the title "Contrato". If
            // the argument was absent, an empty string is passed.
            val intent = Intent(context, HtmlViewerActivity::class.java)
            val bundle = Bundle()
            bundle.putString(HtmlViewerActivity.titleExtraKey, "Contrato")
            bundle.putString(HtmlViewerActivity.urlExtraKey, contractUrl)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * These defaults hold until the arguments and the presenter fill them in. An empty solicitudId
     * means no offer has arrived yet.
     */
    private var isInfoWithCheck = false
    private var solicitudId = ""
    private var clientName = ""
    private var productId = 1
    private var contractUrl = ""
    private var amountLimit = 1000
    private var termLimit = 1000
    /**
     * The top-up values are kept as text, exactly as showCreditPayrollData receives them.
     */
    private var topUpFlag = "0"
    private var topUpBalance = "0.0"
    private var depositAmount = "0.0"

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_information_creditpayroll, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the fragment, not only the first, so the presenter's lookup
        // repeats each time.
        presenter.loadUserId()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary1, 0)
        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ic_back)
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(requireContext(), if (BadApplication.themeMode == 0) {requireArguments().getInt("COLOR_TB")} else R.color.sds_color_navbar_dark))
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = requireArguments().getString("TITLE_TOOLBAR")
        requireView().findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility = View.GONE
        ivClose.setOnClickListener(this)
        // Missing arguments fall back to product 1, no checkbox requirement and an empty contract
        // URL.
        productId = requireArguments().getInt("ID_PRODUCT", 1)
        isInfoWithCheck = requireArguments().getBoolean("IS_INFO_WITH_CHECK", false)
        contractUrl = requireArguments().getString("URL_CONTRACT", "")
        // The dialog shown here is hidden by onPageFinished or by one of the error callbacks.
        setLoading(1)
        val info = requireView().findViewById<WebView>(ViewIds.wv_view_information)
        // The bridge and the client are attached before loadUrl so the first page already has
        // them. Without a URL argument, nothing is loaded.
        info.addJavascriptInterface(WebAppInterfaceCredit(requireContext()), "Android")
        info.canGoBack()
        val webSettings = info.settings
        webSettings.javaScriptEnabled = true
        // Passing true also clears disk files, so the page is fetched fresh instead of served from
        // cache.
        info.clearCache(true)
        info.webViewClient = CreditWebViewClient()
        val url = requireArguments().getString("URL")
        if (url != null) {
            info.loadUrl(url)
        }
        trackView(productId)
    }

    /**
     * Runs when the user continues from the page. With a solicitudId the stored offer goes
     * straight to the host. Otherwise awaitingData is raised and the presenter is asked for the
     * final result, and showCreditPayrollData completes the hand-off.
     */
    private fun trackAndContinue() {
        // productId values other than 1, 3 and 4 send no event.
        when (productId) {
            1 -> CreditPayrollTrackerImpl(requireContext()).trackCreditPayrollEvent(
                CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_3
            )
            3 -> CreditEmployeeTrackerImpl(requireContext()).trackCreditEmployeeEvent(
                CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_2
            )
            4 -> CreditBienestarTrackerImpl(requireContext()).trackCreditBienestarEvent(
                CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_2
            )
        }
        if (solicitudId.isNotEmpty()) {
            creditPayrollInit!!.onLoanDataReady(amountLimit, termLimit, plazos, solicitudId, clientName, topUpFlag, topUpBalance, depositAmount)
        } else {
            awaitingData = true
            presenter.showFinalResult(true)
        }
    }

    /**
     * Logs the screen view per product. Product 1 uses the AppsFlyer call with empty extra fields,
     * while 3 and 4 use their plain trackers.
     */
    private fun trackView(productId: Int) {
        when (productId) {
            1 -> CreditPayrollTrackerImpl(requireContext()).trackPayrollEventAppsFlyer(
                CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_2,
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.PARA_TI,
                EventoAppsFlyer.CREDITO_NOMINA1,
                "",
                "",
                "",
                ""
            )
            3 -> CreditEmployeeTrackerImpl(requireContext()).trackCreditEmployeeEvent(
                CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_1
            )
            4 -> CreditBienestarTrackerImpl(requireContext()).trackCreditBienestarEvent(
                CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_1
            )
        }
    }

    /**
     * Simulates for the current productId with "0" as the other two arguments. It runs after every
     * successful page finish, so each in-place navigation repeats the request.
     */
    private fun fetchOffers() {
        presenter.simulateLoan("0", productId, "0")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class CreditWebViewClient : WebViewClient() {
        /**
         * WebView also calls this after a failed load, which is why pageLoadFailed decides between
         * ending the flow and fetching offers.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            setLoading(0)
            if (pageLoadFailed) {
                creditPayrollInit!!.finishFlow()
            } else {
                fetchOffers()
            }
        }

        // Pages on the host of the URL argument load in place. Any other site opens outside the
        // app, away from the "Android" interface.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Kotlin's nullable equals treats two null hosts as equal, so URLs without a host load
            // in place when the URL argument also has none.
            if (Uri.parse(url).host.equals(Uri.parse(requireArguments().getString("URL", "")).host, ignoreCase = true)) {
                view.loadUrl(url)
            } else {
                try {
                    // If no app can open the link, the ActivityNotFoundException is dropped and
                    // the tap does nothing.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
            }
            // Returning true means WebView never loads the URL by itself; same-host pages load
            // only through the loadUrl call above.
            return true
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // Failures of sub-resources such as images or scripts are ignored.
            if (!request.isForMainFrame) return
            setLoading(0)
            // A main-frame resource or HTTP error, or any SSL error, marks the whole load as failed. The flag is never
            // reset, so a later successful load in this fragment still ends the flow.
            pageLoadFailed = true
        }

        /**
         * Follows the same main-frame rule as onReceivedError, here for HTTP error status codes.
         */
        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
            if (!request.isForMainFrame) return
            setLoading(0)
            pageLoadFailed = true
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The base implementation cancels the load. Unlike the other two callbacks, this one
            // does not check for the main frame.
            super.onReceivedSslError(view, handler, error)
            setLoading(0)
            pageLoadFailed = true
        }
    }

    /**
     * Shows the host's info card: loadFragmentHide forwards to showInfoDialog with b null and
     * openAdvance true. The animation file follows the theme mode.
     */
    override fun hideProgress() {
        creditPayrollInit!!.loadFragmentHide(
            getString(R.string.adn_nomina_rescate_title),
            getString(R.string.adn_nomina_rescate_message),
            R.drawable.ic_acerca_de_ti_exito_green,
            "CONTINUAR",
            if (BadApplication.themeMode == 0) {
                "reloj.json"
            } else {
                "reloj_dark.json"
            },
            null,
            true
        )
    }

    override fun showMessage(name: String) {
        // An empty name keeps the previous clientName, so the host receives the last non-empty
        // name or the initial empty string.
        if (name.isNotEmpty()) {
            this.clientName = name
        }
    }

    /**
     * Stores the offer so trackAndContinue can hand it over later, and forwards it at once if the
     * user has already continued.
     */
    override fun showCreditPayrollData(
        amount: Int,
        months: Int,
        plazosArrayListFilterEdit: ArrayList<Plazos>,
        idSolicitud: String,
        isTopUp: String,
        saldoLiquidarTopUp: String,
        montoADepositar: String
    ) {
        this.plazos = plazosArrayListFilterEdit
        this.solicitudId = idSolicitud
        this.amountLimit = amount
        this.termLimit = months
        this.topUpFlag = isTopUp
        this.topUpBalance = saldoLiquidarTopUp
        this.depositAmount = montoADepositar
        // Only a topUpFlag of "1" sets secondPeriod on the shared PayFrequency instance; any other
        // value leaves it untouched.
        if (isTopUp == "1") {
            PayFrequency.instance.secondPeriod = 2
        }
        // awaitingData stays set after forwarding, so every later call forwards the new offer as
        // well.
        if (awaitingData) {
            creditPayrollInit!!.onLoanDataReady(amount, months, plazos, idSolicitud, clientName, isTopUp, saldoLiquidarTopUp, montoADepositar)
        }
    }

    companion object {
        /**
         * Computed once per class load. The !! holds because a named top-level class always has a
         * canonical name.
         */
        val canonicalName: String = InformationCreditPayrollFragment::class.java.canonicalName!!
    }
}
