/*
 * Reports a WebView's page loads to one callback: doOnLoading(true, false) when a page starts and
 * doOnLoading(false, hasError) when it finishes. hasError is cleared at each start and set by
 * main-frame load errors in between, so each finish reports only the errors of its own load. URL
 * loading is never overridden, so the WebView opens every URL itself.
 */
package mx.com.dradatro.bancadigital.credittravel.presentation.view

import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import mx.com.dradatro.bancadigital.common.util.AppLogger

class TravelWebViewClient(
    private val doOnLoading: (Boolean, Boolean) -> Any
): WebViewClient() {

    private var hasError = false

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning false lets the WebView load the URL in place rather than handing it to the
        // app.
        return false
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        doOnLoading(false, hasError)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        AppLogger.logDebug("WebViewClient", "onPageStarted")
        doOnLoading(true, false)
        // The flag resets only after the start callback, so a stale error from the previous page
        // is never sent with the loading state.
        hasError = false
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Failures of subresources are ignored; only an error on the main document marks the page
        // as failed.
        if (request?.isForMainFrame == true) handleError(error, view)
    }

    @Suppress("DEPRECATION", "OverridingDeprecatedMember")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // On API 23 and above this passes a null error, which fails the ERR_ check in handleError,
        // so it changes nothing there.
        handleError(null, view)
    }

    // Below API 23 the error description can't be read, so every error counts
    private fun handleError(error: WebResourceError?, view: WebView?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (error?.description?.contains("ERR_") == true) {
                AppLogger.logInfo(
                    "WebViewClient", "WebError: ${error.description?.toString()}" + "  " +
                    "URL: ${view?.url} "
                )
                hasError = true
            }
        } else {
            hasError = true
        }
    }

}
