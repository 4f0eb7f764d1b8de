/*
 * Hosts the payroll portability step. Depending on its arguments, it either asks
 * PortabilityPresenter for portability right away or loads a product page in a WebView whose
 * JavaScript bridge lets the page continue or decline. The fragment implements
 * PortabilityToBazView, so the presenter drives its loading dialog, and the accounts the presenter
 * gets are forwarded to PortabilityToBazActivity. The inner WebViewClient records main-frame, HTTP
 * and TLS failures in hasError and ends the flow through the host listener when the page finishes.
 * Links on the content origin stay in the WebView, and other links go to an external activity.
 */
package mx.com.dradatro.bancadigital.portability.presentation.othertobaz

import ObmeVia.dialog.LoadingDialogFragment
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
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
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ColorMode
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment.InformationPortabilityFragment
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTrackerImpl
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R

class PortabilityToBazWebFragment : Fragment(), PortabilityToBazView {

    /**
     * Holds the dialog from the latest showLoading call and stays null until then, so hideLoading
     * does nothing before the first show.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * True when the arguments carry isTOR. It picks between the direct presenter request and the
     * web page, and it is also passed to requestPortability.
     */
    private var torFlow = false
    /**
     * Only ever set to true in this class and never reset, so once it is set every later
     * onPageFinished calls finishFlow.
     */
    var hasError = false
    /**
     * The host activity cast to PortabilitylInit in onAttach; it stays null when the host does not
     * implement that interface.
     */
    private var portabilityListener: InformationPortabilityFragment.PortabilitylInit? = null

    /**
     * Read from the amount argument, which defaults to "0" when the key is missing. The direct
     * path runs only when the value is not exactly "0", so a caller passing "0.0" still takes it.
     */
    private var amount: String = "0.0" // monto portabilidad
    /**
     * Copied from TYPE_CARD and handed to setExpressIssuance before the direct request.
     */
    private var cardType: Boolean = false // tipo de tarjeta

    override fun hideLoading() {
        if (loadingDialog != null)
            loadingDialog!!.dismiss()
    }

    override fun showLoading() {
        // Replaces the stored reference. show2 is given the fragment manager, which requires the
        // fragment to be attached.
        loadingDialog = LoadingDialogFragment.show2(
            requireFragmentManager()
        )
    }

