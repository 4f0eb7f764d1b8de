/*
 * Shows a web page in a full-screen dialog. onCreate picks a light or dark dialog style and reads
 * the page URL and header title from the arguments. onCreateView inflates the layout.
 * onViewCreated colours the header, wires the close button and loads the URL into a WebView.
 * onActivityCreated then stretches the dialog window to fill the screen.
 */
package ObmeVia.benefits2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R

class ContratoDialogFragment : DialogFragment() {

    /**
     * Both fields are assigned only in onCreate, and only when arguments exist. Without arguments
     * they stay unassigned, and onViewCreated throws UninitializedPropertyAccessException on its
     * first read of them.
     */
    private lateinit var urlContract: String
    private lateinit var titleToolbar: String

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.let {
            // This runs once the dialog and its window exist. MATCH_PARENT on both axes makes the
            // window fill the screen whatever size the dialog style would give it.
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A themePosition of 0 picks the white or light styling, and any other value picks the gray
        // or dark one. The same test is repeated for the header colours, so keep them in step.
        // The style must be set here, before the dialog is created.
        setStyle(
            STYLE_NORMAL,
            if (BadApplication.themePosition == 0)
                R.style.WhiteTransparentDialog else R.style.GrayTransparentDialog
        )

        arguments?.also {
            // A missing URL becomes an empty string, and a missing title falls back to the
            // lbl_title_tyc string resource.
            urlContract = it.getString("url_contract", "")
            titleToolbar = it.getString("title_toolbar_contract", getString(R.string.lbl_title_tyc))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.dialog_contracts_screen,
            container, false
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is the same themePosition test as in onCreate: 0 gives the separator colour, and
        // any other value gives the dark background colour.
        requireView().findViewById<LinearLayout>(ViewIds.layoutHeader)
            .setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    if (BadApplication.themePosition == 0)
                        R.color.sds_color_separator else R.color.sds_color_background3_dark
                )
            )

        requireView().findViewById<ImageView>(ViewIds.ibClose)
            .setImageResource(R.drawable.sds_icons_cerrar)
        // dismissAllowingStateLoss closes the dialog even after the host's state has been saved,
        // where plain dismiss would throw.
        requireView().findViewById<ImageView>(ViewIds.ibClose).setOnClickListener { dismissAllowingStateLoss() }

        requireView().findViewById<TextView>(ViewIds.tvHeader)
            .setTextColor(
                ContextCompat.getColor(
                    context!!,
                    if (BadApplication.themePosition == 0) R.color.color_black else R.color.sds_color_background3
                )
            )
        // toUpperCase uses the default locale, so casing follows the device's locale rules.
        requireView().findViewById<TextView>(ViewIds.tvHeader).text = titleToolbar.toUpperCase()

        requireView().findViewById<WebView>(ViewIds.webContract).also { webView ->
            webView.settings.javaScriptEnabled = true
            // Passing true clears disk-cached files as well as memory, so the page is not shown
            // from an earlier cached copy.
            webView.clearCache(true)
            // With a WebViewClient set, links and redirects load inside this WebView instead of
            // being handed to an external browser.
            webView.webViewClient = WebViewClient()
            webView.webChromeClient = WebChromeClient()
            webView.loadUrl(urlContract)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The tag is the class's canonical name with "CSD" appended, so it is the same for every
         * instance.
         */
        val TAG = ContratoDialogFragment::class.java.canonicalName + "CSD"

        /** The tag the dialog is shown under ([TAG]). */
        fun getTag(): String = TAG
    }


}
