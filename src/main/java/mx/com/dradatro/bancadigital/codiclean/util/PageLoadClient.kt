/*
 * WebViewClient that runs one callback when a page finishes and again on any load, HTTP or SSL
 * error, so callers hear about every way loading ends. Each override calls super before the
 * callback. Because Android reports errors and page completion separately, the callback can run
 * more than once for one load.
 */
package mx.com.dradatro.bancadigital.codiclean.util

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class PageLoadClient(private val callback: () -> Unit) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        this.callback()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        this.callback()
    }

    override fun onReceivedHttpError(
        view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        this.callback()
    }

    /**
     * super keeps the default SSL handling, which cancels the load, before the callback runs.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        super.onReceivedSslError(view, handler, error)
        this.callback()
    }
}
