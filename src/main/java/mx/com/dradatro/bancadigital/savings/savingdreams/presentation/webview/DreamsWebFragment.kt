/*
 * Hosts a WebView that loads url and registers a JavaScript bridge named "Android", whose calls
 * come back to this fragment through onStatusChange. On view creation the fragment sends tracking
 * events, styles the toolbar, shows a loading dialog and starts the page load. The dialog is
 * hidden when the page finishes or reports an error, or after three seconds, whichever comes
 * first. On SOLICITAR, dreamModel decides between an error alert and moving on inside
 * SavingsDreamsActivity. For that reason url must be set before the view is created, and
 * dreamModel before the page calls the bridge.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.webview

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import android.annotation.SuppressLint
import android.app.Dialog
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.AlcanciaFlowTrackerImpl
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDream
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamsResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment.SavingsDreamsActivity
import mx.com.dradatro.bazdigitalmovil.R

class DreamsWebFragment : Fragment(), DreamsWebviewInterface {
    /**
     * Set by showProgress so that hideProgress can dismiss the same dialog from any of its
     * callers.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Loaded once in onViewCreated; if it is null, nothing loads and only the three-second timer
     * hides the dialog.
     */
    var url: String? = null
    /**
     * The model, its resultPayload and its createDreamDay must all be non-null when SOLICITAR
     * arrives, or the !! operators throw a NullPointerException.
     */
    var dreamModel: DreamsResponse? = null
    /**
     * Chooses the next screen: true shows the category fragment, false shows the origin account
     * fragment.
     */
    var fromActivity: Boolean = false

    override fun onStatusChange(status: DreamsWebviewInterface.Status) {
        when (status) {
            DreamsWebviewInterface.Status.SOLICITAR -> {
                AlcanciaFlowTrackerImpl().sendEvent(track = TrackDream.TAG_3, tag = SavingsDreamsActivity.flowId)
                val dreams: DreamsResponse = dreamModel!!
                // A false createDreamDay shows an error alert and stops the flow here; true goes
                // on to navigation.
                if (!dreams.resultPayload!!.createDreamDay!!) {
                    AlcanciaFlowTrackerImpl().sendEvent(track = TrackDream.TAG_4, tag = SavingsDreamsActivity.flowId)
                    Utils.showAlertDialog(
                        (context as FragmentActivity).supportFragmentManager,
                        getString(R.string.title_msg_error_alc),
                        getString(R.string.alert_limit_dream_day_alc),
                        "",
                        true,
                        "SALIR",
                        false,
                        "",
                        (object : DialogCallbacks {
                            // This callback only logs TAG_5 and closes the dialog, while onCancel
                            // below also finishes the host activity.
                            override fun onStart(dialog: Dialog) {
                                AlcanciaFlowTrackerImpl().sendEvent(track = TrackDream.TAG_5, tag = SavingsDreamsActivity.flowId)
                                dialog.dismiss()
                            }

                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                                (context as FragmentActivity).finish()
                            }
                        }))
                } else {
                    // Both branches cast the host to SavingsDreamsActivity, so this fragment works
                    // only inside that activity.
                    if (fromActivity) {
                        (activity as SavingsDreamsActivity).showCategoryFragment()
                    } else {
                        (activity as SavingsDreamsActivity).showOriginAccountFragment()
                    }
                }
            } else -> {}
        }
    }

    /**
     * dismissAllowingStateLoss does not throw if the timer or a page callback fires after the
     * activity has saved its state.
     */
    fun hideProgress() {
        loadingDialog?.dismissAllowingStateLoss()
    }

    fun showProgress() {
        // fragmentManager is non-null only while the fragment is attached, which holds when this
        // runs from onViewCreated.
        loadingDialog = LoadingDialogFragment.show2(fragmentManager!!)
    }


    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_view_saving, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the status bar colour on return, but only when the layout contains the
        // progress bar view.
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.let { Utils.setStatusBarColor(activity!!, R.color.bluish_green_two, 0) }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AlcanciaFlowTrackerImpl().sendEvent(track = TrackDream.TAG_2, tag = SavingsDreamsActivity.flowId)
        BadApplication.requestManagerFrom(context).trackFlow(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.ALCANCIA_1)
        Utils.setStatusBarColor(activity!!, R.color.bluish_green_two, 0)
        // Close finishes the whole host activity, not just this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.finish()
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.tv_title_bar_alc)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE

        // hideProgress may run both from the timer and from the page callbacks; the dismiss is
        // reached through a nullable reference, so it is skipped if no dialog was stored.
        showProgress()
        // Hide the loading dialog after 3 seconds even if the page has not finished loading
        Handler().postDelayed(::hideProgress, 3000)

        val webView = requireView().findViewById<WebView>(ViewIds.webViewSaving)
        // Registered before loadUrl, because a JavaScript interface is only visible to pages
        // loaded after it is added; scripts reach it as Android.actionButton1.
        webView.addJavascriptInterface(AndroidJsBridge(context = context!!, activity = activity!!, appInterface = this), "Android")
        webView.canGoBack()
        webView.settings.javaScriptEnabled = true
        // Passing true also clears the disk cache, so the page is fetched again instead of read
        // from cache.
        webView.clearCache(true)
        webView.webViewClient = PageStateClient()
        // A plain WebChromeClient lets the WebView handle dialogs and progress with default
        // behaviour.
        webView.webChromeClient = WebChromeClient()
        url?.let { webView.loadUrl(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every terminal or error callback hides the dialog. Errors on subresources also trigger these
     * callbacks, so the dialog can close before the main page is done.
     */
    inner class PageStateClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideProgress()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            hideProgress()
        }

        override fun onReceivedHttpError( view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
            hideProgress()
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            hideProgress()
        }
    }

    companion object{
        /**
         * Computed once, when the companion object is first used, from the class's fully qualified
         * name.
         */
        private val TAG = DreamsWebFragment::class.java.canonicalName
        fun getTag(): String? {
            return TAG
        }
    }
}
