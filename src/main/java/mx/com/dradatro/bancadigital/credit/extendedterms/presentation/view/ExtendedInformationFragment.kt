/*
 * Shows an extended-terms information page in a WebView and hands the stored offers back to a
 * listener when the page's button is pressed. newInstance stores the offers and listener.
 * onViewCreated then wires the close icon, title bar, page load, JavaScript bridge and error
 * handling, and logs the first step. The page calls actionButton1 through the bridge registered as
 * Android; that logs the second step and forwards the offers unchanged. A main-frame load error
 * instead shows a dialog whose callbacks finish the host activity.
 */
package mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.creditpresenter.ContextPresenter
import ObmeVia.model.ExtendedOption
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics.ExtendedTermsAnalyticsTracker
import mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics.ExtendedTermsTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import net.grandcentrix.thirtyinch.TiView

class ExtendedInformationFragment : TiFragment<ContextPresenter, TiView>(), TiView {
    
    /**
     * Set only by newInstance. A fragment rebuilt by the system through the no-argument
     * constructor starts with this empty list and a null listener.
     */
    private var offers : ArrayList<ExtendedOption> = arrayListOf()
    
    private var listener : OffersListener? = null
    
    /**
     * Requires the fragment to be attached, since context!! throws otherwise.
     */
    override fun providePresenter() = ContextPresenter(context!!)
    
    companion object {
        private val TAG = ExtendedInformationFragment::class.java.canonicalName
        
        fun getFragmentTag(): String? = TAG
        fun logTag(): String? = TAG
        
        // Assigns the fields directly rather than through fragment arguments, so the values live
        // only on this instance.
        fun newInstance(
            newOffers                     : ArrayList<ExtendedOption>,
            extendedInformationInterface  : OffersListener
        ) = ExtendedInformationFragment().apply {
            offers = newOffers
            listener = extendedInformationInterface
        }
    }
    
    override fun onCreateView(
        inflater           : LayoutInflater,
        container          : ViewGroup?,
        savedInstanceState : Bundle?
    ): View? = inflater.inflate(R.layout.fragment_extended_information, container, false)

    override fun onViewCreated(
        view               : View,
        savedInstanceState : Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Closing ends the whole host activity rather than popping this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.finish()
        }
        val titleTextView = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        titleTextView.text = getString(R.string.title_extended_terms_options)
        val subtitleTextView = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        subtitleTextView.visibility = View.GONE
    
        // Adds colormode=1 to the query only when the app's current theme position equals
        // ThemeHelper's dark mode value.
        requireView().findViewById<WebView>(ViewIds.wvExtendedInformation).loadUrl(
            "https://content.example:8443/cmscontent/CMS/app20/avisoExtendido/Android/Restitucion.html" +
                    (if (BadApplication.themePosition == ThemeHelper.darkMode()) "?colormode=1" else "")
        )
        // Exposes the JavascriptInterface-annotated methods of WebAppInterfaceCredit to page
        // scripts under the name Android.
        requireView().findViewById<WebView>(ViewIds.wvExtendedInformation).addJavascriptInterface(WebAppInterfaceCredit(context!!), "Android")
        requireView().findViewById<WebView>(ViewIds.wvExtendedInformation).canGoBack()
        requireView().findViewById<WebView>(ViewIds.wvExtendedInformation).settings.javaScriptEnabled = true
        // Passing true clears disk-cached files as well as memory, so page resources are fetched
        // again.
        requireView().findViewById<WebView>(ViewIds.wvExtendedInformation).clearCache(true)

        //Usamos el Override.. de WebView
        requireView().findViewById<WebView>(ViewIds.wvExtendedInformation).webViewClient = object : WebViewClient() {
            // Only errors on the main document whose description contains ERR_ open the dialog.
            // Failures of images or scripts inside the page are ignored.
            override fun onReceivedError(
                view    : WebView,
                request : WebResourceRequest,
                error   : WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                error.description?.let {
                    if (it.contains("ERR_") && request.isForMainFrame)
                        Utils.showDialog(
                            fragmentManager!!,
                            false,
                            getString(R.string.title_extended_connection_error),
                            getString(R.string.error_directdebit),
                            "",
                            true,
                            getString(R.string.lbl_extended_btn_connection_error),
                            false,
                            "",
                            object : DialogCallbacks {
                                // All three callbacks dismiss the dialog and finish the activity,
                                // so whichever fires first ends the screen.
                                override fun onShow(dialog: DialogInterface) {
                                    dialog.dismiss()
                                    activity!!.finish()
                                }
                                override fun onStart(dialog: Dialog) {
                                    dialog.dismiss()
                                    activity!!.finish()
                                }
                                override fun onCancel(dialog: Dialog) {
                                    dialog.dismiss()
                                    activity!!.finish()
                                }
                            }
                        )
                }
            }

            // Loads every navigated URL in this same WebView and returns true, so links never open
            // an external browser.
            override fun shouldOverrideUrlLoading(
                view : WebView,
                url  : String
            ): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onLoadResource(
                view : WebView,
                url  : String
            ) {
            }

            override fun onPageFinished(
                view : WebView,
                url  : String
            ) {
            }
        }
        
        // Logs the page view once per view creation, with only the step label and the default
        // event name.
        ExtendedTermsAnalyticsTracker(context!!)
            .trackExtendedTermsEvent(ExtendedTermsTracker.ExtendedTermsStep.EXTENDED_TERMS_TAG_1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    /**
     * Declared inner so the bridge methods can reach the fragment's listener, offers and context.
     */
    inner class WebAppInterfaceCredit internal constructor(mContext: Context) {
        private var context: Context = mContext

        /**
         * Invoked from page script on a WebView background thread, not the main thread. It logs
         * the continue step and passes the whole stored offers list to the listener. If no
         * listener was set, it only logs.
         */
        @JavascriptInterface
        fun actionButton1(value: Boolean) {
            ExtendedTermsAnalyticsTracker(this@ExtendedInformationFragment.context!!).trackExtendedTermsEvent(ExtendedTermsTracker.ExtendedTermsStep.EXTENDED_TERMS_TAG_2)
            listener?.onOffersSelected(offers)
        }
    }
    
    /**
     * Implemented by the host to receive the offers when the user continues from the page.
     */
    interface OffersListener {
        fun onOffersSelected(selectedOffers: ArrayList<ExtendedOption>)
    }
}
