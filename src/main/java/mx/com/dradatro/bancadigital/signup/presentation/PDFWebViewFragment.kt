/*
 * Loads a PDF, whose address arrives in the fragment arguments, into a WebView. onCreateView reads
 * the address under "URL_PDF", and onViewCreated then calls loadPdf, which needs the inflated view
 * and so must run after it.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

class PDFWebViewFragment : Fragment() {

    private lateinit var urlWeb: String

    companion object {
        val TAG: String = PDFWebViewFragment::class.java.canonicalName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_pdf_web_view, container, false)
        // A missing key yields the empty default, but arguments must be non-null or the !! throws.
        urlWeb = arguments!!.getString("URL_PDF","")
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPdf()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadPdf() {
        val webView = requireView().findViewById<WebView>(ViewIds.wvPdf)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Clearing the cache, disk files included, makes each load fetch the document again rather
        // than a stored copy.
        webView.clearCache(true)
        webView.webViewClient = WebViewClient()
        // Uri.encode in the next call percent-encodes the address so it stays a single query
        // value, e.g. a/b?x=1 becomes a%2Fb%3Fx%3D1.
        webView.webChromeClient = WebChromeClient()
        // The PDF is shown through the Google Docs viewer
        webView.loadUrl("https://docs.google.com/viewer?url=${Uri.encode(urlWeb)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
