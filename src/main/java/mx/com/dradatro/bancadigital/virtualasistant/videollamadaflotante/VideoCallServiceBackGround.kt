/*
 * Runs a video call in a floating window over other apps, driven by the action on each start
 * intent. A start reads the link, inflates the call layout, hands it to a VentanaFlotante and
 * takes audio focus; stop and cancel forward to that window. The end methods release focus and
 * stop the service, and two of them also reopen the assistant screen.
 */
package mx.com.dradatro.bancadigital.virtualasistant.videollamadaflotante

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import mx.com.dradatro.bancadigital.virtualasistant.VirtualAsistantActivity
import mx.com.dradatro.bazdigitalmovil.R

class VideoCallServiceBackGround :Service() {

    private var windowManager: WindowManager? = null
    private var rootView : ViewGroup? = null
    private var audioFocusHelper: AudioFocusHelper? = null
    private var videoLink : String = ""

    companion object {
        /**
         * Lives in the companion object, so a later stop or cancel command reaches the window made
         * by the last start; it is null until the first start.
         */
        private var floatingWindow: VentanaFlotante? = null
        /**
         * Extra holding the call link; onStartCommand asserts that it is present on every start
         * intent.
         */
        val linkExtraKey = "LINK_VIDEOCALL_DICIO"
        /**
         * These action strings are matched in onStartCommand, and VideoCallServiceController sends
         * stop and cancel.
         */
        val actionStart = "start"
        val actionStop = "stop"
        val actionCancel = "cancel"
    }

    /**
     * The service is only started, never bound, so binding yields no binder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun createFloatingWindow(){
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootView =  inflater.inflate(R.layout.layout_pantalla_videollamada, null) as ViewGroup
        // videoLink must already be set, which onStartCommand does just before this call.
        floatingWindow = VentanaFlotante(windowManager!!, rootView!!, videoLink, this, this)
    }

    private fun startCallAudio(){
        // A new helper is made on each start, so a later end releases the focus taken here.
        audioFocusHelper = AudioFocusHelper(this)
        audioFocusHelper!!.requestAudioFocus()
    }

    /**
     * Needs a prior start, because the helper is created only in startCallAudio; no screen is
     * opened.
     */
    fun endCall() {
        audioFocusHelper!!.abandonAudioFocus()
        stopSelf()
        stopForeground(true)
    }

    fun endCallAndOpenAssistant() {
        audioFocusHelper!!.abandonAudioFocus()
        stopSelf()

        // The new-task flag is needed to start an activity from a service context; the extra tells
        // the assistant that the call ended.
        val intent = Intent(
            this,
            VirtualAsistantActivity::class.java
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("VIDEOLLAMDAFINALIZADA",true)
        startActivity(intent)

        stopForeground(true)
    }

    /**
     * Releases audio focus, like the other two end paths.
     */
    fun endCallAssessorUnavailable(){
        audioFocusHelper?.abandonAudioFocus()
        stopSelf()

        // Differs from endCallAndOpenAssistant only in its extra key; the ?. call above lets it
        // run even when no start created the helper.
        val intent = Intent(
            this,
            VirtualAsistantActivity::class.java
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("VIDEOLLAMDAFINALIZADAASESORNODISPONIBLE",true)
        startActivity(intent)

        stopForeground(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY restarts can deliver a null intent, which carries no action and no link, so
        // the service, left without a call window, stops.
        if (intent == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        if(intent!!.action == actionStart) {
            // Set before createFloatingWindow, which passes the link on to the window.
            videoLink = intent.getStringExtra(linkExtraKey)!!
            createFloatingWindow()
            startCallAudio()
        } else if (intent.action == actionStop) {
            floatingWindow!!.endVideoCall()
        }else if (intent.action == actionCancel) {
            floatingWindow!!.cancelVideoCall()
        }

        // Any non-null intent, even one with an unknown action, keeps the service sticky.
        return START_STICKY
    }
}
