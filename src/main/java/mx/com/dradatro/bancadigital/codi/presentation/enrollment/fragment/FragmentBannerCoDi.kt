/*
 * Shows the CoDi activation banner: a toolbar restyled for the current theme above a WebView that
 * loads a remote product page, whose buttons call back into the fragment through a JavaScript
 * bridge. On view creation a loading dialog is shown first, and the WebView client dismisses it
 * once the page finishes or a load, HTTP or SSL error is reported. The bridge's accept button
 * either passes acceptance to the host through TermsCallback or shows an alert, and its other
 * button opens the terms in a separate activity. As the SafetyNetView it keeps the presenter
 * connected while resumed, builds the SafetyNet interactor on request, and closes the screen after
 * an alert when told the device is unsafe.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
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
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiEventTracker
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiTracker.CoDiEvent
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.safetynet.data.repository.SafetyNetRepositoryImpl
import mx.com.dradatro.bancadigital.safetynet.interactor.SafetyNetInteractor
import mx.com.dradatro.bancadigital.safetynet.interactor.SafetyNetInteractorImpl
import mx.com.dradatro.bancadigital.safetynet.observables.SafetyNetProvider
import mx.com.dradatro.bancadigital.safetynet.presentation.presenter.SafetyNetPresenter
import mx.com.dradatro.bancadigital.safetynet.presentation.view.SafetyNetView
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class FragmentBannerCoDi : TiFragment<SafetyNetPresenter, SafetyNetView>(), SafetyNetView {

    /**
     * Set only in onAttach when the host context implements TermsCallback. Otherwise it stays
     * null, and accepting the terms then does nothing beyond tracking the event.
     */
    private var termsCallback: TermsCallback? = null

    /**
     * Holds the most recently created loading dialog, so state 0 of showError can dismiss it. It
     * is null until the first state 1.
     */
    private var progressDialog: LoadingDialogFragment? = null

    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Implemented by the hosting context to learn that the user accepted the terms in the web
     * page.
     */
    interface TermsCallback {
        fun onTermsAccepted()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TermsCallback) {
            termsCallback = context
        }
    }

    /**
     * Appended verbatim to the page URL. In dark mode the page loads as
     * Ficha_Codi.html?colormode=1, and any other theme leaves the URL without a query.
     */
    private val colorModeQuery: String
        get() {
            if (BadApplication.themePosition == ThemeHelper.darkMode()) {
                return "?colormode=1"
            }
            return ""
        }

    override fun providePresenter(): SafetyNetPresenter {
        return SafetyNetPresenter()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_banner_codi_new, container, false)
    }

    override fun onPause() {
        super.onPause()
        getPresenter()?.disconnect()
    }

    override fun onResume() {
        super.onResume()
        // The presenter view connects in onResume and disconnects in onPause; getPresenter() may be null,
        // which makes either call a no-op.
        getPresenter()?.connect()
    }

    /**
     * The loading dialog is shown before the WebView starts loading, so the page-finished and
     * error callbacks always have a dialog to dismiss.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showError(1)
        setupToolbar()
        setupWebView()
    }

    /**
     * Needs the inflated view, because every lookup uses requireView(). That is why it runs from
     * onViewCreated and not earlier.
     */
    private fun setupToolbar() {

        // Hide subtitle and progress bar
        val closeIcon = requireView()
            .findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar)
        closeIcon.visibility = View.GONE
        val progressBar = requireView()
            .findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.visibility = View.GONE

        Utils.setStatusBarColor(
            requireActivity(),
            R.color.bluish_green_two,
            0
        )

        // Update title
        val title = requireView()
            .findViewById<TextView>(ViewIds.tvTitleBar)
        title.text = String.format("Activar CoDi®")

        // Update background color
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == ThemeHelper.lightMode) R.color.sds_color_primary else R.color.sds_color_navbar_dark
                )
            )

        // Update back button
        val closeIcon2 = requireView()
            .findViewById<AppCompatImageView>(ViewIds.ivClose)
        closeIcon2.setImageResource(R.drawable.ic_back_light_icon)
        // Routes the toolbar icon to the activity's back handling, so leaving the banner behaves
        // like the system back button.
        closeIcon2.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    // 0 hides the loading dialog, 1 shows it, 2 closes the screen
    override fun showError(state: Int) {
        // Values other than 0, 1 and 2 fall through the when and do nothing. The name is not tied
        // to errors; the web client also uses state 0 after a successful load.
        when (state) {
            0 -> {
                progressDialog?.dismiss()
            }

            1 -> {
                // Each call creates a new dialog and replaces the stored reference. The show is
                // skipped when the fragment has no fragment manager.
                progressDialog = LoadingDialogFragment()
                val fragmentManager = fragmentManager
                fragmentManager?.run {
                    progressDialog?.show(this, null)
                }
            }

            2 -> {
                activity?.finish()
            }
        }
    }

    /**
     * Dismisses the loading dialog first, so the alert is not hidden behind it. Pressing accept
     * closes the whole activity, and no second button is supplied.
     */
    override fun showUnsafeDevice() {
        showError(0)
        Utils.showAlertDialog(
            requireContext(),
            resources.getString(R.string.codi_str_alert_name),
            "Por tu seguridad no es posible utilizar esta funcionalidad en dispositivos modificados",
            getString(R.string.btn_accept),
            { dialog: DialogInterface, _ ->
                dialog.dismiss()
                activity?.finish()
            },
            "", null, null
        )
    }

    /**
     * Wires provider, repository and interactor in that order on every call. Because it uses
     * requireContext(), it only works while the fragment is attached.
     */
    override fun getSafetyNetInteractor(): SafetyNetInteractor {
        val safetyNetProvider = SafetyNetProvider(requireContext())
        val safetyNetRepositoryImpl = SafetyNetRepositoryImpl(safetyNetProvider)
        return SafetyNetInteractorImpl(safetyNetRepositoryImpl)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val mWebView = requireView().findViewById<WebView>(ViewIds.webView)
        mWebView.settings.javaScriptEnabled = true

        // The cache is cleared and caching is disabled, so each visit fetches the current remote
        // page.
        mWebView.clearCache(true)
        mWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // The custom client only adds dismissal of the loading dialog, and the default
        // WebChromeClient gives the page standard browser UI callbacks.
        mWebView.webViewClient = BannerWebViewClient()
        mWebView.webChromeClient = WebChromeClient()
        mWebView.loadUrl(
            "https://content.bank.example:8443/content/CMS/app20/android/fichaProducto/Ficha_Codi.html$colorModeQuery"
        )
        // Registered under the name Android, so page script reaches the bridge as
        // Android.actionButton1(...) and Android.actionButton3().
        mWebView.addJavascriptInterface(WebAppInterface(), "Android")
    }

    /**
     * Called from the JavaScript bridge, so the work is handed to Utils.runDelayed and not done
     * directly. The tracking event fires for both true and false.
     */
    private fun acceptTerms(acceptTerms: Boolean) {
        Utils.runDelayed(requireContext()) {
            CoDiEventTracker(requireContext())
                .trackEvent(CoDiEvent.ON_CODI_TAG_4)
            if (acceptTerms) {
                termsCallback?.onTermsAccepted()
            } else {
                val descCD =
                    requireContext().resources.getString(R.string.banner_terms_conditions)
                val title =
                    resources.getString(R.string.codi_str_alert_name)
                val btnAcceptText =
                    getString(R.string.btn_accept)
                Utils.showAlertDialog(
                    requireContext(),
                    title,
                    descCD,
                    btnAcceptText,
                    { dialog: DialogInterface, _ ->
                        dialog.dismiss()
                    },
                    "",
                    null,
                    null
                )
            }
        }
    }

    private fun openTermsPage() {
        Utils.runDelayed(requireContext()) {
            val termsConditionsUrl =
                requireContext().resources.getString(R.string.banner_terms_conditions_url)
            val termsConditionsTitle =
                requireContext().resources.getString(R.string.banner_terms_conditions_title)
            val intent = Intent(requireContext(), HtmlViewerActivity::class.java)
            intent.putExtra(HtmlViewerActivity.titleExtraKey, termsConditionsTitle)
            intent.putExtra(HtmlViewerActivity.urlExtraKey, termsConditionsUrl)
            // The activity is started with the new-task flag, so the terms viewer opens in its own
            // task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each override first keeps the default WebViewClient behaviour through super. Its only
     * addition is hiding the loading dialog, whether the page loaded or failed.
     */
    inner class BannerWebViewClient() : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            showError(0)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            showError(0)

        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            showError(0)
        }

        /**
         * super keeps the platform's default SSL handling; the added call only removes the loading
         * dialog so the screen is not left blocked.
         */
        override fun onReceivedSslError(
            view: WebView, handler: SslErrorHandler, error: SslError
        ) {
            super.onReceivedSslError(view, handler, error)
            showError(0)
        }
    }

    inner class WebAppInterface() {
        @SuppressLint("StringFormatInvalid")
        @JavascriptInterface
        fun actionButton1(acceptTerms: Boolean) {
            this@FragmentBannerCoDi.acceptTerms(acceptTerms)
        }

        @JavascriptInterface
        fun actionButton3() {
            this@FragmentBannerCoDi.openTermsPage()
        }
    }

    /**
     * Exposes the fragment's fully qualified canonical name, computed once when the companion is
     * initialised.
     */
    companion object {
        private val className = FragmentBannerCoDi::class.java.canonicalName
        fun getClassName() = className
    }
}
