/*
 * Hosts a web page in a WebView and turns the page's request action into an advance submission to
 * the hosting activity. onAttach takes the activity as the PayrollAdvanceInit listener;
 * onViewCreated shows the loading dialog, exposes a JavaScript bridge and loads the page;
 * PayrollWebViewClient then either reports an error screen or asks the presenter for the status.
 * Presenter callbacks fill clientName, montos, idSolicitud and category, and the solicitudPending
 * flag lets a request made before that data arrives be submitted once showAmounts delivers it.
 * pageError is shared between the error callbacks and onPageFinished.
 */
package mx.com.dradatro.bancadigital.payrolladvance.presentation.fragment

import ObmeVia.contract.PayrollAdvanceView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.payrolladvance.PayrollAdvancePresenter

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
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import net.grandcentrix.thirtyinch.TiFragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceAnalytics
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceTracker
import mx.com.dradatro.bancadigital.payrolladvance.data.model.Montos
import mx.com.dradatro.bancadigital.payrolladvance.web.PayrollAdvanceWebInterface
import mx.com.dradatro.bancadigital.payrolladvance.web.WebPayrollAdvanceAppInterface
import mx.com.dradatro.bazdigitalmovil.R

class PayrollAdvanceFragment : TiFragment<PayrollAdvancePresenter, PayrollAdvanceView>(), PayrollAdvanceView, View.OnClickListener, WebPayrollAdvanceAppInterface {

    /**
     * Callbacks the hosting activity implements; the fragment reaches them only through listener.
     */
    interface PayrollAdvanceInit {
        fun submitAdvance(montos:ArrayList<Montos>, idSolicitud:String, clientName: String, category: String)
        fun onScreenReady()

        /** 0 hides the loading dialog and 1 shows it. */
        fun showProgress(i: Int)

        fun closeScreen()

        /** Same as closeScreen: ends the flow. */
        fun close() {
            closeScreen()
        }
    }

    companion object {
        /**
         * The !! holds because canonicalName is null only for local or anonymous classes, and this
         * is a named class.
         */
        val className: String = PayrollAdvanceFragment::class.java.canonicalName!!

        private const val CONTENT_URL = "https://portal.example:8443/content/CMS/app20/android/fichaProducto/Ficha_Adelanto.html"
    }
    private var listener: PayrollAdvanceInit? = null

    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set by any of the three error callbacks of PayrollWebViewClient, then read in onPageFinished
     * to choose between reporting the screen as ready and asking for the status.
     */
    var pageError = false
    /**
     * Marks that the page asked to submit before showAmounts had supplied an idSolicitud, so
     * showAmounts submits as soon as it does.
     */
    private var solicitudPending = false
    private var montos:ArrayList<Montos> = arrayListOf<Montos>()
    private var idSolicitud:String = ""
    private var clientName:String = ""
    private var category:String = ""

    override fun providePresenter() = PayrollAdvancePresenter(context, this)

    fun requestAdvanceStatus() {
        // Inverts the ID_ADELANTO_PORTA argument: "1" gives status "0", while any other value,
        // including the default "0" when the argument is absent, gives "1". The raw argument is
        // passed on as well.
        val mAdvanceStatus=if (requireArguments().getString("ID_ADELANTO_PORTA", "0")=="1") "0" else "1"
        getPresenter().login(this,mAdvanceStatus, requireArguments().getString("ID_ADELANTO_PORTA", "0"))
    }

    // 1 shows the loading dialog, 0 dismisses it
    override fun setProgress(visibility: Int) {
        when (visibility) {
            0 -> {
                loadingDialog?.dismiss()
            }

            1 -> {
                // Any dialog already showing is dismissed first, so repeated calls with 1 leave
                // only one dialog on screen.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                // Shows the dialog only while the fragment has a fragment manager, since
                // requireFragmentManager would throw otherwise.
                if (fragmentManager != null)
                    loadingDialog?.show(requireFragmentManager(),null)
            }
        }
    }

