/*
 * Shows the game instructions as a web page and lets the page's JavaScript move the user on to the
 * game. onCreateView reads the title, URL and tag from the arguments built by newInstance.
 * onViewCreated logs two analytics events, wires the back arrow to home, enables JavaScript, loads
 * the URL and registers WebAppInterface under the name "Android". When the page calls
 * actionButton1, the bridge logs an event and, on the UI thread, asks the host activity through
 * OnClickChangeFragment to change fragment with an empty award id. newInstance also stores the tag
 * in a companion variable that GameRouletteFragment reads for its own tracking.
 */
package mx.com.dradatro.bancadigital.savings.presentation.fragments.roulette

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ObmeVia.roulette.OnClickChangeFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker
import mx.com.dradatro.bazdigitalmovil.R

class InstructionsGameFragment : Fragment() {

    private lateinit var titleToolbar: String
    private lateinit var urlWeb: String
    private lateinit var ideTag: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_instructions_game, container, false)
        val bundle = arguments

        // "url" is required, because the !! throws when it is missing. The title falls back to the
        // app name and the tag falls back to empty.
        bundle?.let {
            titleToolbar = it.getString("name_toolbar", getString(R.string.app_name))
            urlWeb = it.getString("url")!!
            ideTag = it.getString("ide_tag", "")
        }
        return view
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RouletteTracker(context!!).track(
            SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_22,
            ideTag
        )
        // The back arrow leaves the whole flow: it opens NavigationButtonActivity and finishes the
        // host activity.
        requireView().findViewById<ImageView>(ViewIds.image_view_back_toolbar_simple).setOnClickListener {
            startActivity(Intent(activity, NavigationButtonActivity::class.java))
            activity?.finish()
        }
        val tvNameToolbar = requireView().findViewById<TextView>(ViewIds.text_view_title_simple_toolbar)
        tvNameToolbar.text = titleToolbar

        //Launching webview
        RouletteTracker(context!!).track(
            SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_36,
            ideTag
        )
        // JavaScript must be enabled for the page to call the "Android" bridge.
        requireView().findViewById<WebView>(ViewIds.web_view_instructions).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(ViewIds.web_view_instructions).clearCache(true)
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        requireView().findViewById<WebView>(ViewIds.web_view_instructions).webViewClient = WebViewClient()
        requireView().findViewById<WebView>(ViewIds.web_view_instructions).webChromeClient = WebChromeClient()
        requireView().findViewById<WebView>(ViewIds.web_view_instructions).loadUrl(urlWeb)
        // Page scripts reach this object by the name "Android". Only its @JavascriptInterface
        // methods are callable.
        requireView().findViewById<WebView>(ViewIds.web_view_instructions).addJavascriptInterface(
            WebAppInterface(
                context!!,
                activity!!,
                requireView().findViewById<WebView>(ViewIds.web_view_instructions),
                ideTag
            ),
            "Android"
        )
    }

    /**
     * A bridge object that the page's JavaScript calls. It keeps the activity and the WebView so
     * the click can be forwarded to the host.
     */
    class WebAppInterface(
        private val context: Context,
        private val activity: FragmentActivity,
        private val webView: View,
        private val ideTag: String) {

        /**
         * The cast runs at construction, so a host that does not implement OnClickChangeFragment
         * throws ClassCastException in onViewCreated.
         */
        private val callback: OnClickChangeFragment = activity as OnClickChangeFragment

        /**
         * Only page scripts call this method, which is why the unused warning is suppressed.
         */
        @Suppress("UNUSED")
        @JavascriptInterface
        fun actionButton1(isAccept: Boolean) {
            RouletteTracker(context).track(
                SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_23,
                ideTag
            )
            // JavaScript bridge calls arrive off the main thread, so the fragment change is posted
            // to the UI thread.
            activity.runOnUiThread {
                callback.onChangeFragment(webView, "")
            }
        }
    }

    companion object {
        val TAG: String = InstructionsGameFragment::class.java.canonicalName
        /**
         * A process-wide value that each newInstance call overwrites and that GameRouletteFragment
         * reads when tracking.
         */
        var sharedIdeTag = ""

        fun newInstance(titleToolbar: String, urlWeb: String, ideTag: String): InstructionsGameFragment {
            val fragment = InstructionsGameFragment()
            // Setting this on every call means the game screen tracks under the most recently
            // created instructions tag.
            sharedIdeTag = ideTag
            val args = Bundle()
            args.putString("name_toolbar", titleToolbar)
            args.putString("url", urlWeb)
            args.putString("ide_tag", ideTag)
            fragment.arguments = args
            return fragment
        }

        fun getClassName(): String? {
            return TAG
        }
    }
}
