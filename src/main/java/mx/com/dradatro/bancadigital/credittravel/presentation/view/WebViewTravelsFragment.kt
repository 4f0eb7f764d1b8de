/*
 * Shows a travel package detail page in a WebView and connects the page's buttons to native
 * navigation, payment and analytics. On view creation the fragment reads the selected package and
 * its id from the arguments, loads the page with that id, and starts a two-minute timer that asks
 * the presenter to refresh the session a limited number of times while resumed. Page load state
 * goes through webViewIsLoading, which toggles a loading dialog and layout and, on error, opens
 * retry or exit dialogs limited by a retry counter. The page's pay action calls loadCat on the
 * presenter, and the TravelCreditFormView methods receive the results: showTitle starts the QR
 * payment activity with the stored amount and package data, and showCreditSearch shows service
 * error dialogs whose buttons retry the presenter call or finish the activity.
 */
package mx.com.dradatro.bancadigital.credittravel.presentation.view

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter6.CatPresenter
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.DeviceUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credittravel.data.TagginObjWebView
import mx.com.dradatro.bancadigital.credittravel.data.TravelDataToPay
import mx.com.dradatro.bancadigital.credittravel.data.TravelToAdapter
import mx.com.dradatro.bancadigital.credittravel.data.analytics.AnalyticsTravelTracker
import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker
import mx.com.dradatro.bancadigital.credittravel.data.enums.ServicesCalled
import mx.com.dradatro.bancadigital.credittravel.utils.BaseTravelFragment
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bancadigital.payments.presentation.easy.EasyPayReadQRActivity
import mx.com.dradatro.bazdigitalmovil.R

