/*
 * Shows a waiting screen while an advisor video call is being linked. On view creation it starts a
 * looping clock animation, sets the "wait" texts and hides the button row, then schedules a
 * runnable that, 5000 ms later, records a tracker event, swaps in the busy-advisors texts and
 * reveals the buttons. The continue button records another event and hands control back to the
 * host activity through the listener obtained in onAttach. onDestroyView removes the pending
 * runnable, tying the delayed message to the view's lifetime.
 */
package mx.com.dradatro.bancadigital.n4remote.presentation

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.fragment_pantalla_de_espera_de_asesor.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteFlowTracker
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTrackerEvent
import mx.com.dradatro.bazdigitalmovil.R

class AdvisorWaitFragment : Fragment() {

    companion object AdvisorWaitFragmentCompanion {
        /**
         * Canonical class name, used as the log tag when the host activity cannot be cast to the
         * listener.
         */
        val TAG = AdvisorWaitFragment::class.java.canonicalName

        fun createFragment(): AdvisorWaitFragment {
            return AdvisorWaitFragment()
        }
    }

    // Implemented by the host activity to continue the flow
    interface AdvisorWaitListener {

        fun onContinueClicked ()
    }

    /**
     * Null until onAttach, and it stays null if the host does not implement AdvisorWaitListener;
     * the safe call on click then does nothing.
     */
    private var listener: AdvisorWaitListener? = null

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private val busyHandler = Handler()

    /**
     * Kept as a field so the very same instance can be removed in onDestroyView.
     */
    private val busyRunnable = Runnable {
        showBusyAdvisorsMessage()
    }

    /**
     * Runs once per showWaitingMessage call, after the delay; it overwrites the waiting texts and
     * shows ly_botones, which the waiting state hid.
     */
    private fun showBusyAdvisorsMessage () {

        N4RemoteFlowTracker(context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_70)
        tv_title_preview_selfie.text = "Nuestros asesores están ocupados"

        tv_subtitle_preview_selfie.text = "Espera la notificación para iniciar la videollamada, mientras disfruta de la App."+
                "\n" +
                "\n" +
                "Recuerda presionar la notificación para hablar con tu asesor."

        ly_botones.visibility = View.VISIBLE

    }

    /**
     * Sets the initial state and starts the timer; each call posts one more busy message.
     */
    private fun showWaitingMessage () {

        tv_title_preview_selfie.text = "Espera un momento"
        tv_subtitle_preview_selfie.text = "En breve enlazaremos tu videollamada. Este proceso puede tardar unos minutos."
        ly_botones.visibility = View.GONE

        // on below line we are scheduling the busy message on the handler
        busyHandler.postDelayed(busyRunnable, 5000) // delay is the time in milliseconds


    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that does not implement the interface throws ClassCastException here, which
            // is logged and leaves listener null.
            listener = activity as AdvisorWaitListener
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // Removing the callback first keeps the delayed runnable from writing to the synthetic
        // views after they are gone.
        busyHandler.removeCallbacks(busyRunnable)
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_pantalla_de_espera_de_asesor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Folder the animation loads its image assets from.
        lav_top.setImageAssetsFolder("assets/")

        // A themePosition of 0 picks the light clock animation, any other value the dark one.
        lav_top.setAnimation(if (BadApplication.themePosition == 0) "reloj.json" else "reloj_dark.json")
        lav_top.setRepeatCount(ValueAnimator.INFINITE)
        lav_top.playAnimation()

        showWaitingMessage()

        btn_continue.text = "CONTINUAR "
        // Only the primary button is offered; the secondary one is hidden even though it gets a
        // label.
        btn_sec_continue.visibility = View.GONE
        btn_sec_continue.text = "SALIR"

        btn_continue.setOnClickListener {

            N4RemoteFlowTracker(context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_71)
            listener?.onContinueClicked()
        }
    }



}
