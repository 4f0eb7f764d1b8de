/*
 * Shows a personal-credit information page in a WebView and passes the user's choices to the
 * presenter and the hosting PersonalActivity. onViewCreated reads the "tipoCreditoSolRec" argument
 * and branches on it. Type 1 either loads a URL directly, when "is_Tor_Capta" is set, or asks the
 * presenter for the credit type. Type 2 asks for initial validation, and any other value finishes
 * the activity. The presenter answers through the InitialValidationView callbacks below, which
 * load the page through showTitle or hand routing, dialogs and amount selection to the activity.
 * The page's JavaScript calls back through WebAppInterfaceCredit, and a LoadingDialogFragment is
 * shown by showLoading8 and dismissed by showLoading.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.personalcredit2.InitialValidationView

import net.grandcentrix.thirtyinch.TiFragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.PersonalCreditPresenter2
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * TiFragment binds the presenter made by providePresenter, and the fragment itself is the view
 * that receives that presenter's callbacks.
 */
class InformativeFragment : TiFragment<PersonalCreditPresenter2, InitialValidationView>(), InitialValidationView {

    /**
     * Holds only the latest dialog from showLoading8, and showLoading dismisses only that one.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Starts from the "tipoCreditoSolRec" argument and is overwritten by showOfferStatus. Its
     * string form goes into analytics events and the activity's dialogs.
     */
    private var creditType: Int = 0
    /**
     * Passed as the flow flag when showRetry routes. It is set by showOfferStatus, and set to true
     * when showTitle loads a captured page.
     */
    private var isFlowActive: Boolean = false
    /**
     * Read from "is_Tor_Capta" only for credit type 1. It decides whether showTitle loads the URL
     * unchanged and which label the TOR trackers receive.
     */
    private var isTorCapta: Boolean = false
    /**
     * Host of the last URL given to showTitle. While it is null, the host comparison in
     * shouldOverrideUrlLoading is false, so every link opens outside the app.
     */
    private var contentHost: String? = null

    /**
     * These getters look the view up on each access and yield null once the fragment has no view,
     * so the ?. calls on them then do nothing.
     */
    private val tvTitleBar: TextView?
        get() = view?.findViewById(ViewIds.tvTitleBar)
    private val ivClose: AppCompatImageView?
        get() = view?.findViewById(ViewIds.ivClose)
    private val tvSubtitleBar: TextView?
        get() = view?.findViewById(ViewIds.tvSubtitleBar)
    private val wvContent: WebView?
        get() = view?.findViewById(ViewIds.wvContent)

