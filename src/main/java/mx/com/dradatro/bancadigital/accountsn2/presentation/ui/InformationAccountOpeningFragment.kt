/*
 * Shows account-opening information as a web page in a WebView and lets that page drive the flow
 * through a JavaScript bridge named "Android". The page's first button either runs a location
 * permission and GPS check that ends in validateRenapo on the view model, or shows an
 * informational dialog. The second bridge button opens a contract page in HtmlViewerActivity. The
 * view model's result is observed and passed to the host activity through RequiredAuth. setLoading
 * is shared by the page load, link handling and validation to show or hide one spinner, and
 * analytics steps are recorded at each stage.
 */
package mx.com.dradatro.bancadigital.accountsn2.presentation.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accountsn2.analitycs.AccountN2AnalyticsTracker
import mx.com.dradatro.bancadigital.accountsn2.analitycs.CreateAccountN2Tracker.CreateAccountN2Event
import mx.com.dradatro.bancadigital.accountsn2.presentation.viewmodel.OpenNewAccountViewModel
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.location.BaseGpsUtil
import mx.com.dradatro.bancadigital.location.LocationDialogFragment
import mx.com.dradatro.bancadigital.location.LocationState
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.openaccount.OpenNewAccountViewModelFactory
import ObmeVia.result.ApiResult

class InformationAccountOpeningFragment : Fragment() {

    /**
     * Assigned in onViewCreated; verifyPermissionAndGps reads it, and that is reached only from
     * the page's bridge call after the page has loaded.
     */
    private lateinit var gpsUtilClass: BaseGpsUtil
    /**
     * Holds the spinner currently shown, or the last one shown; setLoading replaces it rather than
     * adding a second one.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Scoped to this fragment and created on first access, which is the observe call in
     * observeViewModel; the factory receives the repository returned by starRepository on a new
     * AccountsOpeningN2Activity instance.
     */
    private val viewModelUnLock: OpenNewAccountViewModel by viewModels(
        factoryProducer = {
            OpenNewAccountViewModelFactory(
                AccountsOpeningN2Activity().starRepository()
            )
        }
    )

    companion object {
        val TAG: String = InformationAccountOpeningFragment::class.java.canonicalName!!

        // Only scheme, host and port are compared by isContentOrigin, so any path under this
        // origin counts as content.
        private const val CONTENT_ORIGIN = "https://content.bank.example:8443"

        fun newInstance() = InformationAccountOpeningFragment()
    }

    /**
     * Records step tag 4 when the dialog opens and tag 5 when the single "ACEPTAR" button is
     * pressed; with no context the dialog is skipped while tag 4 is still recorded.
     */
    private fun showOpenAccountDialog() {

        AccountN2AnalyticsTracker(requireActivity()).trackNewAccountN2Event(
            step = CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_4,
            event = "guardadito_digital",
            categoria = "app2"
        )

        context?.showSimpleDialog(
            title = null,
            message = requireContext().getString(R.string.lbl_open_account_title_dialog),
            textBtnPositive = "ACEPTAR",
            textBtnNegative = null,
            listenerPositive = { dialog, which ->
                AccountN2AnalyticsTracker(requireActivity()).trackNewAccountN2Event(
                    step = CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_5,
                    event = "guardadito_digital",
                    categoria = "app2"
                )
                dialog.dismiss()
            },
            listenerNegative = null
        )
    }

    /**
     * Set in onAttach; it stays null when the host activity does not implement RequiredAuth,
     * because the failed cast is only logged.
     */
    private var listener: RequiredAuth? = null

    // Implemented by the host activity to receive the validation result
    public interface RequiredAuth {
        fun onAuthSuccess()
        fun onAuthError(e: Throwable, code: Int)
    }

