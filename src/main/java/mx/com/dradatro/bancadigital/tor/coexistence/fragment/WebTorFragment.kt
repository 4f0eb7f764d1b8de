/*
 * Shows a card product page in a WebView and answers buttons on that page through a JavaScript
 * bridge, taking a different branch for each flow string read from the fragment arguments.
 * onViewCreated copies the arguments into the view model, sets up the title bar and the close
 * button, shows a loading dialog and then lets trackActivation start the flow. PAYROLL and
 * PREAPPROVE load the page at once and watch the apply request. TORCONV first asks the view model
 * for a page URL and loads the page when that call succeeds. Page buttons open a contract viewer,
 * show a contract dialog, start the apply request or post a "TOR" result to the parent fragment
 * manager, and service failures show dialogs that finish the host activity.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.fragment

import android.annotation.SuppressLint
import android.app.Dialog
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
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.result.ApiResult
import mx.com.dradatro.bancadigital.elektra.util.base.ReflectiveViewModelFactory as ViewModelFactory

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showErrorServiceOptional
import mx.com.dradatro.bancadigital.common.util.showMessageFinishOptional
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bancadigital.tor.coexistence.viewModel.WebTorFragmentViewModel
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IRequestTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.TorActivationTracker
import mx.com.dradatro.bancadigital.tor.data.api.model.ApplyTorResponse
import mx.com.dradatro.bancadigital.tor.generic.BadResponseException
import mx.com.dradatro.bancadigital.tor.generic.GenericServiceErrorException
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Takes no constructor parameters. All of its input comes from the arguments Bundle, which
 * initFromArguments reads when the view is created.
 */
class WebTorFragment : Fragment() {

    companion object Factory {
        private val TAG = WebTorFragment::class.java.canonicalName
        /**
         * Returns an instance with no arguments. initFromArguments then puts in an empty Bundle,
         * so every key falls back to its default and the flow string is empty.
         */
        fun create(): WebTorFragment = WebTorFragment()
    }