    /**
     * Called by TiFragment to build the presenter that this fragment serves as view for.
     */
    override fun providePresenter(): PersonalCreditPresenter2 {
        return PersonalCreditPresenter2(requireContext())
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_informative_credit, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The status bar is recoloured only when the layout containing progressBar is present,
        // that is, after the view exists.
        val viewExist = view?.findViewById<ProgressBar?>(ViewIds.progressBar)
        if(viewExist !=null) {
            Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loading = view.findViewById<ProgressBar>(ViewIds.progressBar)
        loading.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
        // The background is set from a colour resource passed to getDrawable.
        val rootContainer = view.findViewById<ConstraintLayout>(ViewIds.rootContainer)
        // The root background switches on BadApplication.themePosition being 0.
        rootContainer.background = ContextCompat.getDrawable(requireContext(),
            if(BadApplication.themePosition ==0) R.color.sds_color_primary else R.color.sds_color_navbar_dark)

        // Closing ends the whole hosting activity, not just this fragment.
        ivClose?.setOnClickListener {
            requireActivity().finish()
        }
        ivClose?.setImageResource(R.drawable.sds_icons_cerrar)
        tvSubtitleBar?.visibility = View.GONE

        // The page calls back into the app through the "Android" object
        wvContent?.addJavascriptInterface(WebAppInterfaceCredit(requireContext()), "Android")
        wvContent?.canGoBack()
        // JavaScript must be on for the page to reach the "Android" object added above.
        wvContent?.settings?.javaScriptEnabled = true
        // Passing true also clears the disk cache, so each new view fetches the page again.
        wvContent?.clearCache(true)
        wvContent?.webViewClient = object : WebViewClient() {
            // Every finished page load dismisses the current loading dialog.
            override fun onPageFinished(view: WebView, url: String) {
                showLoading()
            }

            // Returning true means the WebView never follows a link on its own. For example, with
            // contentHost taken from showTitle's URL, a link to that host in any letter case is
            // loaded here. A link to any other host, or with no host at all, goes to
            // openExternally.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val host = Uri.parse(url).host
                if (host != null && host.equals(contentHost, ignoreCase = true)) {
                    view.loadUrl(url)
                } else {
                    openExternally(url)
                }
                return true
            }
            override fun onLoadResource(view: WebView, url: String) {

            }
        }

        // Arguments
        creditType = requireArguments().getInt("tipoCreditoSolRec")
        // Shown before branching. In the captured branch, showLoading dismisses it and showTitle
        // shows a new one, and onPageFinished dismisses that one.
        showLoading8()
        when(creditType) {
            1 -> {
                tvTitleBar?.text = requireArguments().getString("CREDIT_TITLE")
                isTorCapta = requireArguments().getBoolean("is_Tor_Capta",false)

                if(isTorCapta){
                    showLoading()
                    val tracker = CreditTorTracker(requireContext())
                    tracker.trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_22,
                        "", "", "", "", "", "",
                        if (isTorCapta) "tor_capt" else "tor_abierto")
                    // The URL comes straight from the arguments, so the captured page loads
                    // without a presenter round trip. The presenter's flags are set only after
                    // loading starts.
                    val url = requireArguments().getString("url","")
                    this.showTitle(url)
                    presenter.torCaptured = isTorCapta
                    presenter.creditFlag = false
                    presenter.torOpenMarket = true
                }else{
                    // Tells the presenter whether the title equals the fixed cash-credit title,
                    // and the outcome returns through the view callbacks.
                    presenter.loadCreditType(requireArguments().getString("CREDIT_TITLE").equals("Solicitud Cr\u00e9dito en Efectivo"))
                }
            }
            2 -> {
                // Reuses the request title with "Solicitud" replaced by "Recompra". The !! throws
                // if CREDIT_TITLE is missing.
                tvTitleBar?.text = requireArguments().getString(
                    "CREDIT_TITLE")!!.replace("Solicitud", "Recompra"
                )

                presenter.loadInitialValidation()
            }
            else -> {
                requireActivity().finish()
            }
        }
    }

    /**
     * Records contentHost before loading so that link checks match the new page. The dialog shown
     * here is dismissed by onPageFinished.
     */
    override fun showTitle(url: String) {
        showLoading8();
        contentHost = Uri.parse(url).host
        val WITH_COLOR = "?colormode=1"
        if(isTorCapta){
            isFlowActive = true
            wvContent?.loadUrl(url)
        }else{
            // The color-mode query is added only when BadApplication.themePosition equals
            // ScreenHelper.colorMode(). It is appended as a plain string, so a URL that
            // already has a query ends up with a second "?".
            wvContent?.loadUrl(url+(if(BadApplication.themePosition ==ScreenHelper.colorMode()) WITH_COLOR else ""))
        }
    }


    /**
     * Routes through the activity, with product code "24" when the title equals the fixed
     * cash-credit title and "10" otherwise. The cast throws if another activity hosts this
     * fragment.
     */
    override fun showStep(step: Int, flow: Boolean) {
        (activity as PersonalActivity).routeByProduct(step, flow, step, requireArguments().getInt("mensajeOrigen"), if (requireArguments().getString(
                "CREDIT_TITLE"
        ).equals("Solicitud Cr\u00e9dito en Efectivo")) "24" else "10")
    }

    /**
     * The OMO analytics event is sent only for the fixed cash-credit title, but the activity's
     * dialog is shown in every case.
     */
    override fun showMessage(message: String) {
        if (requireArguments().getString("CREDIT_TITLE")
                .equals("Solicitud Cr\u00e9dito en Efectivo")
        ) {
            val gTagger = CreditPersonalAnalytics(requireContext())
            gTagger.sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_OMO,
                "personal_2",
                creditType.toString(),
                ""
            )
        }
        (activity as PersonalActivity).showOmoDialog(message, creditType.toString())
    }

    /**
     * Same pattern as showMessage: the RENAPO event is logged only for the fixed title, and the
     * dialog with its folio is always shown.
     */
    override fun showDialog(message: String, folio: String) {
        if (requireArguments().getString("CREDIT_TITLE")
                .equals("Solicitud Cr\u00e9dito en Efectivo")
        ) {
            val gTagger = CreditPersonalAnalytics(requireContext())
            gTagger.sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_RENAPO,
                "personal_2",
                creditType.toString(),
                ""
            )
        }
        (activity as PersonalActivity).showRenapoDialog(message, folio, creditType.toString())
    }

    /**
     * Stores both values first, and only creditType 1 acts on them. When continuing with the fixed
     * title, an AppsFlyer credit event is logged by mensajeOrigen: 1 maps to notifications, 2 to
     * available products and anything else to home. When not continuing, the activity routes using
     * the product from the presenter.
     */
    override fun showOfferStatus(
        creditType: Int,
        continuar: Boolean,
        product: String
    ) {
        this.creditType = creditType
        this.isFlowActive = continuar
        if(creditType == 1){

            if (continuar) {
                if (requireArguments().getString("CREDIT_TITLE")
                        .equals("Solicitud Cr\u00e9dito en Efectivo")
                ) {
                    if (requireArguments().getInt("mensajeOrigen") == 1) {
                        BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                            TipoFlujo.CLIENTE_NUEVO,
                            OrigenFlujo.NOTIFICACIONES,
                            EventoAppsFlyer.CREDITO
                        )
                    } else if (requireArguments().getInt("mensajeOrigen") == 2) {
                        BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                            TipoFlujo.CLIENTE_NUEVO,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CREDITO
                        )
                    } else {
                        BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                            TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME,
                            EventoAppsFlyer.CREDITO
                        )
                    }

                }
            } else {

                (activity as PersonalActivity).routeByProduct(
                    creditType, continuar, creditType, requireArguments().getInt(
                        "mensajeOrigen"
                    ),
                    product
                )
            }
        }
    }

    /**
     * Hands the presenter's validation result to the activity together with the stored credit type
     * and the message origin.
     */
    override fun showValidation(initialValidationResponse: InitialValidationResponse) {
        (activity as PersonalActivity).showAmountSelection(this.creditType,
            requireArguments().getInt("mensajeOrigen"),
            initialValidationResponse)
    }

    /**
     * Repeats routing with the stored creditType and isFlowActive, choosing "24" or "10" by title
     * exactly as showStep does.
     */
    override fun showRetry() {
        (activity as PersonalActivity).routeByProduct(this.creditType, this.isFlowActive, this.creditType, requireArguments().getInt("mensajeOrigen"),if (requireArguments().getString("CREDIT_TITLE").equals("Solicitud Cr\u00e9dito en Efectivo")) "24" else "10")
    }

    /**
     * Despite the name, this hides the loading dialog, and it does nothing if none was shown.
     */
    override fun showLoading() {
        loadingDialog?.dismiss()
    }
    /**
     * Keeps a reference to the shown dialog so that showLoading can dismiss it.
     */
    fun showLoading8() {
        loadingDialog = LoadingDialogFragment.show2(requireFragmentManager())
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * When no app can handle the URL, the exception is swallowed and nothing happens.
     */
    private fun openExternally(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Opens HtmlViewerActivity with the title and URL as extras, started in a new task.
     */
    private fun openHtmlViewer(title: String, url: String) {
        val intent = Intent(context, HtmlViewerActivity::class.java)
        intent.putExtra(HtmlViewerActivity.titleExtraKey, title)
        intent.putExtra(HtmlViewerActivity.urlExtraKey, url)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    companion object {
        fun newInstance() = InformativeFragment()
        /**
         * Class name for use as a fragment tag, and null only if the class has no canonical name.
         */
        val tag: String? = InformativeFragment::class.java.canonicalName
    }

    /**
     * An inner class, so its methods reach the fragment's arguments, presenter and fields. WebView
     * runs these JavaScript calls on a background thread, so presenter and dialog work is posted
     * to the UI thread, and requireArguments throws if the fragment is detached.
     */
    inner class WebAppInterfaceCredit(private var mContext: Context) {
        @JavascriptInterface
        fun actionButton1() {
            if (requireArguments().getString("CREDIT_TITLE")
                    .equals("Solicitud Cr\u00e9dito en Efectivo")
            ) {
                val gTagger = CreditPersonalAnalytics(requireContext())
                gTagger.sendPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_1,
                    "personal_2",
                    creditType.toString(),
                    ""
                )

                // Same mensajeOrigen mapping as in showOfferStatus, but logging the CREDIT19
                // event.
                if (requireArguments().getInt("mensajeOrigen") == 1) {
                    BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.NOTIFICACIONES,
                        EventoAppsFlyer.CREDIT19
                    )
                } else if (requireArguments().getInt("mensajeOrigen") == 2) {
                    BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.PRODUCTOS_DISPONIBLES,
                        EventoAppsFlyer.CREDIT19
                    )
                } else {
                    BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,OrigenFlujo.HOME,
                        EventoAppsFlyer.CREDIT19)
                }
            }

            // If the fragment has no activity, neither the dialog nor the RENAPO check runs.
            activity?.runOnUiThread {
                showLoading8()
                presenter.checkRenapoService()
            }

        }

        @JavascriptInterface
        fun actionButton1(torSolicitud: Boolean) {
            if (requireArguments().getString("CREDIT_TITLE")
                    .equals("Solicitud Cr\u00e9dito en Efectivo")
            ) {
                val gTagger = CreditPersonalAnalytics(requireContext())
                gTagger.sendPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_1,
                    "personal_2",
                    creditType.toString(),
                    ""
                )

                if (requireArguments().getInt("mensajeOrigen") == 1) {
                    BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.NOTIFICACIONES,
                        EventoAppsFlyer.CREDIT19
                    )
                } else if (requireArguments().getInt("mensajeOrigen") == 2) {
                    BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.PRODUCTOS_DISPONIBLES,
                        EventoAppsFlyer.CREDIT19
                    )
                } else {
                    BadApplication.requestManagerFrom(context).trackAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,OrigenFlujo.HOME,
                        EventoAppsFlyer.CREDIT19)
                }
            }else{
                val tracker = CreditTorTracker(requireContext())
                tracker.trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_23,
                    "","","","","","",
                    if(isTorCapta) "tor_capt" else "tor_abierto")
            }

            activity?.runOnUiThread {
                showLoading8()
                presenter.checkRenapoService()
            }

        }

        @JavascriptInterface
        fun actionButton2() {
            // Opens a fixed web address in an external app.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("http://www.bank.example")
            startActivity(intent)
        }

        @JavascriptInterface
        fun actionButton3() {
            // Shows the contract URL from ISolicitudTorView in the in-app HTML viewer under the
            // title "Contrato".
            this@InformativeFragment.openHtmlViewer("Contrato",ISolicitudTorView.urls.contractUrl())
        }

        @JavascriptInterface
        fun actionButtonClose(){
            // Lets the page close the whole activity, as the close icon does.
            requireActivity().finish()
        }
    }


}
