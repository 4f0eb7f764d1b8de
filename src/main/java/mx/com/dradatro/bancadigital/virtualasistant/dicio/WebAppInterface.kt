/*
 * Exposes start and finish video-call methods to page JavaScript through @JavascriptInterface,
 * forwarding each call to a stored VideoCallListener.
 */
package mx.com.dradatro.bancadigital.virtualasistant.dicio

import android.webkit.JavascriptInterface

class WebAppInterface {

    private var videoCallListener: VideoCallListener? = null

    @JavascriptInterface
    fun startVideoCall(url: String?) {
        videoCallListener!!.startVideoCall(url)
    }

    @JavascriptInterface
    fun finishVideoCall() {
        videoCallListener!!.finishVideoCall()
    }
}