    /**
     * A failed cast is caught and logged rather than rethrown, so the fragment attaches to any
     * activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as RequiredAuth
        } catch (e: ClassCastException) {
            AppLogger.logException(InformationAccountOpeningFragment::class.java.canonicalName, e.message, e.cause)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_information_account_opening, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so returning to this fragment with a recreated view records
        // the first AppsFlyer event again.
        AccountN2AnalyticsTracker(requireContext()).trackAppsFlyerEvent(
            tipoFlujo = TipoFlujo.CLIENTE_NUEVO,
            origenFlujo = OrigenFlujo.PARA_TI,
            eventoAppsFlyer = EventoAppsFlyer.GUARDADITO_DIGITAL_1
        )

        gpsUtilClass = BaseGpsUtil()

        // The toolbar views are looked up in this fragment's inflated layout: the subtitle and its
        // container are hidden, the title is set and the close icon is replaced.
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
            getString(R.string.lbl_open_account_title_toolbar)
        requireView().findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.img_close_toolbar)
            .setImageResource(R.drawable.close_light_white)

        // Close finishes the whole host activity instead of removing only this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.img_close_toolbar).setOnClickListener {
            requireActivity().finish()
        }
        // Loading starts before observing, so the page spinner is already up when the first
        // view-model state arrives.
        loadWebViews()
        observeViewModel()

        // Step tags run in this order over the flow: 1 on view creation, 2 for the contract, 3 for
        // the first button, 4 and 5 for the dialog.
        AccountN2AnalyticsTracker(requireActivity()).trackNewAccountN2Event(
            step = CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_1,
            event = "guardadito_digital",
            categoria = "app2"
        )
    }

    private fun observeViewModel() {
        // Observes with the fragment view's lifecycle. Idle shows the spinner; Success and Failure hide
        // it and report to the host activity, with code 1 for failures.
        viewModelUnLock.getRenapoResult().observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Idle -> {
                    setLoading(1)
                }

                is ApiResult.Success -> {
                    setLoading(0)
                    listener!!.onAuthSuccess()
                }

                is ApiResult.Failure -> {
                    setLoading(0)
                    listener!!.onAuthError(it.exception, 1)
                }
                else -> {}
            }

        }
    }

    /**
     * Shown on the activity's fragment manager; the dialog does not call back here, so validation
     * does not continue from this path.
     */
    private fun showLocationDialog() {
        val locationDialog = LocationDialogFragment()
        locationDialog.show(requireActivity().supportFragmentManager, LocationDialogFragment.getTag())
    }

