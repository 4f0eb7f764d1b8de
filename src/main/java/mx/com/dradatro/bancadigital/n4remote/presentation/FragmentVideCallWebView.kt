/*
 * Runs a video call inside a WebView that loads a bundled local page, and the page's JavaScript
 * drives the call by calling back into the fragment. On view creation the fragment registers a
 * local broadcast receiver for network status, shows a waiting dialog, configures the WebView and
 * exposes WebAppInterface under the name "Android". The page then sets the order of events:
 * registrado makes callAdvisor dial the advisor, and llamadaEstablecida dismisses the dialog and
 * reveals the camera flip button. Either llamadaFinalizada or a network-off broadcast reports the
 * end to the hosting activity through VideoCallListener. The "usuarioAsesor" argument must be
 * present before the view is created.
 */
package mx.com.dradatro.bancadigital.n4remote.presentation

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlinx.android.synthetic.main.fragment_videocall_webview.*
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bazdigitalmovil.R

class FragmentVideCallWebView : Fragment() {

    private var waitDialog: WaitingVideoCallDialog? = null
    private var listener: VideoCallListener? = null
    /**
     * Assigned in onViewCreated before the page is loaded, so it is already set when the page's
     * registrado callback leads to callAdvisor.
     */
    private lateinit var asesorVideoLlamada: String

    private var eventsUrl = "file:///android_asset/n4remote/events.html"

    /**
     * Only asks the page to run hangup(). It does not notify the listener itself.
     */
    fun hangUp() {
        web_view_videocall.evaluateJavascript("javascript: hangup()", null)
    }

    /**
     * Only an exact "NETWOK_OFF" value in STATUS_NETWORK ends the call. Any other value, or a
     * missing extra (null), is ignored.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val status = intent.getStringExtra("STATUS_NETWORK")
            if (status == "NETWOK_OFF") finishCall()
        }
    }

    fun finishCall() {
        // Does nothing when the host activity does not implement VideoCallListener, because
        // listener then stays null.
        listener?.onCallFinished()
    }

    fun dismissWaitDialog() {
        waitDialog?.dismiss()
    }

    /**
     * Dismisses any earlier dialog first, so repeated calls leave at most one waiting dialog on
     * screen. The deprecated fragmentManager is non-null only while the fragment is attached.
     */
    @Suppress("DEPRECATION")
    fun showWaitDialog() {
        waitDialog?.dismiss()
        waitDialog = WaitingVideoCallDialog()
        waitDialog!!.show(fragmentManager!!, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement the interface, the cast throws
            // ClassCastException, which is logged and leaves listener null.
            listener = activity as VideoCallListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_videocall_webview, container, false)
    }

    override fun onDestroy() {
        // Registration used the application context and this call uses the fragment context.
        // LocalBroadcastManager.getInstance returns the same process-wide instance for both, so
        // the receiver is found.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(networkReceiver)
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LocalBroadcastManager.getInstance(context!!.applicationContext).registerReceiver(
            networkReceiver,
            IntentFilter("n4remote-event-network")
        )
        asesorVideoLlamada = arguments!!.getString("usuarioAsesor")!!
        postHideSystemUi()
        showWaitDialog()
        // Remote inspection of the WebView is enabled only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(0 != (context!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        // Clearing the cache and using LOAD_NO_CACHE makes every load fetch the page and its
        // scripts again instead of using stored copies.
        web_view_videocall.clearCache(true)
        web_view_videocall.settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        web_view_videocall.webViewClient = WebViewClient()
        web_view_videocall.webChromeClient = WebChromeClient()
        // Lets the page start media playback without the user tapping first.
        web_view_videocall.settings.mediaPlaybackRequiresUserGesture = false
        web_view_videocall.settings.domStorageEnabled = true
        web_view_videocall.settings.allowUniversalAccessFromFileURLs = true
        // Replaces the plain WebChromeClient assigned above, so the page's permission requests go
        // through the origin check in PermissionGrantingChromeClient.
        web_view_videocall.webChromeClient = PermissionGrantingChromeClient()
        // Move events are consumed, so the page cannot be dragged or scrolled, while taps still
        // reach it.
        web_view_videocall.setOnTouchListener(TouchMoveBlocker)
        // Methods marked @JavascriptInterface are called on the WebView's JavaScript thread rather
        // than the main thread. For that reason callAdvisor posts its script to the view.
        web_view_videocall.addJavascriptInterface(
            WebAppInterface(context!!, activity!!, this@FragmentVideCallWebView),
            "Android"
        )
        web_view_videocall.loadUrl(eventsUrl)
        // The button becomes visible only through showFlipButtonDelayed. Tapping it queues the
        // page's cambiarCamara() call on the view.
        ib_flip_button_camera.setOnClickListener { web_view_videocall.post { web_view_videocall.evaluateJavascript("javascript: cambiarCamara();", null) } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface VideoCallListener {
        fun onCallFinished()
    }

    companion object {

        /**
         * The canonical class name, used as the log tag and returned by getTag for callers.
         */
        private val TAG = FragmentVideCallWebView::class.java.canonicalName
        fun getTag() = TAG
    }

    /**
     * Applies immersive-sticky fullscreen flags to the activity window and hides the action bar
     * when the host is an AppCompatActivity. If the activity is gone, it does nothing.
     */
    private val hideUiTask = Runnable {
        @Suppress("DEPRECATION")
        activity?.window?.decorView?.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }


    private fun postHideSystemUi() {
        // The Handler binds to the calling thread's looper, which is the main thread when called
        // from onViewCreated. The flags are applied 500 ms later.
        Handler().postDelayed(hideUiTask, 500)
    }


    private fun callAdvisor() {
        // The advisor name is placed between double quotes in the script. For example, "adv01"
        // produces llamar("adv01");.
        web_view_videocall.post { web_view_videocall.evaluateJavascript("javascript: llamar(\"$asesorVideoLlamada\");", null) }
    }

    private fun showFlipButtonDelayed() {
        // After 5000 ms, makes the flip button visible on the UI thread and plays the fade_in
        // animation.
        Handler().postDelayed({
            activity!!.runOnUiThread {
                ib_flip_button_camera.visibility = View.VISIBLE
                ib_flip_button_camera.startAnimation(AnimationUtils.loadAnimation(context!!, R.anim.fade_in))
            }
        }, 5000)
    }

    //For javascripts
    class WebAppInterface(private val context: Context, act: FragmentActivity, private val fragment: FragmentVideCallWebView) {

        @JavascriptInterface
        fun registrado() {
            // The page reports that it is registered. The fragment answers by dialing the advisor.
            fragment.callAdvisor()
        }

        @JavascriptInterface
        fun llamadaEstablecida() {
            // The call is connected: the waiting dialog closes and the flip button is scheduled to
            // appear.
            fragment.dismissWaitDialog()
            fragment.showFlipButtonDelayed()
        }

        @JavascriptInterface
        fun llamadaFinalizada() {
            fragment.finishCall()
        }
    }

    //Grants every resource the bundled call page asks for; other origins are denied
    private class PermissionGrantingChromeClient : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest) {
            // An origin with no scheme gives null, which does not equal "file", so the request is
            // denied.
            if (request.origin?.scheme == "file") {
                request.grant(request.resources)
            } else {
                request.deny()
            }
        }
    }

    //Blocker for move WebView
    private object TouchMoveBlocker : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            // Returns true only for ACTION_MOVE, which consumes it. Every other action returns
            // false, so the WebView still handles it.
            return event.action == MotionEvent.ACTION_MOVE
        }
    }
}
