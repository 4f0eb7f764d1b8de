/*
 * Shows a dollar-cash product page in a WebView, with a toolbar and a close button. The factory
 * packs two flags into the arguments. onViewCreated reads them, styles the toolbar, picks one of
 * four page addresses and loads it, adding a dark-mode parameter when needed. A loading dialog
 * opens before the load, and the inner WebViewClient closes it when the page finishes or when any
 * of the three error callbacks it overrides fires.
 */
package ObmeVia.amount

import ObmeVia.dialog.LoadingDialogFragment
import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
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
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class CashDollarWebFragment: Fragment() {

    /**
     * Set by showProgress and dismissed by hideProgress; it stays null until showProgress first
     * runs, and hideProgress does nothing while it is null.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Read from the ISVENTA argument; it picks the page pair and the toolbar title.
     */
    private var isVenta:Boolean=false
    /**
     * When true, the tracking page is loaded and closing finishes the hosting activity instead of
     * popping the back stack.
     */
    private var isSeguimiento:Boolean=false

    private val  buyCash= "https://cms.example:8443/content/CMS/app20/android/fichaProducto/Ficha_CompraDolar.html"
    private val  sellCash = "https://cms.example:8443/content/CMS/app20/android/fichaProducto/Ficha_VentaDolar.html"

    private val dollarForPesos = "https://cms.example:8443/content/CMS/app20/android/fichaProducto/Dolares_por_pesos.html"
    private val pesosForDolars = "https://cms.example:8443/content/CMS/app20/android/fichaProducto/Pesos_por_dolares.html"


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cashdollar_webview, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is shown before the load starts, so the client callbacks have one to close.
        showProgress()
        // Both flags default to false when their keys are missing, but requireArguments throws if
        // no arguments bundle was set at all, so build the fragment through the factory.
        isVenta = requireArguments().getBoolean("ISVENTA", false)
        isSeguimiento = requireArguments().getBoolean("ISSEGUI", false)

        requireView().findViewById<AppCompatImageView>(ViewIds.img_close).setOnClickListener {
            // Tracking mode closes the hosting activity; the other mode pops the back stack,
            // returning to whatever was shown before this fragment's transaction.
            if(isSeguimiento){
                requireActivity().finish()
            }else{
                requireActivity().supportFragmentManager.popBackStack()
            }
        }

        // urlSegui is the tracking page and url is the product page; isVenta true pairs
        // pesosForDolars with buyCash, and false pairs dollarForPesos with sellCash.
        val urlSegui = if(isVenta) pesosForDolars else dollarForPesos
        val url = if(isVenta) buyCash else sellCash
        // The dark-mode query parameter is added only when themePosition equals the value from
        // ThemeHelper.darkMode().
        val colorMode = if(BadApplication.themePosition == ThemeHelper.darkMode()) "?colormode=1" else ""

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        val layout = requireView().findViewById<ConstraintLayout>(ViewIds.ll_toolbar_person)
        // themePosition 0 selects the light toolbar colour and any other value selects the dark
        // one, a separate test from the dark-mode check above.
        layout.setBackgroundColor(ContextCompat.getColor(requireContext(), if(BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark))
        val backBtn = requireView().findViewById<AppCompatImageView>(ViewIds.img_close)
        backBtn.setImageResource(R.drawable.sds_icons_cerrar)
        val title = requireView().findViewById<TextView>(ViewIds.tv_title_bar)
        title.text  = if(isVenta) "Pesos por dólares" else "Dólares por pesos"

        val segui = requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar)
        // The subtitle view is part of the shared toolbar layout and is hidden because this screen
        // shows only a title.
        segui.visibility= View.GONE

        val myWeb = requireView().findViewById<WebView>(ViewIds.web_view_cashdollar)
        myWeb.canGoBack()
        // JavaScript is enabled for the loaded pages; the lint warning for it is suppressed on
        // this method.
        myWeb.settings.javaScriptEnabled = true
        // Passing true also removes disk-cached files, so the page is fetched again each time the
        // screen opens.
        myWeb.clearCache(true)
        // The custom client must be set before loadUrl so its callbacks close the loading dialog
        // for this load.
        myWeb.webViewClient = CashDollarWebClient()
        myWeb.webChromeClient = WebChromeClient()


        // Example: with isSeguimiento false, isVenta true and the dark theme, the buyCash address
        // is loaded followed by ?colormode=1; in the light theme nothing is appended.
        myWeb.loadUrl((if(isSeguimiento) urlSegui else url) + colorMode)

    }

    /**
     * Uses dismissAllowingStateLoss because the WebView callbacks arrive asynchronously and may
     * come after the fragment's state has been saved.
     */
    fun hideProgress() {
        if (progressDialog != null) {
            progressDialog!!.dismissAllowingStateLoss()
        }
    }

    fun showProgress() {
        progressDialog = LoadingDialogFragment.show2(requireFragmentManager())
    }


    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object Factory {
        /**
         * canonicalName is non-null for this top-level class, so the !! cannot fail.
         */
        val TAG: String = CashDollarWebFragment::class.java.canonicalName!!

        /**
         * Writes the same ISVENTA and ISSEGUI keys that onViewCreated reads.
         */
        fun create(isVenta: Boolean, isSeguimiento: Boolean): CashDollarWebFragment {
            val fragment = CashDollarWebFragment()
            val args = Bundle()
            args.putBoolean("ISVENTA", isVenta)
            args.putBoolean("ISSEGUI", isSeguimiento)
            fragment.arguments = args
            return fragment
        }

        /**
         * Alias of create with identical arguments.
         */
        fun newInstance(isVenta: Boolean, isSeguimiento: Boolean): CashDollarWebFragment =
            create(isVenta, isSeguimiento)
    }


    /**
     * Inner, so its callbacks can call the enclosing fragment's hideProgress.
     */
    inner class CashDollarWebClient: WebViewClient(){

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideProgress()
        }

        /**
         * This callback can also fire for a failing subresource, not only the main page, in which
         * case the dialog is hidden before the page finishes.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            hideProgress()
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            hideProgress()
        }

        /**
         * The base implementation cancels the load on a certificate error, so the page never
         * finishes normally and the dialog is hidden here instead.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            hideProgress()
        }

    }

}
