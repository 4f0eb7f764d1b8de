/*
 * Shows a product sheet page inside a WebView and connects its buttons to the host activity and a
 * presenter. newInstance packs the toolbar title and page address into arguments. onCreate reads
 * them back into lateinit fields, and onViewCreated then styles the toolbar, shows the loading
 * dialog and loads the page; PageLoadClient hides the dialog when the page finishes or a load
 * error arrives. Page script reaches native code through JsBridge, registered as "Android":
 * accepting the contract asks the presenter for amount data, refusing shows a contract error, and
 * the document buttons pass fixed addresses to the activity callback. showError and
 * showUnavailableAmount can finish the host activity.
 */
package mx.com.dradatro.bancadigital.socioplus.presentation.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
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
import androidx.fragment.app.Fragment
import ObmeVia.callback.PlusPartnerMainCallback
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.socioplus.presentation.presenter.WebViewPlusPartnerPresenter
import mx.com.dradatro.bancadigital.socioplus.utils.analytics.PlusPartnerTracker
import mx.com.dradatro.bancadigital.socioplus.utils.analytics.SocioPlusTracker
import mx.com.dradatro.bazdigitalmovil.R

class WebViewPlusPartnerFragment : Fragment(), WebViewPlusPartnerView {


    companion object{
        /**
         * Create instances only through this factory: onCreate fills titleToolbar and urlProduct
         * from these two keys, and without arguments both lateinit fields stay unset, so
         * setupToolbar throws when it reads the title.
         */
        fun newInstance(titleToolbar: String, urlProduct: String): WebViewPlusPartnerFragment {
            val fragment = WebViewPlusPartnerFragment()
            val args = Bundle()
            args.putString( "title_toolbar",titleToolbar)
            args.putString("url_product_info", urlProduct)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var titleToolbar: String
    private lateinit var urlProduct: String

    /**
     * Stays null when the host activity does not implement PlusPartnerMainCallback; every call
     * through it is null-safe, so account and document actions then do nothing.
     */
    private var callback: PlusPartnerMainCallback? = null

    /**
     * One dialog instance is reused by showLoading and hideLoading for the whole life of the
     * fragment.
     */
    private val loadingDialog by lazy { LoadingDialogFragment() }
    /**
     * Created on first use, so the first access must happen while the fragment is attached,
     * because requireContext throws otherwise.
     */
    private val presenter by lazy { WebViewPlusPartnerPresenter(this, requireContext()) }

    /**
     * Fixed document addresses that JsBridge buttons 3 to 5 pass to openDocument, each with its
     * own TypeContract.
     */
    private val letterUrl =
        "https://content.example:8443/legal/adhesion-letter.html"
    private val infoUrl =
        "https://content.example:8443/legal/information-prospectus.html"
    private val contractUrl =
        "https://content.example:8443/legal/trust-contract.html"

    /**
     * Stateless singleton used as the cancel handler in showError; it only closes the dialog and
     * never finishes the activity.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, position: Int) {
            dialogInterface.dismiss()
        }
    }

    /**
     * CONTRACT_ERROR always gets the fixed contract-required text. Other statuses use the given
     * message, or the general service error when it is null; showError(null, "", FAILURE_ERROR)
     * therefore shows the general service error.
     */
    private fun getErrorMessage(message: String?, statusError: WebViewPlusPartnerView.StatusError) =
        when (statusError) {
            WebViewPlusPartnerView.StatusError.CONTRACT_ERROR -> getString(R.string.message_accept_contract_required_pp)
            else -> message ?: getString(R.string.general_error_service)
        }

    private fun setupToolbar() {
        requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar).visibility =
            View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = titleToolbar
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) {
                    R.color.sds_color_primary
                } else {
                    R.color.sds_color_navbar_dark
                }
            )
        )
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.ic_back_light_icon)
    }

    /**
     * Appends the dark-theme flag only when themePosition equals the dark mode value; otherwise the
     * product URL is loaded unchanged.
     */
    private fun getColorModeQuery() =
        if (BadApplication.themePosition == ThemeHelper.getDarkMode()) {
            "?colormode=1"
        } else {
            ""
        }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun showLoading() {
        loadingDialog.show(childFragmentManager, null)
    }

    override fun showAccountProduct(
        minAmount: String,
        priceUnit: String,
        accountProduct: AccountProduct
    ) {
        callback?.openAccountProduct(minAmount, priceUnit, accountProduct)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException for an activity that does not implement the
            // callback; it is caught here, so attaching still succeeds with callback left null.
            callback = activity as PlusPartnerMainCallback
        } catch (ex: ClassCastException) {
            ex.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let{
            // The defaults apply only when a key is missing, not when arguments itself is null; in
            // that case the block is skipped.
            titleToolbar = it.getString("title_toolbar", getString(R.string.app_name))
            urlProduct = it.getString("url_product_info", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web_view_saving, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // The dialog stays up until PageLoadClient reports the page finished or a load error
        // arrived.
        showLoading()

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<WebView>(ViewIds.webView).apply {
            settings.apply {
                javaScriptEnabled = true
            }
            with(this) {
                // Together with LOAD_NO_CACHE, each page and resource is fetched from the network
                // instead of a stored copy.
                clearCache(true)
                settings.apply {
                    cacheMode = WebSettings.LOAD_NO_CACHE
                }
                webViewClient = PageLoadClient()
                webChromeClient = WebChromeClient()
                // Registered before loadUrl, so the object is exposed as "Android" to the first
                // page and to every page loaded afterwards.
                addJavascriptInterface(JsBridge(), "Android")
                loadUrl("$urlProduct${getColorModeQuery()}")
            }
        }

        // Tracking runs only while a context exists; it records the first step of the sheet
        // checkout.
        context?.apply {
            PlusPartnerTracker.trackEventCheckoutStep(
                SocioPlusTracker(this),
                PlusPartnerTracker.PlusPartnerEvent.ON_SP_SHEET_DETAIL_1
            )
        }
    }

    override fun showError(
        message: String?,
        detail: String?,
        statusError: WebViewPlusPartnerView.StatusError
    ) {
        // Every error is tracked with its detail text, and a null detail becomes an empty string,
        // before the dialog appears.
        context?.apply {
            SocioPlusTracker(this).trackPlusPartnerEvent(
                PlusPartnerTracker.PlusPartnerEvent.ON_SP_ERROR_SHEET_DETAIL_4,
                detail.orEmpty()
            )
            Utils.showAlertDialog(
                this,
                "",
                getErrorMessage(message, statusError),
                getString(R.string.btn_accept),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, position: Int) {
                        dialogInterface.dismiss()
                        // GENERAL_ERROR and CONTRACT_ERROR close the whole activity after the user
                        // accepts; FAILURE_ERROR and RESPONSE_ERROR only close the dialog and keep
                        // the sheet open.
                        when (statusError) {
                            WebViewPlusPartnerView.StatusError.GENERAL_ERROR,
                            WebViewPlusPartnerView.StatusError.CONTRACT_ERROR -> {
                                activity?.finish()
                            }
                            else -> {}
                        }
                    }
                },
                getString(R.string.btn_cancel),
                DismissClickListener
            ) {
                it.dismiss()
                // The trailing lambda applies the same rule: it finishes the activity only for
                // GENERAL_ERROR and CONTRACT_ERROR.
                when (statusError) {
                    WebViewPlusPartnerView.StatusError.GENERAL_ERROR,
                    WebViewPlusPartnerView.StatusError.CONTRACT_ERROR -> {
                        activity?.finish()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun showUnavailableAmount(amount: Double) {
        context?.apply {
            PlusPartnerTracker.trackEventCheckoutStep(
                SocioPlusTracker(this),
                PlusPartnerTracker.PlusPartnerEvent.ON_SP_ERROR_UNAVAILABLE_AMOUNT_3
            )
        }

        // fragmentManager is null when the fragment is not associated with a manager; the dialog
        // is then skipped and only the tracking above runs.
        fragmentManager?.let {
            Utils.showDialog(
                it,
                false,
                getString(R.string.lbl_title_general_error),
                getString(R.string.lbl_amount_minimum_iam, Utils.formatCurrencyTruncated(amount)),
                "",
                true,
                getString(R.string.btn_accept),
                false,
                "",
                object : DialogCallbacks {
                    override fun onShow(dialog: DialogInterface) {
                        dialog.dismiss()
                        activity?.finish()
                    }

                    // Tracks the accept-button event before the dialog is closed and the activity
                    // is finished.
                    override fun onStart(dialog: Dialog) {
                        context?.apply {
                            PlusPartnerTracker.trackEventCheckoutStep(
                                SocioPlusTracker(this),
                                PlusPartnerTracker.PlusPartnerEvent.ON_SP_ERROR_UNAVAILABLE_AMOUNT_BTN_ACCEPT_5
                            )
                        }
                        dialog.dismiss()
                        activity?.finish()
                    }
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clase response que realiza peticiones de ocultar loading
     */
    inner class PageLoadClient : WebViewClient() {

        /**
         * hideLoading is called on every page finish, so a second finish after a redirect
         * dismisses the same dialog again.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideLoading()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // This callback covers failures of any requested resource, not only the main page, so
            // one failed subresource also hides the loading dialog.
            super.onReceivedError(view, request, error)
            hideLoading()
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            hideLoading()
        }

        /**
         * The base implementation cancels the load, so the page does not continue after a
         * certificate error, and the loading dialog is closed.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            hideLoading()
        }
    }

    /**
     * Page script calls these methods as Android.actionButton1(true) and so on; WebView runs them
     * on its own background thread, not on the main thread.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun actionButton1(isAcceptedContract: Boolean) {
           if (isAcceptedContract) {
                context?.apply {
                    PlusPartnerTracker.trackEventCheckoutStep(
                        SocioPlusTracker(this),
                        PlusPartnerTracker.PlusPartnerEvent.ON_SP_SHEET_DETAIL_BTN_CONTINUE_2
                    )
                }
               // The presenter is asked for amount data only after the page reports that the
               // contract was accepted.
               presenter.loadAmountData()
           } else {
               // The error dialog touches views, so it is posted to the UI thread; with the
               // fragment detached, activity is null and nothing is shown.
               activity?.runOnUiThread {
                   showError(null, "", WebViewPlusPartnerView.StatusError.CONTRACT_ERROR)
               }
           }
        }

        @JavascriptInterface
        fun actionButton3() {
            // The information prospectus button; when callback is null, the call is silently
            // ignored.
            callback?.openDocument(infoUrl, WebViewPlusPartnerView.TypeContract.INFO_LEAFLET)
        }

        @JavascriptInterface
        fun actionButton4() {
            // The trust contract button; it passes contractUrl together with CONTRACT_F.
            callback?.openDocument(contractUrl, WebViewPlusPartnerView.TypeContract.CONTRACT_F)
        }

        @JavascriptInterface
        fun actionButton5() {
            // The adhesion letter button; it passes letterUrl together with LETTER_AD.
            callback?.openDocument(letterUrl, WebViewPlusPartnerView.TypeContract.LETTER_AD)
        }
    }
}