    override fun showEmpty() = listener?.onScreenReady()!!


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement PayrollAdvanceInit, the cast fails and listener
            // stays null.
            listener = activity as PayrollAdvanceInit
        } catch (e: ClassCastException) {
        }
    }

    override fun onClick(v: View?) {
        // The clicked view is matched by comparing its id with the back icon's id. Accept finishes
        // the whole activity, while cancel only closes the alert.
        when (v!!.id) {
            requireView().findViewById<ImageView>(ViewIds.ic_back).id -> {
                Utils.showAlertDialog(requireContext(),
                    getString(R.string.app_name),
                    getString(R.string.adn_alert_close_operation_fp),
                    getString(R.string.btn_accept),
                    { _, _ -> requireActivity().finish() },
                    getString(R.string.btn_cancel),
                    DismissClickListener,
                    null)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_payroll_advance, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The presenter reloads the token every time the fragment resumes, not only on first
        // display.
        getPresenter().loadToken()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary1, 0)
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        // With theme position 0, the colour resource passed in the COLOR_TB argument is used; any
        // other theme uses the dark navbar colour.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark))
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = requireArguments().getString("TITLE_TOOLBAR")
        requireView().findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.ic_back).setOnClickListener(this)
        // The dialog stays up until an error callback or onPageFinished with pageError set calls
        // setProgress(0).
        setProgress(1)
        // Page scripts reach this bridge under the name "Android"; it receives this fragment as
        // its WebPayrollAdvanceAppInterface.
        requireView().findViewById<WebView>(ViewIds.wv_view_information).addJavascriptInterface(PayrollAdvanceWebInterface(requireContext(), this), "Android")
        requireView().findViewById<WebView>(ViewIds.wv_view_information).canGoBack()
        val webSettings = requireView().findViewById<WebView>(ViewIds.wv_view_information).settings
        // JavaScript must be on for the page's scripts and the "Android" bridge to run at all.
        webSettings!!.javaScriptEnabled = true
        // Passing true also clears cached files on disk, so the page is fetched from the network
        // again.
        requireView().findViewById<WebView>(ViewIds.wv_view_information).clearCache(true)
        requireView().findViewById<WebView>(ViewIds.wv_view_information).webViewClient = PayrollWebViewClient()
        // The colormode query is added only when the current theme position equals the dark mode
        // value; otherwise the bare URL loads.
        requireView().findViewById<WebView>(ViewIds.wv_view_information).loadUrl(CONTENT_URL + if (BadApplication.themePosition == ScreenHelper.ThemeHelper.getDarkModeValue()) "?colormode=1" else "")

        PayrollAdvanceAnalytics(requireContext()).trackFlowEvent(
            PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_2,
            TipoFlujo.CLIENTE_NUEVO,
            OrigenFlujo.PRODUCTOS_DISPONIBLES,
            EventoAppsFlyer.ADELANTO_NOMINA1
        )

    }
    /**
     * An empty name leaves the previous clientName unchanged.
     */
    override fun showMessage(name: String) {
        if(name.isNotEmpty()){
            clientName=name
        }
    }

    /**
     * An empty list is ignored entirely, so idSolicitud keeps its old value and a pending request
     * stays pending.
     */
    override fun showAmounts(objects: ArrayList<Montos>,idSolicitud:String,cat:String) {
        if (objects.isNotEmpty()) {
            montos=objects
            this.idSolicitud=idSolicitud
            category=cat
            if (solicitudPending) {
                listener!!.submitAdvance(montos, this.idSolicitud, clientName, category)
            }
        }
    }


    /**
     * Only SOLICITAR is acted on; every other status is ignored.
     */
    override fun onAdvanceStatus(status: WebPayrollAdvanceAppInterface.Status) {
        when (status) {
            WebPayrollAdvanceAppInterface.Status.SOLICITAR -> {
                PayrollAdvanceAnalytics(requireContext()).trackEvent(
                    PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_3
                )
                // A non-empty idSolicitud means showAmounts has already stored the data, so the
                // submission goes out at once. Otherwise the presenter is asked, and showAmounts
                // finishes the job.
                if(idSolicitud.isNotEmpty()){
                    listener!!.submitAdvance(montos, idSolicitud, clientName, category)
                }else{
                    solicitudPending=true
                    getPresenter().requestAdvance()
                }

            }
            else -> {}
        }
    }

    /**
     * Inner, so it can read and set the fragment's pageError, listener and progress dialog.
     */
    inner class PayrollWebViewClient : WebViewClient() {

        // Pages of the content host load in place. Any other site opens outside the app, away
        // from the "Android" interface.
        override fun shouldOverrideUrlLoading(view: WebView, url: String) : Boolean {
            // Hosts are compared ignoring case. A URL with no host yields null, which never equals
            // the content host, so it goes to the external branch.
            if (Uri.parse(url).host.equals(Uri.parse(CONTENT_URL).host, ignoreCase = true)) {
                view.loadUrl(url)
            } else {
                try {
                    // If no installed app can handle the URL, the exception is caught and the tap
                    // does nothing.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
            }
            // Returning true in both branches tells the WebView the app has handled the navigation
            // itself.
            return true
        }

        /**
         * WebView calls this even after a failed load, which is why pageError rather than the call
         * itself decides the outcome.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (pageError) {
                setProgress(0)
                listener!!.onScreenReady()
            } else {
                requestAdvanceStatus()

            }

        }

        /**
         * On current Android versions this also fires for failed subresources, not only the main
         * page.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)

            setProgress(0)
            pageError = true
        }

        /**
         * Fires for any HTTP error status the server returns, including statuses on subresources.
         */
        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)

            setProgress(0)
            pageError = true
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The default implementation cancels the load, so a certificate error always stops the
            // page.
            super.onReceivedSslError(view, handler, error)

            setProgress(0)

            pageError = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * A single stateless object serves as the cancel action of the close alert.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