    /**
     * The view model is scoped to this fragment through the reflective factory. It holds the flow,
     * page URL, account value, credit type and acceptance flag, and the JavaScript bridge reads
     * these long after onViewCreated has finished.
     */
    private val viewModel: WebTorFragmentViewModel by viewModels { ViewModelFactory() }
    /**
     * At most one loading dialog is tracked. showLoadingDialog replaces it, and
     * dismissLoadingDialog keeps the reference, so later dismiss calls reach the same instance.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Every end-of-load callback, success or any error, closes the loading dialog, so the spinner
     * shown in onViewCreated or before the apply request does not outlive the page load. The error
     * callbacks can also fire for subresource requests, so the dialog may close before the main
     * page has finished.
     */
    inner class TorWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            dismissLoadingDialog()
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            dismissLoadingDialog()
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            dismissLoadingDialog()
        }

        /**
         * The base implementation cancels the request on an SSL error, so the page is not shown;
         * the only thing added here is closing the dialog.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            dismissLoadingDialog()
        }
    }

    /**
     * Its methods are exposed to page scripts under the name "Android". The WebView calls them on
     * its own background thread rather than the main thread, which is why the UI work below runs
     * inside runOnUiThread.
     */
    inner class WebAppInterface {
        @JavascriptInterface
        fun actionButton1(isMultiple: Boolean) {
            // The contract dialog names "Clásica" when isAccepted is true and "Oro" otherwise. For
            // example, PREAPPROVE started with ISCLASSIC=true shows "...Tarjeta de Crédito
            // Clásica.". initFromArguments sets isAccepted only for PREAPPROVE, so PAYROLL uses
            // whatever value the view model already holds.
            val cardTitle = "Clásica"
            when (viewModel.contractNumber) {
                "PAYROLL" -> {
                    // In every tracking call in this file the last argument is true in the PAYROLL
                    // branches and false in the PREAPPROVE branches. The two flows otherwise run
                    // the same steps.
                    TorActivationTracker(requireContext()).trackRequest(
                        IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_3,
                        "",
                        "",
                        "",
                        "",
                        true
                    )

                    // From here on the code touches dialogs and the fragment manager, so it must
                    // run on the main thread and not on the bridge thread.
                    requireActivity().runOnUiThread {
                    if (isMultiple) {
                        showLoadingDialog()
                        // The response does not come back here. It arrives through the
                        // applyTorResult observer registered in trackActivation, which closes this
                        // loading dialog and posts the fragment results.
                        viewModel.startApplyTor()
                    } else {
                        TorActivationTracker(requireContext()).trackRequest(
                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_2,
                            "",
                            "",
                            "",
                            "",
                            true
                        )
                        val title = if (viewModel.isAccepted) cardTitle else "Oro"
                        TorActivationTracker(requireContext()).trackRequest(
                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_5,
                            "",
                            "",
                            "",
                            "",
                            true
                        )
                        // Accepting only records the event and closes the dialog. No request is
                        // sent, and the user stays on the page.
                        this@WebTorFragment.showSimpleDialog(
                            "Contrato",
                            "Para continuar, debes aceptar que has leído, comprendido y aceptado el contrato de la Tarjeta de Crédito $title.",
                            getString(R.string.ACEPTAR),
                            listenerPositive = { dialogInterface: DialogInterface, _: Int ->
                                TorActivationTracker(requireContext()).trackRequest(
                                    IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_6,
                                    "",
                                    "",
                                    "",
                                    "",
                                    true
                                )
                                dialogInterface.dismiss()
                            },
                        )
                    }
                    }
                }

                "PREAPPROVE" -> {
                    // Runs the same steps as PAYROLL; only the tracker flag differs.
                    TorActivationTracker(requireContext()).trackRequest(
                        IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_3,
                        "",
                        "",
                        "",
                        "",
                        false
                    )

                    requireActivity().runOnUiThread {
                    if (isMultiple) {
                        showLoadingDialog()
                        viewModel.startApplyTor()
                    } else {
                        TorActivationTracker(requireContext()).trackRequest(
                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_2,
                            "",
                            "",
                            "",
                            "",
                            false
                        )
                        val title = if (viewModel.isAccepted) cardTitle else "Oro"
                        TorActivationTracker(requireContext()).trackRequest(
                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_5,
                            "",
                            "",
                            "",
                            "",
                            false
                        )
                        this@WebTorFragment.showSimpleDialog(
                            "Contrato",
                            "Para continuar, debes aceptar que has leído, comprendido y aceptado el contrato de la Tarjeta de Crédito $title.",
                            getString(R.string.ACEPTAR),
                            listenerPositive = { dialogInterface: DialogInterface, _: Int ->
                                TorActivationTracker(requireContext()).trackRequest(
                                    IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_6,
                                    "",
                                    "",
                                    "",
                                    "",
                                    false
                                )
                                dialogInterface.dismiss()
                            },
                        )
                    }
                    }
                }

                "TORCONV" -> {
                    // The open-market tracker also gets the credit type, read from the "emisor"
                    // argument, and accountNumber, which holds the "ORIGINTAG" argument.
                    CreditTorTracker(requireContext()).trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_23,
                        "",
                        "",
                        "",
                        "",
                        "",
                        viewModel.creditType,
                        viewModel.accountNumber
                    )
                    requireActivity().runOnUiThread {
                    if (isMultiple) {
                        // Unlike the other two flows, isMultiple here goes to card selection
                        // directly, without an apply request or a loading dialog.
                        goToSelectCard()
                    } else {
                        CreditTorTracker(requireContext()).trackOpenMarket(
                            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_23_1,
                            "",
                            "",
                            "",
                            "",
                            "",
                            viewModel.creditType,
                            viewModel.accountNumber
                        )
                        // The card name is fixed to "Oro" in this flow and does not depend on
                        // isAccepted.
                        this@WebTorFragment.showSimpleDialog(
                            "Contrato",
                            "Para continuar, debes aceptar que has leído, comprendido y aceptado el contrato de la Tarjeta de Crédito Oro.",
                            "ACEPTAR",
                            listenerPositive = { dialogInterface: DialogInterface, _: Int ->
                                CreditTorTracker(requireContext()).trackOpenMarket(
                                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_23_2,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    viewModel.creditType,
                                    viewModel.accountNumber
                                )
                                dialogInterface.dismiss()
                            },
                        )
                    }
                    }
                }
            }
        }

        /**
         * Exposed to the page but does nothing; calls from the page are accepted and ignored.
         */
        @JavascriptInterface
        fun actionButton2() {
            /* nothing to do */
        }

        /**
         * Opens the contract in a separate viewer activity after tracking the tap. PAYROLL and
         * PREAPPROVE take the URL from the shared contractUrl() and TORCONV uses a fixed page; any
         * other flow does nothing.
         */
        @JavascriptInterface
        fun actionButton3() {
            when (viewModel.contractNumber) {
                "PAYROLL" -> {
                    TorActivationTracker(requireContext()).trackRequest(
                        IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_4,
                        "",
                        "",
                        "",
                        "",
                        true
                    )
                    openHtmlViewer("Contrato", ISolicitudTorView.urls.contractUrl())
                }

                "PREAPPROVE" -> {
                    TorActivationTracker(requireContext()).trackRequest(
                        IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_4,
                        "",
                        "",
                        "",
                        "",
                        false
                    )
                    openHtmlViewer("Contrato", ISolicitudTorView.urls.contractUrl())
                }

                "TORCONV" -> {
                    CreditTorTracker(requireContext()).trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_22_1,
                        "",
                        "",
                        "",
                        "",
                        "",
                        viewModel.creditType,
                        viewModel.accountNumber
                    )
                    openHtmlViewer(
                        "Contrato",
                        "https://services.example:8443/content/CMS/legales/contratoMultiTDC.html"
                    )
                }
            }
        }

        /**
         * Does nothing; the screen is actually closed through the ivClose button wired in
         * setupCloseButton.
         */
        @JavascriptInterface
        fun actionButtonClose() {
            /*nothing to do*/
        }
    }

    /**
     * Enables JavaScript, which the bridge needs, and clears the cache with no-cache loading so
     * each visit fetches the page again. It then picks the URL and adds the theme as a colormode
     * query parameter. The separator depends on whether a query is already there: with theme 1,
     * "page.html" becomes "page.html?colormode=1" and "page.html?a=b" becomes
     * "page.html?a=b&colormode=1". The final URL is written back to applicationId, so the view
     * model holds exactly what was loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        requireView().findViewById<WebView>(ViewIds.webViewTor).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(ViewIds.webViewTor).run {
            settings.javaScriptEnabled = true
            // Passing true also deletes the cached files on disk, not just the in-memory cache.
            clearCache(true);
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // This client is what closes the loading dialog once the page finishes or fails.
            webViewClient = TorWebViewClient()
            webChromeClient = WebChromeClient()

            // An empty URL argument is replaced by the flow's default page. This method is only
            // reached for these three flows, because trackActivation calls it in no other case.
            when (viewModel.contractNumber) {
                "TORCONV" -> {
                    if (viewModel.applicationId.isEmpty()) {
                        viewModel.applicationId =
                            "https://services.example:8443/content/CMS/app20/android/fichaProducto/Ficha_TarjetaOro_Convivencia.html"
                    }
                    if (viewModel.applicationId.contains('?')) viewModel.applicationId =
                        "${viewModel.applicationId}&colormode=${BadApplication.themePosition}"
                    else viewModel.applicationId =
                        "${viewModel.applicationId}?colormode=${BadApplication.themePosition}"
                }

                "PAYROLL" -> {
                    if (viewModel.applicationId.isEmpty()) {
                        viewModel.applicationId =
                            "https://services.example:8443/content/CMS/app20/android/fichaProducto/Ficha_TarjetaOro.html"
                    }
                    if (viewModel.applicationId.contains('?')) viewModel.applicationId =
                        "${viewModel.applicationId}&colormode=${BadApplication.themePosition}"
                    else viewModel.applicationId =
                        "${viewModel.applicationId}?colormode=${BadApplication.themePosition}"
                }

                "PREAPPROVE" -> {
                    if (viewModel.applicationId.isEmpty()) {
                        viewModel.applicationId =
                            "https://services.example:8443/content/CMS/app20/android/fichaProducto/Ficha_TarjetaOro.html"
                    }
                    if (viewModel.applicationId.contains('?')) viewModel.applicationId =
                        "${viewModel.applicationId}&colormode=${BadApplication.themePosition}"
                    else viewModel.applicationId =
                        "${viewModel.applicationId}?colormode=${BadApplication.themePosition}"
                }
            }
            // Loads the URL built above, which now includes the colormode parameter.
            loadUrl(viewModel.applicationId)
            // Page scripts reach the bridge as window.Android, for example
            // Android.actionButton1(true).
            addJavascriptInterface(WebAppInterface(), "Android")
        }
    }

    /**
     * Does nothing when no dialog has been shown. It keeps the reference, so calling it again only
     * repeats the dismiss on the same instance.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Dismisses any earlier dialog first so spinners do not stack. The new one is shown on the
     * parent fragment manager with no tag.
     */
    private fun showLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(parentFragmentManager, null)
    }

    /**
     * Fills the view model from the arguments. FLOW goes to contractNumber, URL to applicationId
     * and ORIGINTAG to accountNumber, and each defaults to an empty string. Only PREAPPROVE reads
     * ISCLASSIC, default false, and only TORCONV reads "emisor", default "no_credito".
     */
    private fun initFromArguments() {
        if (arguments == null) {
            // requireArguments throws when there are no arguments, so an empty Bundle is put in
            // first and each read below falls back to its default.
            arguments = Bundle()
        }

        viewModel.accountNumber = requireArguments().getString("ORIGINTAG", "")
        viewModel.contractNumber = requireArguments().getString("FLOW", "")
        viewModel.applicationId = requireArguments().getString("URL", "")
        when (viewModel.contractNumber) {
            "PREAPPROVE" -> {
                viewModel.isAccepted = requireArguments().getBoolean("ISCLASSIC", false)
            }

            "PAYROLL" -> {
                Utils.loginSecondValue
            }

            "TORCONV" -> {
                viewModel.creditType = requireArguments().getString("emisor", "no_credito")
            }
        }
    }

    /**
     * Posts a "TOR" result with ACTION "GOTOSELECTCARD" and empty data for whichever listener is
     * registered on the parent manager. If no listener is active yet, the result is kept until one
     * is, and a later "TOR" result replaces it.
     */
    private fun goToSelectCard() {
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf(
                "ACTION" to "GOTOSELECTCARD",
                "data" to ""
            )
        )
    }

    /**
     * Records the flow start and also starts each flow, so it must run after initFromArguments.
     * PAYROLL and PREAPPROVE load the page and then watch the apply result. TORCONV watches the
     * page-URL request and then starts it. Any other flow string, including the empty default,
     * matches no branch: no page loads and the loading dialog from onViewCreated stays up.
     */
    private fun trackActivation() {
        when (viewModel.contractNumber) {
            "PREAPPROVE" -> {
                // Records the flow-start event, with the notification origin, before the
                // request-tracker tag.
                BadApplication.requestManagerFrom(requireContext()).trackFlow(
                    TipoFlujo.SOLICITUD_TOR, OrigenFlujo.NOTIFICACIONES,
                    EventoAppsFlyer.TOR1
                )
                TorActivationTracker(requireContext()).trackRequest(
                    IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_1,
                    "",
                    "",
                    "",
                    "",
                    false
                )
                setupWebView()
                observeApplyTor()
            }

            "PAYROLL" -> {
                BadApplication.requestManagerFrom(requireContext()).trackFlow(
                    TipoFlujo.SOLICITUD_TOR_PORTABILIDAD, OrigenFlujo.NOTIFICACIONES,
                    EventoAppsFlyer.TOR_PORTABILIDAD1
                )
                TorActivationTracker(requireContext()).trackRequest(
                    IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_1,
                    "",
                    "",
                    "",
                    "",
                    true
                )
                setupWebView()
                observeApplyTor()
            }

            "TORCONV" -> {
                // TORCONV records its own flow type and then an open-market event with the credit
                // type and account value.
                BadApplication.requestManagerFrom(requireContext()).trackFlow(
                    TipoFlujo.SOLICITUD_TOR_CONVIVENCIA, OrigenFlujo.NOTIFICACIONES,
                    EventoAppsFlyer.TOR_CONVIVENCIA1
                )
                CreditTorTracker(requireContext()).trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_22,
                    "",
                    "",
                    "",
                    "",
                    "",
                    viewModel.creditType,
                    viewModel.accountNumber
                )
                // The observer is registered before the request starts. The loading dialog stays
                // up through the request and is closed by the WebView client or by the failure
                // branch.
                observeConv()
                viewModel.fileConv()
            }
        }
    }

    /**
     * Uses the TITLE argument as the title. An empty SUBTITLE hides the subtitle view completely,
     * and any other value is shown. The status bar takes the primary color when themePosition is 0
     * and the dark navbar color for any other value.
     */
    private fun setupTitleBar() {
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).apply {
            text = requireArguments().getString("TITLE", "")
        }
        val subTitleBar = requireArguments().getString("SUBTITLE", "")
        if (subTitleBar.isEmpty())
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).apply {
                visibility = View.GONE
            }
        else
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).apply {
                text = subTitleBar
            }

        Utils.setStatusBarColor(
            requireActivity(),
            if (BadApplication.themePosition == 0) R.color.sds_color_primary
            else R.color.sds_color_navbar_dark,
            0
        )
    }

    /**
     * Finishes the host activity without calling setResult, so the activity returns whatever
     * result was set earlier, or the default if none was.
     */
    private fun setupCloseButton() {
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }
    }

    /**
     * Watches the apply request. Idle is ignored. Success closes the dialog and posts two "TOR"
     * results in a row, APPLYTOR with the response and then GOTOSELECTCARD, so a listener that is
     * not active at that moment sees only the second. On failure only BadResponseException and
     * GenericServiceErrorException show a dialog; any other exception just closes the loading
     * dialog.
     */
    private fun observeApplyTor() {
        viewModel.applyTorResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                ApiResult.Idle -> { /* Ignore if idle */
                }

                is ApiResult.Success -> {
                    dismissLoadingDialog()
                    setApplyResult(result.data)
                    goToSelectCard()
                }

                is ApiResult.Failure -> {
                    dismissLoadingDialog()
                    val exception = result.exception
                    if (exception is BadResponseException) {
                        var title = getString(R.string.generic_title_error)
                        var subtitle = exception.descriptions
                        val acceptButtonTitle = getString(R.string.ACEPTAR)
                        // Operation code -4203 turns the dialog into a warning and replaces the
                        // title and subtitle. Every other code keeps the generic error title and
                        // the exception's own descriptions as the subtitle.
                        var isWarning = exception.codigoOperacion == -4203

                        when (exception.codigoOperacion) {
                            -4203 -> {
                                // With -4203, PAYROLL gets the "before approve" resource texts.
                                // Any other flow, which here can only be PREAPPROVE, gets the
                                // formatted value of Utils.loginSecondValue followed by a success
                                // sentence, plus the coexistence subtitle.
                                title = when (viewModel.contractNumber) {
                                    "PAYROLL" -> {
                                        TorActivationTracker(requireContext()).trackRequest(
                                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_23,
                                            "",
                                            "",
                                            "",
                                            "",
                                            true
                                        )
                                        getString(R.string.str_title_before_approve)
                                    }

                                    else -> "${Utils.formatNomina(Utils.loginSecondValue)}, tu solicitud se realizó con éxito"
                                }
                                subtitle = when (viewModel.contractNumber) {
                                    "PAYROLL" -> getString(R.string.str_subtitle_before_preapprove)
                                    else -> getString(R.string.error_4203_coexistence_subtitle)
                                }
                            }

                            else -> {
                                // For other codes, both flows record TAG_9 with the code and
                                // folio. PAYROLL also records a flow event.
                                when (viewModel.contractNumber) {
                                    "PAYROLL" -> {
                                        TorActivationTracker(requireContext()).trackRequest(
                                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_9,
                                            exception.codigoOperacion.toString(),
                                            exception.folio,
                                            "",
                                            "",
                                            true
                                        )
                                        BadApplication.requestManagerFrom(context)
                                            .trackFlow(
                                                TipoFlujo.SOLICITUD_TOR,
                                                OrigenFlujo.NOTIFICACIONES,
                                                EventoAppsFlyer.TOR8
                                            )
                                    }

                                    "PREAPPROVE" -> {
                                        TorActivationTracker(requireContext()).trackRequest(
                                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_9,
                                            exception.codigoOperacion.toString(),
                                            exception.folio,
                                            "",
                                            "",
                                            false
                                        )
                                    }
                                }
                            }
                        }
                        // The dialog shows the folio. Both buttons end by setting activity result
                        // 555 and finishing, so the caller gets the same code whichever button is
                        // pressed. Only the tracking tags differ.
                        showMessageFinishOptional(
                            isWarning,
                            title,
                            subtitle,
                            exception.folio,
                            true,
                            acceptButtonTitle,
                            false, "",
                            onPositiveAction = { dialog: Dialog? ->
                                when (viewModel.contractNumber) {
                                    "PAYROLL" -> {
                                        // Repeats the cast on the exception already checked above,
                                        // so it cannot fail here. -4203 records TAG_24, and any
                                        // other code records TAG_10.
                                        when ((result.exception as BadResponseException).codigoOperacion) {
                                            -4203 -> TorActivationTracker(requireContext()).trackRequest(
                                                IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24,
                                                "",
                                                "",
                                                "",
                                                "",
                                                true
                                            )

                                            else -> TorActivationTracker(requireContext()).trackRequest(
                                                IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_10,
                                                "",
                                                "",
                                                "",
                                                "",
                                                true
                                            )
                                        }
                                    }

                                    "PREAPPROVE" -> {
                                        when ((result.exception as BadResponseException).codigoOperacion) {
                                            -4203 -> TorActivationTracker(requireContext()).trackRequest(
                                                IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24,
                                                "",
                                                "",
                                                "",
                                                "",
                                                false
                                            )

                                            else -> TorActivationTracker(requireContext()).trackRequest(
                                                IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_10,
                                                "",
                                                "",
                                                "",
                                                "",
                                                false
                                            )
                                        }
                                    }
                                }
                                dialog?.dismiss()
                                requireActivity().setResult(555)
                                requireActivity().finish()
                            },
                            onNegativeAction = { dialogInterface: DialogInterface? ->
                                when (viewModel.contractNumber) {
                                    "PAYROLL" -> {
                                        // The negative button records TAG_24 only for -4203; other
                                        // codes record nothing before finishing.
                                        when ((result.exception as BadResponseException).codigoOperacion) {
                                            -4203 -> TorActivationTracker(requireContext()).trackRequest(
                                                IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24,
                                                "",
                                                "",
                                                "",
                                                "",
                                                true
                                            )
                                        }
                                    }

                                    "PREAPPROVE" -> {
                                        when ((result.exception as BadResponseException).codigoOperacion) {
                                            -4203 -> TorActivationTracker(requireContext()).trackRequest(
                                                IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24,
                                                "",
                                                "",
                                                "",
                                                "",
                                                false
                                            )
                                        }
                                    }
                                }
                                dialogInterface?.dismiss()
                                requireActivity().setResult(555)
                                requireActivity().finish()
                            }
                        )
                    } else if (exception is GenericServiceErrorException) {
                        val title = getString(R.string.generic_title_error)
                        val subtitle = getString(R.string.generic_subtitle_error)
                        val acceptButtonTitle = getString(R.string.ACEPTAR)
                        // A generic service error shows fixed resource texts with no folio. Only
                        // the positive button sets result 555; the negative button finishes with
                        // whatever result was already set.
                        showErrorServiceOptional(
                            title,
                            subtitle,
                            "",
                            true,
                            acceptButtonTitle,
                            false, "",
                            onPositiveAction = { dialog: Dialog? ->
                                dialog?.dismiss()
                                requireActivity().setResult(555)
                                requireActivity().finish()
                            },
                            onNegativeAction = { dialogInterface: DialogInterface? ->
                                dialogInterface?.dismiss()
                                requireActivity().finish()
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Watches the page-URL request of the TORCONV flow. On success it stores the returned URL, or
     * the default page when the URL is null or empty, and loads it with setupWebView, which adds
     * colormode. Success does not close the loading dialog; the WebView client does that when the
     * page finishes. Failures show the same dialogs as the apply path, and a BadResponseException
     * also shows its description and folio.
     */
    private fun observeConv() {
        viewModel.fileConvResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                ApiResult.Idle -> { /* Ignore if idle */
                }

                is ApiResult.Success -> {
                    viewModel.applicationId = if (result.data.url.isNullOrEmpty()) {
                                "https://services.example:8443/content/CMS/app20/android/fichaProducto/Ficha_TarjetaOro_Convivencia.html"

                    } else result.data.url
                    setupWebView()
                }

                is ApiResult.Failure -> {
                    dismissLoadingDialog()
                    val exception = result.exception
                    if (exception is BadResponseException) {
                        val title = getString(R.string.generic_title_error)
                        val subtitle = exception.descriptions
                        val folio = exception.folio
                        val acceptButtonTitle = getString(R.string.ACEPTAR)
                        showErrorServiceOptional(
                            title,
                            subtitle,
                            folio,
                            true,
                            acceptButtonTitle,
                            false, "",
                            onPositiveAction = { dialog: Dialog? ->
                                dialog?.dismiss()
                                requireActivity().setResult(555)
                                requireActivity().finish()
                            },
                            onNegativeAction = { dialogInterface: DialogInterface? ->
                                dialogInterface?.dismiss()
                                requireActivity().finish()
                            }
                        )
                    } else if (exception is GenericServiceErrorException) {
                        val title = getString(R.string.generic_title_error)
                        val subtitle = getString(R.string.generic_subtitle_error)
                        val acceptButtonTitle = getString(R.string.ACEPTAR)
                        showErrorServiceOptional(
                            title,
                            subtitle,
                            "",
                            true,
                            acceptButtonTitle,
                            false, "",
                            onPositiveAction = { dialog: Dialog? ->
                                dialog?.dismiss()
                                requireActivity().setResult(555)
                                requireActivity().finish()
                            },
                            onNegativeAction = { dialogInterface: DialogInterface? ->
                                dialogInterface?.dismiss()
                                requireActivity().finish()
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends the apply response to the parent under "TOR" with ACTION "APPLYTOR". bundleOf accepts
     * the response only if it is null, Parcelable or Serializable, and throws for any other type.
     */
    private fun setApplyResult(result: ApplyTorResponse?) {
        parentFragmentManager.setFragmentResult(
            "TOR",
            bundleOf(
                "ACTION" to "APPLYTOR",
                "data" to result
            )
        )
    }

    /**
     * Passes the title and URL as extras to the viewer activity, and starts it with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private fun openHtmlViewer(title: String, url: String) {
        val intent = Intent(context, HtmlViewerActivity::class.java).apply {
            putExtra(HtmlViewerActivity.titleExtraKey, title)
            putExtra(HtmlViewerActivity.urlExtraKey, url)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * The layout must contain webViewTor, tvTitleBar, tvSubtitleBar and ivClose, because the setup
     * methods look them up through requireView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_view_tor, container, false)
    }

    /**
     * The order matters. The arguments must be in the view model before the title bar and
     * trackActivation read them, and the loading dialog must be showing before trackActivation
     * loads the page or starts the request that later closes it.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initFromArguments()
        setupTitleBar()
        setupCloseButton()
        showLoadingDialog()
        trackActivation()
    }

    /**
     * Adds nothing to the base teardown; neither the WebView nor any open loading dialog is
     * touched here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