    /**
     * Casts the host to PortabilityToBazActivity; any other host throws ClassCastException here.
     */
    override fun showAccounts(accounts: List<AccountProduct>) {
        (activity as PortabilityToBazActivity).showTorAccounts(accounts)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast is swallowed, which leaves portabilityListener null.
            portabilityListener = activity as InformationPortabilityFragment.PortabilitylInit
        } catch (e: ClassCastException) {
        }

    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout supplies every id looked up in onViewCreated and onResume.
        return inflater.inflate(R.layout.fragment_portability_web, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the status bar color only while the view exists and contains the progress bar,
        // for example on returning from HtmlViewerActivity or an external link.
        if (view?.findViewById<ProgressBar?>(ViewIds.progressBar) != null) {
            Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)
        val bar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        bar.visibility = View.GONE
        // In theme mode 0 the background color resource comes from the COLOR_TB argument; any
        // other mode uses the dark navbar color.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themeMode == 0) requireArguments().getInt("COLOR_TB")
                else R.color.sds_color_navbar_dark
            )
        )
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            if (torFlow) "Cambia tu nómina" else "Nómina Plus"
        val group = requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar)
        group.visibility = View.GONE


        // Copies the three arguments written by newInstanceWithArgs; without arguments the field
        // defaults stay in place.
        if (arguments != null) {
            torFlow = requireArguments().getBoolean("isTOR", false)
            amount = requireArguments().getString("amount", "0")
            cardType = requireArguments().getBoolean("TYPE_CARD", false)
        }

        // Closing finishes the whole host activity, not just this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            if (torFlow) "Cambia tu nómina" else "Nómina Plus"
        val group1 = requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar)
        group1.visibility = View.GONE

        // Direct path, which skips the web page. For example, isTOR true with amount "1500"
        // requests portability here at once, while amount "0" or isTOR false loads the page
        // instead.
        if (torFlow && amount != "0") {
            val presenter = PortabilityPresenter(requireContext(), this)
            presenter.setExpressIssuance(cardType)
            presenter.requestPortability(true, amount)
        } else {
            // The web client dismisses this dialog when the page finishes or on any error.
            showLoading()

            val wvContent = requireView().findViewById<WebView>(ViewIds.wvContent)
            // Exposes actionButton1 and actionButton3 to page scripts under the name Android.
            wvContent.addJavascriptInterface(
                WebAppInterfaceCredit(requireContext()),
                "Android"
            )
            wvContent.canGoBack()
            wvContent.settings.javaScriptEnabled = true
            // Clearing the cache including disk files makes each load fetch the page fresh.
            wvContent.clearCache(true)
            wvContent.webViewClient = PortabilityWebViewClient()
            // Dark color mode appends ?colormode=1 to the URL; other modes load it unchanged.
            wvContent.loadUrl(CONTENT_URL + if (BadApplication.themeMode == ColorMode.DARK.value) "?colormode=1" else "")
        }
        // The AppsFlyer event is tracked on both paths, after the chosen path has started.
        PortabilityToBazTrackerImpl(requireContext()).trackPortabilityEventAppsFlyer(
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_2,
            TipoFlujo.CLIENTE_NUEVO,
            OrigenFlujo.PARA_TI,
            EventoAppsFlyer.PORTABILIDAD_NOMINA1
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * hasError is set by a failed main-frame load, HTTP error or any TLS error. The next onPageFinished
     * then ends the flow through the listener.
     */
    inner class PortabilityWebViewClient : WebViewClient() {
        /**
         * Runs even after a failed load, so this is where the flow ends. When hasError is true,
         * portabilityListener must be set.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideLoading()

            if (hasError) {
                portabilityListener!!.finishFlow()
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            hideLoading()
            // Subresource failures only hide the dialog. Only a main-frame failure marks the flow
            // as failed.
            if (request.isForMainFrame) hasError = true
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
            hideLoading()
            if (request.isForMainFrame) hasError = true
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The default handler cancels the load, and every TLS error marks the flow as failed
            // whatever the frame.
            super.onReceivedSslError(view, handler, error)
            hideLoading()
            hasError = true
        }

        /**
         * Always returns true, so the WebView never navigates by itself. Same-origin URLs are
         * loaded here explicitly and all others go to an external app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val target = Uri.parse(url)
            if (isContentOrigin(target)) {
                view.loadUrl(url)
            } else {
                try {
                    // With no app able to handle the URL, the exception is swallowed and the
                    // current page stays.
                    startActivity(Intent(Intent.ACTION_VIEW, target))
                } catch (e: ActivityNotFoundException) {
                }
            }
            return true
        }

        /**
         * Same origin means equal scheme and host, compared case-insensitively, plus an equal
         * port. Uri.getPort gives -1 when no port is written, so a link to the same host that
         * omits the port named in CONTENT_URL counts as foreign.
         */
        private fun isContentOrigin(target: Uri): Boolean {
            val base = Uri.parse(CONTENT_URL)
            return base.scheme.equals(target.scheme, ignoreCase = true) &&
                base.host.equals(target.host, ignoreCase = true) &&
                base.port == target.port
        }
    }

    /**
     * The WebView calls these bridge methods on its own background thread, not the main thread,
     * and they work through the fragment's context.
     */
    inner class WebAppInterfaceCredit
    /** Instantiate the interface and set the context  */
    (private val appContext: Context) {
        @JavascriptInterface
        fun actionButton1(isContinuar: Boolean) {
            PortabilityToBazTrackerImpl(context!!).trackPortabilityToBazEvent(
                PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_5
            )
            if (isContinuar) {
                PortabilityToBazTrackerImpl(context!!).trackPortabilityToBazEvent(
                    PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_3
                )
                // Creates a new presenter on each tap, bound to this fragment as its view, so its
                // loading and account callbacks come back here.
                PortabilityPresenter(context!!, this@PortabilityToBazWebFragment)
                    .requestPortability(torFlow, if (torFlow) amount else "0.0")
            } else {
                PortabilityToBazTrackerImpl(context!!).trackPortabilityToBazEvent(
                    PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_4
                )
                PortabilityToBazTrackerImpl(context!!).trackPortabilityToBazEvent(
                    PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_6
                )
                // The second button has an empty label, and only the accept button logs ON_TAG_7
                // when it dismisses the alert.
                Utils.showAlertDialog(
                    context!!, getString(R.string.app_name),
                    "Para continuar, es necesario aceptar la Solicitud de portabilidad de nómina.",
                    getString(R.string.btn_accept),
                    DialogInterface.OnClickListener { di, which ->
                        di.dismiss()
                        PortabilityToBazTrackerImpl(context!!).trackPortabilityToBazEvent(
                            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_7
                        )
                    },
                    "", DialogInterface.OnClickListener { di, _ -> di.dismiss() }, null
                )
            }
        }

        @JavascriptInterface
        fun actionButton3() {
            // Opens the contract page in HtmlViewerActivity with a fixed title and URL, both
            // passed as extras.
            val intent = Intent(context, HtmlViewerActivity::class.java)
            val bundle = Bundle()
            bundle.putString(HtmlViewerActivity.titleExtraKey, "Contrato")
            bundle.putString(
                HtmlViewerActivity.urlExtraKey,
                "https://services.bank.example:8443/content/CMS/legales/FormatoPortabilidadNomina.html"
            )
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    companion object {
        val logTag = PortabilityToBazWebFragment::class.java.canonicalName

        /**
         * Base of the page load and the reference origin for isContentOrigin.
         */
        private const val CONTENT_URL =
            "https://services.bank.example:8443/content/CMS/app20/android/fichaProducto/Ficha_NominaPlus.html"

        /**
         * Without arguments torFlow stays false, so onViewCreated loads the web page instead of
         * requesting directly.
         */
        fun newInstance(): PortabilityToBazWebFragment {
            return PortabilityToBazWebFragment()
        }

        fun newInstanceWithArgs(
            isTor: Boolean,
            amount: String,
            typeCard: Boolean
        ): PortabilityToBazWebFragment {

            // These keys must match the ones onViewCreated reads: isTOR, amount and TYPE_CARD.
            val args = Bundle()
            args.putBoolean("isTOR", isTor)
            args.putString("amount", amount)
            args.putBoolean("TYPE_CARD", typeCard)
            val fragment = PortabilityToBazWebFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