class WebViewTravelsFragment : BaseTravelFragment<CatPresenter, TravelCreditFormView>(),
    TravelCreditFormView {
    /**
     * Holds the dialog last shown by hideProgress so that showProgress can dismiss it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var packageSelected: TravelToAdapter? = null
    private var idInfoPackage: String? = null
    /**
     * Set through setAmount and copied into the payment data when showTitle starts the QR
     * activity; it stays null if setAmount was never called.
     */
    private var totalAmount: Double? = null
    /**
     * Counts the session refreshes already requested; repeatTick stops asking once this reaches
     * MAX_REPEAT_COUNT, and nothing resets it.
     */
    private var repeatCount = 0
    /**
     * Number of retry dialogs shown since webViewIsLoading last ran without an error;
     * showWebErrorDialog compares it with MAX_ALLOWED_RETRY_COUNT.
     */
    private var errorRetryCount = 0
    var webView: WebView? = null
        private set
    /**
     * Gate for repeatTick: cleared in onPause and by the page's pay action, and set again in
     * onResume.
     */
    private var resumed = true
    private val travelCreditTracker: TravelCreditTracker by lazy {
        AnalyticsTravelTracker()
    }
    /**
     * Empty until the first setupWebView call; once it is set, later calls reload the page instead
     * of loading it anew.
     */
    private var baseUrl: String = ""
    /**
     * Kept so onDestroyView can drop the pending refresh runnable.
     */
    private var refreshHandler: Handler? = null

    /**
     * Called on every timer tick, and ticks that arrive while paused are skipped without counting.
     * Example with the fragment resumed the whole time: refreshSession runs at 120 s, 240 s and
     * 360 s, repeatCount reaches 3, and every later tick does nothing even though the timer keeps
     * rescheduling.
     */
    private fun repeatTick() {
        if (resumed) {
            if (repeatCount < MAX_REPEAT_COUNT) {
                AppLogger.logDebug("handlerRepeat", "do this every second " + repeatCount)
                repeatCount++
                getPresenter()?.refreshSession()
            }
        }
    }

    override fun providePresenter(): CatPresenter {

        return CatPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            R.layout.fragment_web_view_travels,
            container,
            false
        )
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments leave both values null, and the null id then goes into the page query.
        packageSelected = arguments?.getParcelable("ARG_PACKAGE_SELECTED")
        idInfoPackage = arguments?.getString("ARG_ID_INFO_PACKAGE")

        setupWebView(idInfoPackage)

        // Handler() binds to the looper of the calling thread, here the main thread, so repeatTick
        // and refreshSession run on the UI thread.
        val handler = Handler()
        refreshHandler = handler
        // 120000 ms is two minutes; the first tick comes after one full interval, not at once.
        val intervalMillis = 120000L

        // Refreshes the session periodically while the fragment is resumed
        handler.postDelayed(object : Runnable {
            override fun run() {
                repeatTick()
                // Reschedules itself every time, so only onDestroyView ends the chain.
                handler.postDelayed(this, intervalMillis)
            }
        }, intervalMillis)
    }

    /**
     * Example on a phone with idInfo "123": mode becomes "1" and the query added to baseUrl is
     * "?idInfoPackage=123&mode=1&device=android". A tablet gives mode "0", and a null idInfo is
     * written into the query as the text "null".
     */
    private fun setupWebView(idInfo: String?) {
        // Passing true shows the loading dialog and hides the loading layout before the page
        // starts.
        webViewIsLoading(true)
        if (baseUrl.isEmpty()){
            webView = requireView().findViewById(ViewIds.webView)
            val mode = if (DeviceUtils.isTablet(this)) "0" else "1"
            baseUrl = "https://www.travel-packages.example/detalleViaje"
            val urlToLoad = "$baseUrl?idInfoPackage=$idInfo&mode=$mode&device=android"
            // The clients and the JavaScript bridge are attached before loadUrl is called, so
            // they are in place before the page's first callbacks arrive.
            webView?.webChromeClient = TravelWebChromeClient()
            // Receives webViewIsLoading as a function reference, and that method is the only path
            // in this class to showWebErrorDialog.
            webView?.webViewClient = TravelWebViewClient(::webViewIsLoading)
            requireView().findViewById<WebView>(ViewIds.webView)
                .addJavascriptInterface(WebAppInterfaceCredit(activity), "Android")
            requireView().findViewById<WebView>(ViewIds.webView).canGoBack()
            // JavaScript is switched on here, before loading is started.
            webView?.settings?.javaScriptEnabled = true
            // Passing true also removes cached disk files, so the first load fetches the page
            // again instead of serving a stored copy.
            webView?.clearCache(true)
            requireView().findViewById<WebView>(ViewIds.webView).loadUrl(urlToLoad)
            // loadUrl only starts loading, so the logged url may still be null at this point.
            AppLogger.logDebug("WebViewTravelsFragment", "urlToLoad: ${webView?.url}")
        }else{
            reloadPage()
        }

    }

    /**
     * With shouldShow true it shows the loading dialog through hideProgress and hides the layout.
     * With false it dismisses the dialog through showProgress, then either hides the layout and
     * opens the error dialog when error is true, or shows the layout and resets errorRetryCount.
     */
    private fun webViewIsLoading(
        shouldShow: Boolean,
        error: Boolean = false,
    ) {
        if (shouldShow) {
            hideProgress()
            view?.findViewById<LinearLayout>(ViewIds.loadingLayout)?.setGone()
        } else {
            showProgress()
            if (error) {
                view?.findViewById<LinearLayout>(ViewIds.loadingLayout)?.setGone()
                showWebErrorDialog()
            } else {
                // A call without an error restores the full retry budget, so three new retries are
                // allowed after it.
                errorRetryCount = 0
                view?.findViewById<LinearLayout>(ViewIds.loadingLayout)?.setVisible()
            }
        }
    }

    private fun showWebErrorDialog() {
        // Shows nothing when the fragment has no fragment manager, for example once it is
        // detached.
        val fragmentManager = fragmentManager ?: return

        // Trace with the limit of 3: errors arriving with errorRetryCount 0, 1 and 2 show the
        // retry dialog and raise the count to 1, 2 and 3, and the next error finds 3 and shows the
        // dialog whose only button exits.
        when (errorRetryCount < MAX_ALLOWED_RETRY_COUNT) {
            true -> {
                errorRetryCount++
                Utils.showAlertDialog(
                    fragmentManager = fragmentManager,
                    success = false, cancelable = false,
                    title = getString(R.string.title_msg_error_generic),
                    message = getString(R.string.error_message_on_download_web_view),
                    folio = "",
                    primaryVisible = true,
                    primaryText = getString(R.string.retry_word),
                    secondaryVisible = true,
                    secondaryText = getString(R.string.exit_word),
                    callbacks = buildWebErrorListener(true)
                )
            }

            false -> {
                Utils.showAlertDialog(
                    fragmentManager = fragmentManager,
                    success = false, cancelable = false,
                    title = getString(R.string.title_msg_error_generic),
                    message = getString(R.string.error_message_no_retry),
                    folio = getString(R.string.empty),
                    primaryVisible = true,
                    primaryText = getString(R.string.exit_word),
                    secondaryVisible = false,
                    secondaryText = getString(R.string.empty),
                    callbacks = buildWebErrorListener(false)
                )
            }
        }
    }

    /**
     * Each call records ERROR_LOAD_WEB, so the event is tracked once per error dialog shown,
     * before any button is pressed; a url ending in "/detalleViaje?idInfoPackage=123" gives the
     * detail "detalleViaje".
     */
    private fun buildWebErrorListener(retry: Boolean): DialogCallbacks {
        // Page name of the current URL, without path or query
        val page = webView?.url?.substringAfterLast("/")?.substringBefore("?")
        travelCreditTracker.track(TravelCreditTracker.Event.ERROR_LOAD_WEB, errorDetail = page)
        return object : DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                AppLogger.logInfo("ErrorOnWebViewLoad", "onclickRetry")
                // With retry true, onStart dismisses the dialog and reloads without leaving; with
                // false it finishes the activity.
                if (retry) {
                    travelCreditTracker.track(TravelCreditTracker.Event.ERROR_LOAD_WEB_RETRY)
                    dialog.dismiss()
                    reloadPage()
                } else {
                    travelCreditTracker.track(TravelCreditTracker.Event.ERROR_LOAD_WEB_EXIT)
                    dialog.dismiss()
                    activity?.finish()
                }
            }

            override fun onCancel(dialog: Dialog) {
                AppLogger.logInfo("ErrorOnWebViewLoad", "onBtnClose")
                travelCreditTracker.track(TravelCreditTracker.Event.ERROR_LOAD_WEB_EXIT)
                dialog.dismiss()
                webView?.clearHistory()
                activity?.finish()
            }

            override fun onShow(dialog: DialogInterface?) {
                AppLogger.logInfo("ErrorOnWebViewLoad", "onCancelListener")
                dialog?.dismiss()
                webView?.clearHistory()
                activity?.finish()
            }

        }
    }

    /**
     * Shows the loading dialog through hideProgress, then reloads the current url; requireView
     * throws if the view no longer exists.
     */
    private fun reloadPage() {
        hideProgress()
        requireView().findViewById<WebView>(ViewIds.webView).reload()
    }

    override fun hideProgress() {
        // Shows a new LoadingDialogFragment and keeps it; when there is no fragment manager
        // nothing is shown and the field becomes null.
        loadingDialog = fragmentManager?.let { LoadingDialogFragment.show(it) }
    }

    override fun showProgress() {
        // Dismisses the dialog kept by hideProgress, if there is one.
        loadingDialog?.dismiss()
    }

    override fun onServicesCalled(servicesCalled: ServicesCalled) {
        // Only records a connection error whose detail is the service name; no dialog is shown
        // here.
        travelCreditTracker.track(
            TravelCreditTracker.Event.ERROR_CONNECTION_SERVICE,
            errorDetail = servicesCalled.service
        )
    }

    override fun setAmount(amount: Double?) {
        totalAmount = amount
    }

    override val destination: String?
        get() {
        // Returns the package id read from the arguments, not the package's destino field.
        return idInfoPackage
    }

    override fun trackEvent(event: TravelCreditTracker.Event, errorId: String) {
        travelCreditTracker.track(event, errorDetail = errorId)
    }

    /**
     * Starts EasyPayReadQRActivity with a TravelDataToPay built from dappCode, totalAmount and the
     * package's semanalidades, pagoSemanal and destino, then finishes the current activity. Each
     * package field is null when no package was passed in the arguments.
     */
    override fun showTitle(dappCode: String) {
        AppLogger.logDebug(TAG, "DappCode: $dappCode")
        val intent = Intent(context, EasyPayReadQRActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable(
            "ARG_TRAVEL_DATA_TO_PAY",
            TravelDataToPay(
                dappCode = dappCode,
                amount = totalAmount,
                plazo = packageSelected?.semanalidades,
                pagoSemanal = packageSelected?.pagoSemanal,
                destino = packageSelected?.destino
            )
        )
        // These extras go in the same bundle as the payment data: tipoQR 0, the travel payment
        // flag on and needLogin off.
        bundle.putInt("tipoQR", 0)
        bundle.putBoolean("isPaymentTravel", true)
        bundle.putBoolean("needLogin",false)
        intent.putExtras(bundle)

        startActivity(intent)
        activity?.finish()
    }

    /**
     * Builds an alert dialog from string resource ids, with a listener chosen by the service that
     * failed. For a service other than CAT_ESPECIFICO or DAPP_CODE no listener is built, so no
     * dialog appears; none appears without a fragment manager either.
     */
    override fun showCreditSearch(
        strTitle: Int,
        strSubTitle: Int,
        messageAdditional: String?,
        showYellowButton: Boolean,
        strDescBtnGreen: Int,
        showWhiteButton: Boolean,
        strDescBtnWhite: Int,
        dialogType: TravelCreditTracker.Event?,
        servicesCalled: ServicesCalled
    ) {
        fragmentManager?.let { fragmentManager ->
            val alertDialogListener: DialogCallbacks? = when (servicesCalled) {
                ServicesCalled.CAT_ESPECIFICO -> {
                    buildServiceErrorListener(dialogType, showWhiteButton)
                }

                ServicesCalled.DAPP_CODE -> {
                    buildDappErrorListener(dialogType, showWhiteButton)
                }


                else -> {
                    null
                }
            }

            alertDialogListener?.let {
                Utils.showAlertDialog(
                    fragmentManager = fragmentManager,
                    success = false, cancelable = false,
                    title = getString(strTitle),
                    message = getString(strSubTitle),
                    folio = messageAdditional,
                    primaryVisible = showYellowButton,
                    primaryText = getString(strDescBtnGreen),
                    secondaryVisible = showWhiteButton,
                    secondaryText = getString(strDescBtnWhite),
                    callbacks = it
                )
            }
        }
    }

    /**
     * With showWhiteButton true, onStart tracks the retry event that matches dialogType, dismisses
     * the dialog and calls loadCat again with the same package; otherwise it tracks the matching
     * exit event and finishes. A dialogType outside the two cases listed in a branch tracks
     * nothing, but the retry or exit still happens.
     */
    private fun buildServiceErrorListener(
        dialogType: TravelCreditTracker.Event?,
        showWhiteButton: Boolean
    ) = object : DialogCallbacks {
        override fun onStart(dialog: Dialog) {
            if (showWhiteButton) {
                when (dialogType) {
                    TravelCreditTracker.Event.ERROR_CAT_SERVICE_RETRY -> {
                        travelCreditTracker.track(TravelCreditTracker.Event.ERROR_CAT_SERVICE_RETRY)
                    }

                    TravelCreditTracker.Event.ERROR_CONNECTION_RETRY -> {
                        travelCreditTracker.track(TravelCreditTracker.Event.ERROR_CONNECTION_RETRY)
                    }

                    else -> {}
                }
                dialog.dismiss()
                getPresenter().loadCat(packageSelected)
            } else {
                when (dialogType) {
                    TravelCreditTracker.Event.ERROR_CAT_SERVICE_EXIT -> {
                        travelCreditTracker.track(TravelCreditTracker.Event.ERROR_CAT_SERVICE_EXIT)
                    }

                    TravelCreditTracker.Event.ERROR_CONNECTION_EXIT -> {
                        travelCreditTracker.track(TravelCreditTracker.Event.ERROR_CONNECTION_EXIT)
                    }

                    else -> {}
                }
                dialog.dismiss()
                activity?.finish()

            }
        }

        // Tracks an event only when dialogType is one of the two exit events, and finishes the
        // activity in every case.
        override fun onCancel(dialog: Dialog) {
            when (dialogType) {
                TravelCreditTracker.Event.ERROR_CAT_SERVICE_EXIT -> {
                    travelCreditTracker.track(TravelCreditTracker.Event.ERROR_CAT_SERVICE_EXIT)
                }

                TravelCreditTracker.Event.ERROR_CONNECTION_EXIT -> {
                    travelCreditTracker.track(TravelCreditTracker.Event.ERROR_CONNECTION_EXIT)
                }

                else -> {}
            }
            dialog.dismiss()
            activity?.finish()
        }

        override fun onShow(dialog: DialogInterface?) {
            dialog?.dismiss()
            activity?.finish()
        }

    }

    /**
     * Follows the same structure as buildServiceErrorListener, but a retry calls loadDappCode and
     * the tracked events are the DAPP variants.
     */
    private fun buildDappErrorListener(
        dialogType: TravelCreditTracker.Event?,
        showWhiteButton: Boolean
    ) = object : DialogCallbacks {
        override fun onStart(dialog: Dialog) {
            if (showWhiteButton) {
                when (dialogType) {
                    TravelCreditTracker.Event.ERROR_DAPP_SERVICE_RETRY -> {
                        travelCreditTracker.track(TravelCreditTracker.Event.ERROR_DAPP_SERVICE_RETRY)
                    }

                    TravelCreditTracker.Event.ERROR_CONNECTION_RETRY -> {
                        travelCreditTracker.track(TravelCreditTracker.Event.ERROR_CONNECTION_RETRY)
                    }

                    else -> {}
                }
                dialog.dismiss()
                getPresenter().loadDappCode()
            } else {
                when (dialogType) {
                    TravelCreditTracker.Event.ERROR_DAPP_SERVICE_EXIT -> {
                        travelCreditTracker.track(TravelCreditTracker.Event.ERROR_DAPP_SERVICE_EXIT)
                    }

                    TravelCreditTracker.Event.ERROR_CONNECTION_EXIT -> {
                        travelCreditTracker.track(TravelCreditTracker.Event.ERROR_CONNECTION_EXIT)
                    }

                    else -> {}
                }
                dialog.dismiss()
                activity?.finish()

            }
        }

        override fun onCancel(dialog: Dialog) {
            when (dialogType) {
                TravelCreditTracker.Event.ERROR_DAPP_SERVICE_EXIT -> {
                    travelCreditTracker.track(TravelCreditTracker.Event.ERROR_DAPP_SERVICE_EXIT)
                }

                TravelCreditTracker.Event.ERROR_CONNECTION_EXIT -> {
                    travelCreditTracker.track(TravelCreditTracker.Event.ERROR_CONNECTION_EXIT)
                }

                else -> {}
            }
            dialog.dismiss()
            activity?.finish()
        }

        override fun onShow(dialog: DialogInterface?) {
            dialog?.dismiss()
            activity?.finish()
        }

    }

    override fun onDestroyView() {
        // Removing every callback stops the self-rescheduling refresh runnable, which would
        // otherwise keep calling repeatTick after the view is gone.
        refreshHandler?.removeCallbacksAndMessages(null)
        refreshHandler = null
        super.onDestroyView()
    }

    /**
     * The WebView calls these methods on a background thread, so each UI action is posted with
     * runOnUiThread. The class keeps its own tracker instance, separate from the fragment's.
     */
    inner class WebAppInterfaceCredit(private val activity: FragmentActivity?) {

        private val travelCreditTracker: TravelCreditTracker by lazy {
            AnalyticsTravelTracker()
        }

        @JavascriptInterface
        fun actionBack() {
            // With a null activity nothing is posted and only the log line runs.
            activity?.run {
                runOnUiThread {
                    onBackPressed()
                }
            }
            AppLogger.logDebug(WebViewTravelsFragment.tag, "actionBack of WV pressed")
        }

        @JavascriptInterface
        fun actionExit() {
            activity?.run {
                runOnUiThread {
                    finish()
                }
            }
            AppLogger.logDebug(WebViewTravelsFragment.tag, "actionExit of WV pressed")
        }

        @JavascriptInterface
        fun actionPay() {
            AppLogger.logDebug(WebViewTravelsFragment.tag, "actionPay of WV pressed")
            // Set from the bridge thread; it stops later session refresh ticks until onResume sets
            // it back.
            resumed = false
            // loadCat and the loadingLayout change are posted to the UI thread.
            activity?.runOnUiThread {
                getPresenter().loadCat(packageSelected)
                view?.findViewById<LinearLayout>(ViewIds.loadingLayout)?.setGone()
            }
        }

        @JavascriptInterface
        fun actionTagging(tagObjString: String) {
            AppLogger.logDebug(WebViewTravelsFragment.tag, "tagObjString $tagObjString")
            val gson = Gson()
            // Gson maps the JSON text onto TagginObjWebView, and its categoria, evento and paso
            // values are passed to trackEvent.
            val tagObj = gson.fromJson(tagObjString, TagginObjWebView::class.java)
            AppLogger.logDebug(WebViewTravelsFragment.tag, "tagObjString OBJECT  $tagObj")
            travelCreditTracker.trackEvent(tagObj.categoria, tagObj.evento, tagObj.paso)
        }
    }

    /**
     * Overrides nothing, so the WebView keeps the default chrome behaviour.
     */
    private class TravelWebChromeClient : WebChromeClient() {
    }

    companion object {
        /**
         * The fully qualified class name, used as the log tag; the tag getter below exposes it to
         * the inner bridge class.
         */
        private val TAG: String? = WebViewTravelsFragment::class.java.canonicalName
        /**
         * With the two-minute interval, session refreshes stop six minutes into a visit during
         * which the fragment stays resumed.
         */
        private const val MAX_REPEAT_COUNT = 3
        private const val MAX_ALLOWED_RETRY_COUNT = 3

        val tag: String?
            get() {
                return TAG
            }
    }
}
