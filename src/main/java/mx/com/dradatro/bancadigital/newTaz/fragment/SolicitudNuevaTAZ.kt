/*
 * Shows a web page inside a fragment whose toolbar title, background color and URL come from its
 * arguments, and lets script on that page send a confirmation back to the hosting activity.
 * onAttach stores the activity as the companion's shared callback when it implements
 * CallBackResponse. The page reaches that callback through the object registered as "Android", and
 * onDetach clears it. Because the callback lives in the companion object, every fragment instance
 * and every WebAppInterface reads the same one.
 */
package mx.com.dradatro.bancadigital.newTaz.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import kotlinx.android.synthetic.main.fragment_intro_direct_debit.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class SolicitudNuevaTAZ : Fragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // This throws ClassCastException when the activity does not implement
            // CallBackResponse. The exception is only logged, so callback keeps whatever value it
            // already had.
            callback = activity as CallBackResponse
        } catch (e: ClassCastException) {
            AppLogger.logException(
                TAG,
                e.message, e.cause
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.fragment_intro_direct_debit, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(activity!!, R.color.bluish_green, 0)

        ivClose.setOnClickListener {
            activity!!.finish()
        }
        // Arguments must be set before the view is created, because every read here uses !!.
        // COLOR_TB must hold a color resource id, since it is passed to ContextCompat.getColor.
        tv_title_bar.text = arguments!!.getString("TITLE_TOOLBAR")
        tv_subtitle_bar.visibility = View.GONE
        // The background color comes from the COLOR_TB argument only while
        // BadApplication.themePosition is 0; otherwise the fixed navbar color is used.
        rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                if (BadApplication.themePosition == 0) arguments!!.getInt("COLOR_TB") else R.color.sds_color_navbar_dark
            )
        )
        // With no URL_INFO argument, the WebView stays empty.
        arguments!!.getString("URL_INFO")?.let { url ->
            wv_view_info.loadUrl(url)
        }
        wv_view_info.settings.javaScriptEnabled = true
        // Page script calls this object as Android.actionButton1(...).
        wv_view_info.addJavascriptInterface(WebAppInterface(context!!), "Android")
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        wv_view_info.webViewClient = WebViewClient()
    }

    class WebAppInterface(mContext: Context) {
        private val context: Context = mContext
        @JavascriptInterface
        fun actionButton1(parameter: String) {
            // Calls the shared companion callback; once no attached activity implements
            // CallBackResponse (or it has detached), the call does nothing.
            callback?.onActionConfirmed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // This clears only the callback it owns: if another instance has since stored a different
        // activity, that one stays registered.
        if (callback === activity) callback = null
        super.onDetach()
    }

    interface CallBackResponse {
        fun onActionConfirmed()
    }

    companion object {
        var callback: CallBackResponse? = null
            private set
        val TAG: String = "TAZ:" + SolicitudNuevaTAZ::class.java.canonicalName
        /**
         * This sets no arguments, so the caller must supply them before the fragment's view is
         * created.
         */
        fun newInstance(): SolicitudNuevaTAZ {
            return SolicitudNuevaTAZ()
        }
    }
}
