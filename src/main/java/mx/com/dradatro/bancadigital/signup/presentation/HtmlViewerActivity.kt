package mx.com.dradatro.bancadigital.signup.presentation

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper

/**
 * Shows a web page (contracts, legal texts, FAQs, product sheets) under a bar with its title and
 * a close button. The title and address come in the extras [titleExtraKey] and [urlExtraKey]; in
 * dark appearance "?colormode=1" is added to the address, as the other web screens do.
 */
class HtmlViewerActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)

        val title = intent.getStringExtra(titleExtraKey) ?: ""
        val url = intent.getStringExtra(urlExtraKey) ?: ""

        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val bar = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val close = ImageButton(this).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            setBackgroundColor(0)
            contentDescription = "Cerrar"
            setOnClickListener { finish() }
        }
        val titleView = TextView(this).apply {
            text = title
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        }
        bar.addView(close)
        bar.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()

        root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        if (url.isNotEmpty()) webView.loadUrl(withColorMode(url))
    }

    private fun withColorMode(url: String): String {
        if (BadApplication.themePosition == 0 || url.contains("colormode=")) return url
        return url + (if (url.contains("?")) "&" else "?") + "colormode=1"
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    /** Back goes back in the page history first. */
    override fun onBackPressed() {
        if (::webView.isInitialized && webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        const val titleExtraKey = "HTML_VIEWER_TITLE"
        const val urlExtraKey = "HTML_VIEWER_URL"
        const val TITLE_EXTRA_KEY = titleExtraKey
        const val URL_EXTRA_KEY = urlExtraKey
        const val titleKey = titleExtraKey
        const val urlKey = urlExtraKey
        const val TITLE_EXTRA = titleExtraKey
        const val URL_EXTRA = urlExtraKey

        fun getTitleExtraKey(): String = titleExtraKey
        fun getUrlExtraKey(): String = urlExtraKey
        fun getTitleKey(): String = titleExtraKey
        fun getUrlKey(): String = urlExtraKey
    }
}
