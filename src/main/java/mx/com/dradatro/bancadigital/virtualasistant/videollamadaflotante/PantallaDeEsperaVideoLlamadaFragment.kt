/*
 * Shows a waiting screen while a video call is queued and starts the background video call
 * service. onAttach takes the host activity as the listener. onViewCreated registers two local
 * broadcast receivers and then calls bindViews, which starts the clock animation, schedules the
 * cancel button and starts the service with a link built when the fragment was constructed. One
 * receiver rewrites the turn text from each update. The other tells the listener once the call is
 * established. onDestroyView unregisters both receivers.
 */
package mx.com.dradatro.bancadigital.virtualasistant.videollamadaflotante

import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcastRegistry
import java.net.URLEncoder as QueryEncoder
import ObmeVia.support.AdviserRatingFragment
import org.apache.commons.lang3.text.WordUtils
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTracker
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

class PantallaDeEsperaVideoLlamadaFragment : Fragment() {
    interface PantallaDeEsperaVideoLlamadaListener {
        fun onCancelVideoCall()
    }

    /**
     * Stays null when the host activity does not implement the interface, so every callback
     * through it is then skipped.
     */
    private var listener: PantallaDeEsperaVideoLlamadaListener? = null
    lateinit var tv_turno: TextView
    lateinit var btn_cancelar_videollamada: Button
    private val urlBase = "https://videocall.example/ROOM_ID_PLACEHOLDER"
    /**
     * Built once, while the fragment is constructed. Only values the login subscription delivers
     * before buildUrl returns reach the link; a later emission changes the local variables but not
     * the returned string.
     */
    private var linkVideoCallDicio = buildUrl(urlBase)

    private val turnReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The turn arrives as a string extra, keyed by turnAction, on the
            // "videbanking-event-turn" broadcast.
            var turn: String? = intent?.getStringExtra(turnAction)
            if (!turn.isNullOrEmpty()) {
                // "POR_ASIGNAR" means no turn yet and is shown as turn 0. The waiting count is
                // turn minus one, floored at zero: "3" shows 2 people waiting, and "0" gives -1,
                // which shows as 0. Any other non-numeric value makes toInt throw.
                if (turn == "POR_ASIGNAR") turn = "0"
                tv_turno.text =
                    "Turno número $turn.\nPersonas en espera: ${(turn.toInt() - 1).coerceAtLeast(0)}"
            }
        }
    }

    private val videoCallReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val videoCallEstablished =
                intent?.getBooleanExtra(videoCallEstablishedAction, false)
            videoCallEstablished?.toString()
            // A missing extra reads as false, so only an explicit true reaches the listener.
            if (videoCallEstablished!! && listener != null) {
                listener!!.onCancelVideoCall()
            }
        }
    }

    private fun startVideoCallService() {
        // Sends the start action with the prebuilt link as an extra. If the fragment has no
        // activity, the safe call skips startService.
        Intent(context, VideoCallServiceBackGround::class.java).setAction(VideoCallServiceBackGround.actionStart)
            .putExtra(VideoCallServiceBackGround.linkExtraKey, linkVideoCallDicio).also {
                activity?.startService(it)
            }
    }

    private fun bindViews(view: View) {
        val lottie = view.findViewById<LottieAnimationView>(R.id.lav_top)
        lottie.imageAssetsFolder = "assets/"
        // A themePosition of exactly 0 picks the light clock animation; any other value picks the
        // dark one.
        lottie.setAnimation(
            if (BadApplication.themePosition == 0)
                "reloj.json" else "reloj_dark.json"
        )
        // Loops the clock for as long as the screen is shown.
        lottie.repeatCount = LottieDrawable.INFINITE
        lottie.playAnimation()
        tv_turno = view.findViewById(R.id.tv_turno)
        btn_cancelar_videollamada = view.findViewById(R.id.btn_cancelar_videollamada)
        // The cancel button only becomes visible after ten seconds
        Handler().postDelayed({
            btn_cancelar_videollamada.visibility = View.VISIBLE
        }, 10000)
        // On click, the listener is notified first, then the analytics event is tracked, then the
        // call is cancelled through the controller.
        btn_cancelar_videollamada.setOnClickListener {
            listener?.onCancelVideoCall()
            VideoBankingTrackerImpl(requireContext()).trackVideoBankingEvent(
                VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_5
            )
            VideoCallServiceController.cancelCall(requireContext())
        }
        // Runs on every onViewCreated, so recreating the view starts the service again.
        startVideoCallService()
    }

    // Appends the logged-in user's name, phone and icu to the video call link
    fun buildUrl(urlBase: String): String {
        var nombre =""
        var telefono=""
        var icu=""
        LogInGatewayImpl().observeLogIn().subscribe { logIn ->
            logIn?.let {
                telefono = logIn.telefono
                icu = logIn.icu
                nombre = WordUtils.capitalizeFully(
                    "${logIn.nombre} ${logIn.apePaterno} ${logIn.apeMaterno}",' '
                )
            }
        }

       // Keeps the base URL and appends the three encoded values as the nombre, telefono and icu
       // query parameters.
       return Uri.parse(urlBase).buildUpon()
           .appendQueryParameter("nombre",QueryEncoder.encode(nombre))
           .appendQueryParameter("telefono",QueryEncoder.encode(telefono))
           .appendQueryParameter("icu",QueryEncoder.encode(icu))
           .build().toString()
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the activity lacks the interface. That case is
        // only logged, and the fragment keeps working without a listener.
        try {
            listener = activity as PantallaDeEsperaVideoLlamadaListener
        } catch (e: ClassCastException) {
            AppLogger.logException(
                AdviserRatingFragment.TAG,
                e.message,
                e.cause
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater
        .inflate(R.layout.fragment_pantalla_de_espera_video_llamada, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both receivers are registered before bindViews starts the service, so broadcasts sent
        // after it starts can reach them.
        LocalBroadcastRegistry.getInstance(requireContext())
            .registerReceiver(turnReceiver, IntentFilter("videbanking-event-turn"))
        LocalBroadcastRegistry.getInstance(requireContext())
            .registerReceiver(videoCallReceiver, IntentFilter("videbanking-event-videoCallEstablished"))
        bindViews(view)
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated, so neither receiver outlives the view it
        // writes to.
        LocalBroadcastRegistry.getInstance(requireContext()).unregisterReceiver(turnReceiver)
        LocalBroadcastRegistry.getInstance(requireContext()).unregisterReceiver(videoCallReceiver)
        super.onDestroyView()
    }

    companion object {
        // Intent extra keys read by the broadcast receivers
        var turnAction = "BRADCASTRECEIVER_TURN_VIDEOBANKING"
            private set
        var videoCallEstablishedAction = "BRADCASTRECEIVER_VIDEOCALL_ESTABLESHED"
            private set

        /** The extra of the turn in line ([turnAction]), as the floating window writes it. */
        val currentTurn: String get() = turnAction

        /** The extra of the established call ([videoCallEstablishedAction]). */
        val screenVideoCallIsEstablished: String get() = videoCallEstablishedAction
        /**
         * The fully qualified class name, usable as a fragment tag.
         */
        val tag: String = PantallaDeEsperaVideoLlamadaFragment::class.java.canonicalName

        /**
         * Takes no arguments; the link comes from the login data when the instance is created.
         */
        fun newInstance() = PantallaDeEsperaVideoLlamadaFragment()
    }
}
