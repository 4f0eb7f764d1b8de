/*
 * Shows the health service's web pages in a WebView inside a fragment that the presenter drives
 * through its view callbacks. After the view is created, the fragment reads the flow trigger from
 * its arguments and asks the presenter for an access code. showWarning then builds the home URL
 * and loads it with a JavaScript bridge named "Android". Load, HTTP and SSL errors go through
 * showError, which counts attempts in retryCount and offers to reload currentUrl until maxRetries
 * is reached. showTitle launches SaludATuAlcanceActivity for a result, and a result carrying a
 * folio loads the success page and sets membershipRenewed so the loading dialog closes when that
 * page finishes.
 */
package mx.com.dradatro.bancadigital.innovation.sata.presentation.fragment

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.salud.SaludPresenter
import ObmeVia.views.AccountLoadingView
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_salud_webview.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.DeviceUtils
import mx.com.dradatro.bancadigital.innovation.sata.data.SataConfig
import mx.com.dradatro.bancadigital.innovation.sata.data.openLoginScreen
import mx.com.dradatro.bancadigital.innovation.sata.presentation.SaludATuAlcanceActivity
import mx.com.dradatro.bancadigital.innovation.sata.presentation.SaludATuAlcanceWebViewActivity
import mx.com.dradatro.bancadigital.innovation.sata.presentation.WebAppInterfaceSATA
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import java.util.Timer
import java.util.TimerTask

class SaludATuAlcanceWebViewFragment : TiFragment<SaludPresenter, AccountLoadingView>(), AccountLoadingView {
    companion object {
        val logTag
            get() = TAG

        private val TAG = SaludATuAlcanceWebViewFragment::class.java.canonicalName

        /**
         * Stores origin under SataConfig.flowTriggerKey. onViewCreated reads it back into
         * flowTrigger, which decides whether showProgress and the last retry load the profile or
         * close the screen.
         */
        fun newInstance(origin: String): SaludATuAlcanceWebViewFragment {
            val frag = SaludATuAlcanceWebViewFragment()
            val args = Bundle()
            args.putString(SataConfig.flowTriggerKey, origin)
            frag.arguments = args
            return frag
        }
    }

    private var loadingDialog: LoadingDialogFragment? = null
    private var webView: WebView? = null
    var reloadFlag = false
    var hasError = false
    var membershipRenewed = false
        private set
    /**
     * Counts showError calls since the last renewal result, which is the only place it is reset.
     * While it stays below maxRetries the dialog offers a retry. For example, the first error
     * gives 1 and "Reintentar", and the third gives 3 and "Salir".
     */
    var retryCount = 0
        private set
    val maxRetries = 3
    /**
     * Holds the home or success URL last loaded on purpose. The retry button reloads it after
     * showError has put about:blank in its place.
     */
    var currentUrl = ""
        private set
    private var flowPayload = ""
    private var queryParams = ""
    var flowTrigger = ""
        private set
    private var renewed = false

    // Navigates back inside the web content, or closes the screen when there is no history
    val _webviewBack: () -> Unit = {
        if (wv_content.canGoBack()) {
            wv_content.goBack()
        } else {
            activity!!.finish()
        }
    }

    /** The page's own back action ([_webviewBack]). */
    val webviewBackAction: () -> Unit get() = _webviewBack

    /**
     * Back of a flow opened from the deep link: inside the page while it has history; after that
     * the login, as the app was not open behind the link.
     */
    inner class DeepLinkHandler {
        fun handleBack() {
            if (wv_content.canGoBack()) wv_content.goBack() else openLoginScreen(activity!!)
        }
    }

    fun deepLinkHandler() = DeepLinkHandler()

    override fun providePresenter(): SaludPresenter {
        return SaludPresenter(context!!, this)
    }

