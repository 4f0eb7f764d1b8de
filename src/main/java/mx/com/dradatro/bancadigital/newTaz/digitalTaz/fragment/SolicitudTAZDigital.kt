/*
 * Shows a web page inside the fragment and bridges one button on that page back to the hosting
 * activity. The toolbar title, the URL, the background color and an integer id come from the
 * fragment arguments. The page gets a JavaScript object named Android. Its actionButton1 passes
 * the ID_STRING argument to whatever CallBackResponse is stored in the companion object. onAttach
 * sets that static callback from the activity, and onDetach clears it.
 */
package mx.com.dradatro.bancadigital.newTaz.digitalTaz.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class SolicitudTAZDigital : Fragment() {


    companion object {
        /**
         * Static, so the nested WebAppInterface can reach it without a fragment reference; it is
         * shared by all instances, and the last attach wins.
         */
        private var callback: CallBackResponse? = null
        private val TAG = "TAZ:" + SolicitudTAZDigital::class.java.canonicalName
        fun newInstance() = SolicitudTAZDigital()
        fun getTag() = TAG
        fun getCallback() = callback
    }

    /**
     * A nested class that captures no fragment, so it only gets the callback through the
     * companion. Bundle.getInt returns 0 for a missing key, so the idString passed in from
     * arguments is never null.
     */
    class WebAppInterface(private val context: Context, private var idString: Int?){
        @JavascriptInterface
        fun actionButton1(parameter : String){
            // The WebView calls @JavascriptInterface methods on its own background thread, so
            // onActionButton runs off the main thread; the JavaScript parameter is ignored.
            getCallback()?.onActionButton(idString!!)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement CallBackResponse, the cast fails and is logged,
            // and callback keeps its previous value.
            callback = this.activity as CallBackResponse
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onDetach() {
        // The identity check clears the callback only if it still points at this fragment's
        // activity.
        if (callback === activity) callback = null
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_intro_direct_debit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor( activity!!, R.color.bluish_green, 0 )

        requireView().findViewById<AppCompatImageView>( ViewIds.ivClose ).setOnClickListener {
            activity!!.finish()
        }
        requireView().findViewById<TextView>( ViewIds.tvTitleBar ).text = arguments!!.getString("TITLE_TOOLBAR")

        requireView().findViewById<TextView>( ViewIds.tvSubtitleBar ).apply {
            visibility = View.GONE
        }
        // The COLOR_TB argument is used only when themePosition is 0; any other theme uses the
        // dark navbar color.
        val color = if (BadApplication.themePosition== 0)
            arguments!!.getInt("COLOR_TB")
        else
            R.color.sds_color_navbar_dark

        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(  context!!, color )
        )

        // The page loads only when URL_INFO is present.
        arguments!!.getString("URL_INFO")?.let {
            requireView().findViewById<WebView>( ViewIds.wvViewInfo ).loadUrl(it)
        }

        // JavaScript and the Android bridge are enabled after loadUrl has been called. A plain
        // WebViewClient keeps link navigation inside this WebView.
        requireView().findViewById<WebView>( ViewIds.wvViewInfo ).apply {
            settings.javaScriptEnabled = true
            addJavascriptInterface(  WebAppInterface( this@SolicitudTAZDigital.context!!, arguments!!.getInt("ID_STRING") ),"Android")
            webViewClient = WebViewClient()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the hosting activity so it receives the id when the web page's button is
     * pressed.
     */
    interface CallBackResponse {
        fun onActionButton(idString: Int)
    }
}
