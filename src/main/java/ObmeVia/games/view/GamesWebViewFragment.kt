/*
 * Fragment that shows a web game in a WebView below a toolbar, and its close icon triggers the
 * activity's back press. Lifecycle order matters here. onCreateView reads the URL, onViewCreated
 * loads it, onStart and onStop switch JavaScript on and off and resume or pause the WebView, and
 * onDestroyView destroys it.
 */
package ObmeVia.games.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

class GamesWebViewFragment : Fragment() {
    /**
     * Set only in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var urlWeb: String

    companion object {
        /**
         * canonicalName is non-null for this named top-level class, so the !! does not throw.
         */
        private val className = GamesWebViewFragment::class.java.canonicalName!!
        fun getClassName(): String {
            return className
        }

        /**
         * Sets no arguments, yet onCreateView calls requireArguments, so the caller must attach a
         * Bundle carrying URL_JUEGOS before the view is created.
         */
        fun newInstance(): GamesWebViewFragment {
            return GamesWebViewFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_games_web_view, container, false)
        // A Bundle without the key gives an empty string, and loadGame then loads that empty URL.
        urlWeb = requireArguments().getString("URL_JUEGOS", "")
        return view
    }

    /**
     * JavaScript is switched off and the WebView paused once the fragment stops, so the game
     * does not keep running; the null check covers a view that was never created.
     */
    override fun onStop() {
        super.onStop()
        if (view?.findViewById<WebView?>(ViewIds.webView) != null) {
            requireView().findViewById<WebView>(ViewIds.webView).settings.javaScriptEnabled = false
            requireView().findViewById<WebView>(ViewIds.webView).onPause()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onStart() {
        super.onStart()
        // On the first start loadGame has already enabled JavaScript, so this matters mainly when
        // the fragment returns from a stop.
        view?.findViewById<WebView?>(ViewIds.webView)?.let {
            it.settings.javaScriptEnabled = true
            it.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TOOLBAR
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).isVisible = false
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.games_title_toolbar)
        requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar).isVisible = false

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.close_light_white)
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().onBackPressed()
        }
        // The game is loaded on every view creation, including recreation with saved state.
        loadGame()
    }

    /**
     * Needs a created view, because requireView throws otherwise, and needs urlWeb to be set.
     * clearCache(true) also removes disk files, so every load fetches the game again. A plain
     * WebViewClient keeps navigation inside this WebView, and WebChromeClient handles JavaScript
     * dialogs and progress.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun loadGame() {
        requireView().findViewById<WebView>(ViewIds.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(ViewIds.webView).settings.setJavaScriptEnabled(true)
        requireView().findViewById<WebView>(ViewIds.webView).clearCache(true)
        requireView().findViewById<WebView>(ViewIds.webView).webViewClient = WebViewClient()
        requireView().findViewById<WebView>(ViewIds.webView).webChromeClient = WebChromeClient()
        requireView().findViewById<WebView>(ViewIds.webView).loadUrl(urlWeb)
    }

    override fun onDestroyView() {
        // destroy releases the WebView's native resources, and it runs before super while the
        // fragment's view is still reachable.
        view?.findViewById<WebView?>(ViewIds.webView)?.destroy()
        super.onDestroyView()
    }
}