    /**
     * Below API 23 permissions are granted at install time, so validation starts at once.
     * Otherwise a granted permission or GPS that is on continues, either one being off shows the
     * location dialog, and any other state continues.
     */
    private fun verifyPermissionAndGps() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gpsUtilClass.verifyPermissionAndGps() { state: LocationState ->
                when (state) {
                    is LocationState.PermissionState -> {
                        if (state.isPermissionOn) {
                            continueWithoutGps()
                        } else {
                            showLocationDialog()
                        }
                    }

                    is LocationState.GpsState -> {
                        if (state.isGpsOn) {
                            continueWithoutGps()
                        } else {
                            showLocationDialog()
                        }
                    }

                    else -> {
                        continueWithoutGps()
                    }

                }
            }
        } else {
            continueWithoutGps()
        }
    }

    /**
     * Starts validation; its outcome is delivered through the observer in observeViewModel, not
     * returned here.
     */
    private fun continueWithoutGps() {
        viewModelUnLock.validateRenapo()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadWebViews() {
        setLoading(1)
        val wV: WebView = requireView().findViewById(ViewIds.web_view_info)
        wV.settings.javaScriptEnabled = true

        requireView().findViewById<WebView>(ViewIds.web_view_info).settings.javaScriptEnabled = true
        wV.clearCache(true)
        wV.addJavascriptInterface(WebAppInterface(), "Android")

        requireView().findViewById<WebView>(ViewIds.web_view_info).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(
                    view: WebView,
                    url: String
                ) {
                    setLoading(0)
                }

                override fun onLoadResource(view: WebView, url: String) {}
                // This overload is called only from API 23 on, and also for failed subresources,
                // so such a failure can hide the spinner before the page finishes.
                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    super.onReceivedError(view, request, error)
                    setLoading(0)
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (isContentOrigin(url)) {
                        view.loadUrl(url)
                    } else {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            AppLogger.logException(InformationAccountOpeningFragment::class.java.canonicalName, e.message, e.cause)
                        }
                    }
                    setLoading(0)
                    return true
                }
            }

            webChromeClient = WebChromeClient()
            // The payroll page URL is built but never loaded
            "https://content.bank.example:8443/content/CMS/app20/android/fichaProducto/Ficha_Nomina.html${
                if (BadApplication.themePosition == ScreenHelper.colorMode()) "?colormode=1" else ""
            }"

            // The colormode=1 query is added only when BadApplication.themePosition equals
            // ScreenHelper.colorMode(); otherwise the URL has no query.
            loadUrl(
                "https://content.bank.example:8443/content/CMS/app20/android/fichaProducto/Ficha_AperturaN2.html${
                    if (BadApplication.themePosition == ScreenHelper.colorMode()) "?colormode=1" else ""
                }"
            )
        }
    }

    /**
     * Uri.getPort returns -1 when no port is written, so the explicit 8443 is required. A relative
     * URL has a null scheme, which does not equal "https", so it returns false.
     */
    private fun isContentOrigin(url: String): Boolean {
        val target = Uri.parse(url)
        val origin = Uri.parse(CONTENT_ORIGIN)
        return target.scheme.equals(origin.scheme, ignoreCase = true) &&
            target.host.equals(origin.host, ignoreCase = true) &&
            target.port == origin.port
    }

    /**
     * An inner class, so its methods can reach the fragment's members; the WebView calls them on a
     * background thread.
     */
    inner class WebAppInterface {

        @JavascriptInterface
        fun actionButton1(verifyGps: Boolean) {
            // Moves the work to the UI thread; if the fragment is no longer attached to an
            // activity, the call is dropped.
            activity?.runOnUiThread {

            AccountN2AnalyticsTracker(requireContext()).trackAppsFlyerEvent(
                tipoFlujo = TipoFlujo.CLIENTE_NUEVO,
                origenFlujo = OrigenFlujo.PARA_TI,
                eventoAppsFlyer = EventoAppsFlyer.GUARDADITO_DIGITAL_2
            )

            AccountN2AnalyticsTracker(requireActivity()).trackNewAccountN2Event(
                step = CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_3,
                event = "guardadito_digital",
                categoria = "app2"
            )

            // The page decides the path: true runs the location check that leads to validation,
            // false only shows the dialog.
            if (verifyGps) {
                verifyPermissionAndGps()
            } else {
                showOpenAccountDialog()
            }
            }
        }

        /**
         * Opens the services contract in HtmlViewerActivity, passing the title "Contrato" and the
         * URL as extras under that activity's own keys, after recording step tag 2.
         */
        @JavascriptInterface
        fun actionButton3() {

            AccountN2AnalyticsTracker(requireActivity()).trackNewAccountN2Event(
                step = CreateAccountN2Event.ON_NEW_ACCOUNT_N2_TAG_2,
                event = "guardadito_digital",
                categoria = "app2"
            )

            val intent = Intent(context, HtmlViewerActivity::class.java)
            val extras = Bundle()
            extras.putString(
                HtmlViewerActivity.getTitleExtraKey(),
                "Contrato"
            )
            extras.putString(
                HtmlViewerActivity.getUrlExtraKey(),
                "https://content.bank.example:8443/content/CMS/legales/contratoServiciosBancarios.html"
            )
            intent.putExtras(extras)
            startActivity(intent)

        }
    }

    /**
     * 0 dismisses the current spinner; 1 dismisses it and then shows a new one; any other value
     * does nothing. For example, loadWebViews calls 1 and a later Idle state calls 1 again, which
     * leaves exactly one spinner on screen.
     */
    fun setLoading(state: Int) {
        when (state) {
            0 -> {
                loadingDialog?.dismiss()
            }
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(requireActivity().supportFragmentManager, null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
