/*
 * Shows a web poll in a WebView: the Base64 URL from the "URLEncuesta" argument is decoded as
 * UTF-8 and loaded, with a loading dialog shown until the page finishes or fails. The page can end
 * the activity by calling Android.actionButton() through WebAppInterface, and the close icon does
 * the same. setLoading stores the current dialog in PollDialogHolder so a later call can dismiss
 * it. Stopping the fragment disables JavaScript, destroys the WebView and finishes the activity.
 */
package mx.com.dradatro.bancadigital.poll.polladviser.view

import ObmeVia.dialog.LoadingDialogFragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import java.nio.charset.Charset

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

class PollAdviserFragment : Fragment() {

    companion object {
        /**
         * Used by PollAdviserActivity as the tag when adding this fragment.
         */
        val tag: String = PollAdviserFragment::class.java.canonicalName!!
    }

    /**
     * Set from the arguments in onCreate and decoded only in loadPage.
     */
    private var encodedUrl: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            encodedUrl = it.getString("URLEncuesta")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_poll_adviser, container, false)
    }

    override fun onStop() {
        super.onStop()

        // JavaScript is turned off before the WebView is destroyed, then the activity is finished
        // along with it.
        if (requireView().findViewById<WebView>(ViewIds.webView) != null) {
            val webSettings: WebSettings = requireView().findViewById<WebView>(ViewIds.webView).settings
            webSettings.javaScriptEnabled = false
            requireView().findViewById<WebView>(ViewIds.webView).destroy()
        }
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar).visibility = View.GONE
        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ivClose.setImageResource(R.drawable.close_light_white)
        ivClose.setOnClickListener {
            requireActivity().finish()
        }

        // Loads only on first creation; on recreation from saved state the page is not loaded
        // again.
        if (savedInstanceState == null) {
            loadPage()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadPage() {
        setLoading(1)

        val webView = requireView().findViewById<WebView>(ViewIds.webView)
        // Webview
        webView.settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(ViewIds.webView).settings.javaScriptEnabled = true
        // Passing true drops disk cache files as well as the memory cache, so the poll is not
        // served from earlier cached files.
        webView.clearCache(true)

        // Page scripts reach WebAppInterface as the global object Android.
        webView.addJavascriptInterface(WebAppInterface(), "Android")

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                setLoading(0)
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                setLoading(0)
            }

            //Handling Links inside webView
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every link loads inside this WebView, and returning true stops the default
                // handling; the loading dialog is dismissed right away, before the new page
                // finishes.
                view.loadUrl(url)
                setLoading(0)
                return true
            }

            override fun onLoadResource(view: WebView, url: String) {
            }
        }
        webView.webChromeClient = WebChromeClient()
        // The poll URL arrives Base64-encoded in the arguments
        val bytes = Base64.decode(encodedUrl, Base64.DEFAULT)
        val string = String(bytes, Charset.forName("UTF-8"))
        webView.loadUrl(string)
    }

    /**
     * 0 dismisses the dialog held in PollDialogHolder; 1 dismisses any previous one before showing
     * a new dialog and storing it; other values do nothing.
     */
    fun setLoading(state: Int) {
        when (state) {
            0 -> {
                PollDialogHolder.getDialog()?.dismiss()
            }
            1 -> {
                PollDialogHolder.getDialog()?.dismiss()
                val loading = LoadingDialogFragment()
                PollDialogHolder.setDialog(loading)
                loading.show(
                    requireActivity().supportFragmentManager,
                    null
                )
            }
        }
    }

    inner class WebAppInterface {

        /**
         * The annotation is what makes this method callable from page JavaScript.
         */
        @JavascriptInterface
        fun actionButton() {
            requireActivity().finish()
        }
    }
}
