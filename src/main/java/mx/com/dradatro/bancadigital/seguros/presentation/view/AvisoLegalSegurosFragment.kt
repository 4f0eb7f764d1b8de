/*
 * Shows a legal notice in a WebView and picks its title and page section from the
 * LEGAL_INFORMATION_TYPE_ARG argument. When the view is created, it wires the back button to pop
 * the back stack, sets the title, opens a loading dialog and loads the page with JavaScript on and
 * caching off. LegalWebViewClient closes the dialog when the page finishes or when a load, HTTP or
 * SSL error is reported. The types FS, TD and AVG each map to a title and a URL, and any other
 * value gives an empty title and an empty URL.
 */
package mx.com.dradatro.bancadigital.seguros.presentation.view

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

class AvisoLegalSegurosFragment : Fragment(R.layout.fragment_aviso_legal_seguros) {

    /**
     * Base page. getFullUrl appends a section anchor to it.
     */
    private val avisoUrl = "https://cms.example:8443/content/CMS/app20/Seguros/aviso-no-ligado-app.html"
    /**
     * One dialog instance is shared by showLoading and hideLoading, so the dismiss closes the same
     * dialog that was shown.
     */
    private val loadingDialog = LoadingDialogFragment()

    companion object {
        private val tag = AvisoLegalSegurosFragment::class.java.canonicalName
        fun getTagName() = tag
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(ViewIds.ivBackAviso).setOnClickListener {
            fragmentManager?.popBackStack()
        }

        requireView().findViewById<TextView>(ViewIds.tvTitle).text = getTitleText()

        showLoading()

        requireView().findViewById<WebView>(ViewIds.wvAviso).apply {
            settings.apply {
                javaScriptEnabled = true
                // clearCache resolves to the enclosing WebView, since WebSettings has no such
                // method. Together with LOAD_NO_CACHE, each visit fetches the page fresh.
                clearCache(true)
                cacheMode = WebSettings.LOAD_NO_CACHE
            }

            webViewClient = LegalWebViewClient()
            webChromeClient = WebChromeClient()

            loadUrl(getFullUrl())
        }
    }

    /**
     * Missing arguments or a missing key give an empty string, which falls into the else branches
     * below.
     */
    private fun getLegalInformationType(): String =
        arguments?.getString("LEGAL_INFORMATION_TYPE_ARG").orEmpty()

    fun getTitleText(): String? =
        when(getLegalInformationType()){
            "FS" -> "Finalidades Secundarias"
            "TD" -> "Transferencias de Datos"
            "AVG" -> "Aviso de Privacidad General"
            else -> ""
        }

    /**
     * For example, FS gives "#fs" and TD gives "#td", while AVG gives nothing, so the page opens
     * at its top.
     */
    private fun getSectionAnchor(): String {
        val anchor = when(getLegalInformationType()){
            "FS" -> "fs"
            "TD" -> "td"
            "AVG" -> ""
            else -> ""
        }
        return if(anchor.isEmpty()) "" else "#$anchor"
    }

    fun getFullUrl(): String {
        val type = getLegalInformationType()
        // For example, type TD yields the base URL followed by "#td". An unknown type returns an
        // empty string, and that empty string is still passed to loadUrl.
        return if(type == "FS"
            || type == "TD"
            || type == "AVG")
            "$avisoUrl${getSectionAnchor()}"
        else ""
    }

    inner class LegalWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideLoading()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            hideLoading()
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            hideLoading()
        }

        /**
         * The default WebViewClient handling cancels the load on an SSL error, so the dialog must
         * be hidden here or the screen stays blocked.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            hideLoading()
        }
    }

    private fun showLoading() {
        // The dialog is shown only while the fragment has a fragmentManager.
        fragmentManager?.let {
            loadingDialog.show(it, LoadingDialogFragment.TAG)
        }
    }

    private fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
