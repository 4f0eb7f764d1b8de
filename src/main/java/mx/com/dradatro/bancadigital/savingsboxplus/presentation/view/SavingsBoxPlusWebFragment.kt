/*
 * Shows a savings product page in a WebView and lets that page's JavaScript call back into the
 * host activity. onViewCreated sets up the status bar and title bar, then shows a loading dialog.
 * It then registers a JavaScript bridge named "Android", installs PageLoadClient and loads the
 * page. PageLoadClient dismisses the loading dialog when the page finishes or fails. The bridge
 * methods forward accept and terms actions to SavingsBoxPlusActivity, so this fragment must be
 * hosted by that activity.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

import ObmeVia.accounts2.AccountRepository
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.savingsboxplus.SavingsBoxPlusPresenter
import android.annotation.SuppressLint
import android.content.Context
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
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savingsboxplus.data.analytics.SavingsBoxPlusTracker
import mx.com.dradatro.bancadigital.savingsboxplus.data.analytics.SavingsBoxPlusTracker as SavingsBoxPlusTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts as the SavingsBoxPlusView for the ThirtyInch presenter that providePresenter builds.
 */
class SavingsBoxPlusWebFragment :  TiFragment<SavingsBoxPlusPresenter,SavingsBoxPlusView>(),
    SavingsBoxPlusView {

    /**
     * The loading dialog currently shown, or null before the first LOADING_VIEW; only
     * showDisplayView creates or dismisses it.
     */
    private var loadingDialogSaving: LoadingDialogFragment? = null

    companion object {

        private val TAG = SavingsBoxPlusWebFragment::class.java.canonicalName

        fun getTag() = TAG

        fun newInstance(): SavingsBoxPlusWebFragment {
            return SavingsBoxPlusWebFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

    }
    /**
     * The inflated layout must contain progressBar, ivClose, tvTitleBar, tvSubtitleBar and
     * wvContent, which later lookups expect.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_portability_web, container, false)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so when the layout has a progress bar this
        // bluish-green colour replaces the pale grey one set there.
        if(view?.findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            Utils.setStatusBarColor(
                activity!!,
                R.color.bluish_green_two,
                iconFlags = 0
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity!! throws if the fragment is not attached.
        Utils.setStatusBarColor(
            activity!!,
            R.color.pale_grey_statusbar,
            iconFlags = 0
        )

        // The close icon finishes the whole host activity rather than only removing this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setOnClickListener {
                activity!!.finish()
            }

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)

        requireView().findViewById<TextView>(ViewIds.tvTitleBar)
            .text = "Caja de Ahorro Plus"

        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE

        // WebView
        showDisplayView(SavingsBoxPlusView.DisplayView.LOADING_VIEW)
        // The bridge and JavaScript support are set before loadUrl, so the page can reach
        // window.Android from its first script.
        requireView().findViewById<WebView>(ViewIds.wvContent).addJavascriptInterface(
            WebAppInterfaceCredit(context!!), "Android"
        )
        requireView().findViewById<WebView>(ViewIds.wvContent).canGoBack()
        requireView().findViewById<WebView>(ViewIds.wvContent).settings.javaScriptEnabled = true
        // Passing true also clears the disk cache, so the page is fetched again on each view
        // creation.
        requireView().findViewById<WebView>(ViewIds.wvContent).clearCache(true)
        // The client is installed before loadUrl so that the first load reports to it.
        requireView().findViewById<WebView>(ViewIds.wvContent)!!.webViewClient = PageLoadClient()
        val colorMode = ScreenHelper.getThemeMode()
        // "?colormode=1" is added only when BadApplication.themePosition equals the theme mode from
        // ScreenHelper. Otherwise the bare URL is loaded.
        requireView().findViewById<WebView>(ViewIds.wvContent).loadUrl(
            "https://servicios.example:8443/contenido/CMS/app20/android/fichaProducto/Ficha_CajaAhorroPlus.html" +
                    (if (BadApplication.themePosition == colorMode) "?colormode=1" else "")
        )

        // One analytics event is sent each time the view is created, with an empty extra value.
        SavingsBoxPlusTrackerImpl(context!!).trackEvent(SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_1, "")

    }

    /**
     * Maps every load outcome to FORM_VIEW, so the loading dialog is dismissed whether the page
     * loads or fails.
     */
    inner class PageLoadClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW)
        }

        /**
         * This request-based callback also fires for failed subresources, so one broken asset can
         * dismiss the dialog before the main page finishes.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW)
        }

        override fun onReceivedHttpError(
            view: WebView, request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW)
        }

        override fun onReceivedSslError(
            view: WebView, handler: SslErrorHandler,
            error: SslError
        ) {
            super.onReceivedSslError(view, handler, error)
            showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW)
        }
    }


    inner class WebAppInterfaceCredit(private val mContext: Context) {
        /** Continúa el flujo si el usuario aceptó los documentos; si no, muestra un aviso  */
        @JavascriptInterface
        fun actionButton1(isSuccess: Boolean) {
            AccountRepository(
                SessionDataRepositoryImpl()
            )

            // Casting the activity throws ClassCastException if the host is not
            // SavingsBoxPlusActivity; the same holds for the terms buttons.
            if (isSuccess) {
                (activity as SavingsBoxPlusActivity).requestSavingsInfo()
            } else {
                activity?.runOnUiThread {
                    showStatusMessage("Para continuar, debes aceptar que has leído, comprendido y aceptado la carta de adhesión y el contrato de fideicomiso para Caja de Ahorro Plus.")
                }
            }
        }

        /** Acción Carta en Web (Botón)  */
        @JavascriptInterface
        fun actionButton3() {

            (activity as SavingsBoxPlusActivity).showTerms("Carta")
        }

        /**
         * Opens the "Contrato" terms, as actionButton3 opens "Carta".
         */
        @JavascriptInterface
        fun actionButton4() {
            (activity as SavingsBoxPlusActivity).showTerms("Contrato")

        }
    }
    /**
     * TiFragment calls this to create the presenter; it needs an attached context.
     */
    override fun providePresenter() = SavingsBoxPlusPresenter(context!!)

    /**
     * LOADING_VIEW dismisses any previous dialog before showing a new one, so at most one is
     * visible at a time. FORM_VIEW only dismisses the dialog and keeps the reference. Any other
     * value does nothing.
     */
    override fun showDisplayView(displayView: SavingsBoxPlusView.DisplayView) {
        when(displayView) {
            SavingsBoxPlusView.DisplayView.FORM_VIEW ->{
                loadingDialogSaving?.dismiss()
            }
            SavingsBoxPlusView.DisplayView.LOADING_VIEW -> {
                loadingDialogSaving?.dismiss()
                loadingDialogSaving = LoadingDialogFragment()

                // A null tag is passed, and fragmentManager!! throws if the fragment is detached.
                loadingDialogSaving!!.show(fragmentManager!!, null)
            }
            else -> {

            }
        }
    }

    /**
     * Shows an alert with an empty title and only an accept button; the remaining button text and
     * listeners are empty or null.
     */
    override fun showStatusMessage(message: String) {
        Utils.showAlertDialog(
            context!!,
            "",
            message,
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