    private fun configureToolbar() {
        Utils.setStatusBarColor(activity!!, R.color.bluish_green_two, 0)
        ll_toolbar_person.let {
            // Converts 50dp to pixels for the current screen density. Assigning layoutParams back
            // to the view on the next line is what makes the new height take effect.
            it.layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics).toInt()
            it.layoutParams = it.layoutParams
            // Theme position 0 keeps the green bar, and any other theme uses the dark navbar
            // colour.
            it.setBackgroundColor(ContextCompat.getColor(context!!, if (BadApplication.themePosition == 0) R.color.bluish_green_two else R.color.sds_color_navbar_dark))
        }
        tv_title_bar.apply {
            text = getString(R.string.sata_product_name_toolbar)
            setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_background3))
        }
        tv_subtitle_bar.visibility = View.GONE
    }

    override fun showProgress() {
        // In the deep-link flow the presenter loads the profile, and in any other flow the screen
        // simply closes.
        if (flowTrigger == SataConfig.deepLinkWhatsKey) getPresenter().loadProfile() else activity!!.finish()
    }

    /**
     * Starts the presenter's refresh timer and loads the home URL, which is savedUrl, homePath,
     * the presenter's validateSata(sataId) and queryParams joined as path/value?query. On a phone,
     * for example, it ends in "?mode=1&device=android". It then installs the JavaScript bridge and
     * the client that routes errors and links.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun showWarning(sataId: String) {
        getPresenter().startRefreshTimer()
        webView = wv_content
        currentUrl = SataConfig.savedUrl + SataConfig.homePath + "/" + getPresenter().validateSata(sataId) + "?" + queryParams
        wv_content.loadUrl(currentUrl)
        wv_content.settings.javaScriptEnabled = true
        wv_content.clearCache(true)

        // Exposes this fragment and the WebView to page scripts as the global "Android". The
        // resize call in onPageFinished goes through this bridge.
        wv_content.addJavascriptInterface(WebAppInterfaceSATA(context!!, activity!!, this, webView!!), "Android")

        wv_content.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // After every page load this passes the body's rendered height to Android.resize.
                // The dialog is closed here only after a renewal, because onActivityResult opens
                // it before loading the success page.
                wv_content.loadUrl("javascript:Android.resize(document.body.getBoundingClientRect().height)")
                if (membershipRenewed) hideProgress()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // From API M on, only errors whose description contains "ERR_" raise the dialog.
                // Older versions raise it for every error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (error?.description?.contains("ERR_") == true) {
                        showError("")
                    }
                } else {
                    showError("")
                }
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)
                // Any HTTP error on the main page shows the dialog. Subresources do so only for
                // 400–451 or 500–511, so an image returning 404 shows it and one returning 499
                // does not.
                if (request.isForMainFrame) {
                    showError("")
                } else if (400 <= errorResponse.statusCode && 451 >= errorResponse.statusCode
                    || 500 <= errorResponse.statusCode && 511 >= errorResponse.statusCode
                ) {
                    showError("")
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // The default WebViewClient cancels the request, so the page is not shown, and the
                // error dialog follows.
                super.onReceivedSslError(view, handler, error)
                showError("")
            }

            override fun onLoadResource(view: WebView, url: String) {

            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true stops the WebView from loading the URL itself. Dial links open
                // the phone dialer instead.
                if (url.startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    startActivity(intent)
                    return true
                } else if (url.startsWith("market://") || Uri.parse(url).scheme == "market") {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // When no app handles market: links, this opens the Play Store web page
                        // for the same "id" query parameter.
                        val id = Uri.parse(url).getQueryParameter("id")
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id"))
                        startActivity(intent)
                    }
                    return true
                }
                // Pages of the health site keep loading inside the WebView. Any other site opens
                // outside the app, away from the "Android" interface.
                if (!Uri.parse(url).host.equals(Uri.parse(SataConfig.savedUrl).host, ignoreCase = true)) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
                return false
            }
        }
    }

    override fun hideProgress() {
        loadingDialog?.dismiss()
    }

    override fun onBack() {
        // Keeps the reference so that hideProgress can dismiss this loading dialog later.
        loadingDialog = LoadingDialogFragment.showLoading(fragmentManager!!)
    }

    /**
     * The intent is started from the fragment found under TAG, so the result comes back to this
     * onActivityResult. The host must be SaludATuAlcanceWebViewActivity, with this fragment added
     * under TAG.
     */
    override fun showEmptyState() = Intent(context, SaludATuAlcanceActivity::class.java).apply {
        putExtra(SataConfig.paymentPayloadKey, flowPayload)
        putExtra(SataConfig.flowTriggerKey, flowTrigger)
    }.let { (context as SaludATuAlcanceWebViewActivity).supportFragmentManager.findFragmentByTag(TAG)!!.startActivityForResult(it, SataConfig.defaultRequestCode) }

    /**
     * Shows the loading dialog, counts the attempt and blanks the page. It then opens the error
     * dialog, whose button text depends on the new retryCount.
     */
    fun showError(message: String) {
        onBack()
        retryCount++
        hasError = true
        wv_content.loadUrl("about:blank")
        Utils.showServiceErrorFragment(fragmentManager!!, "Operación no realizada", message.ifEmpty {
            getString(R.string.general_error_service)
        }, "", true, if (retryCount < maxRetries) "Reintentar" else "Salir", false, "", object : DialogCallbacks {
            override fun onShow(dialogInterface: DialogInterface?) {
                activity!!.finish()
            }

            override fun onStart(dialog: Dialog) {
                // Below the limit this reloads currentUrl with the loading dialog open. At the
                // limit it ends the flow in the same way as showProgress.
                if (retryCount < maxRetries) {
                    onBack()
                    wv_content.loadUrl(currentUrl)
                    hasError = false
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                    hasError = false
                    if (flowTrigger == SataConfig.deepLinkWhatsKey) getPresenter().loadProfile() else activity!!.finish()
                }
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
                activity!!.finish()
            }
        })
        // Hides the loading dialog shortly after the error dialog is shown
        Timer("Hide", false).schedule(object : TimerTask() {
            override fun run() {
                hideProgress()
            }
        }, 500)
    }

    override fun showTitle(payload: String) {
        flowPayload = payload
        // While the presenter is refreshing, this shows the loading dialog and marks a retry as
        // pending instead of launching the payment screen.
        if (getPresenter().isRefreshing()) { onBack(); getPresenter().setRetryPending(true) } else showEmptyState()
    }

    override fun onConfirm() = openLoginScreen(activity!!)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This branch runs only when both codes equal defaultRequestCode and a folio extra is
        // present. Any other result is ignored.
        if (requestCode == SataConfig.defaultRequestCode && resultCode == SataConfig.defaultRequestCode && data != null && data.hasExtra(
                SataConfig.folioKey)) {
            onBack()
            getPresenter().stopRefreshTimer()
            membershipRenewed = true
            val folio = data.getStringExtra(SataConfig.folioKey)
            val expirationDate = data.getStringExtra(SataConfig.expirationDateKey)
            // For example, folio F1 and date D give
            // successPath?foliomembresia=F1&fechavencimiento=D&mode=1&device=android on a phone.
            val url = SataConfig.savedUrl + SataConfig.successPath + "?foliomembresia=$folio&fechavencimiento=$expirationDate&$queryParams"
            // The success page starts with the full set of retries.
            retryCount = 0
            currentUrl = url
            renewed = true
            wv_content.loadUrl(url)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_salud_webview, container, false).also { super.onCreateView(inflater, container, savedInstanceState) }
    }

    override fun onDestroy() {
        hideProgress()
        getPresenter().stopRefreshTimer()
        // After showWarning both references point to the same WebView, and each is cleared and
        // destroyed here.
        wv_content?.apply {
            clearCache(true)
            destroy()
        }
        webView?.apply {
            clearCache(true)
            destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        getPresenter().stopRefreshTimer()
        super.onPause()
    }
    
    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureToolbar()
        // Tablets get mode=0 and phones get mode=1. Every URL this fragment builds appends this
        // string.
        queryParams = "mode=${if (DeviceUtils.isTablet(this)) "0" else "1"}&device=android"
        arguments?.let { if (it.containsKey(SataConfig.flowTriggerKey)) flowTrigger = it.getString(SataConfig.flowTriggerKey, "") }
        getPresenter().requestAccessCode()
    }

    /**
     * Shows the service error with its folio. The retry button only dismisses the dialog, and the
     * onShow callback closes the screen.
     */
    override fun showErrorMessage(message: String, folio: String) {
        Utils.showServiceErrorFragment(fragmentManager!!, "Operación no realizada", message.ifEmpty {
            getString(R.string.general_error_service)
        }, folio, true, "Reintentar", false, "", object : DialogCallbacks {
            override fun onShow(dialogInterface: DialogInterface?) {
                activity!!.finish()
            }

            override fun onStart(dialog: Dialog) {
                dialog.dismiss()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
