/*
 * Shows a screen ahead of a video call and asks the user to consent to camera and microphone use
 * before the call goes on. The hosting activity receives the result through
 * VideocallActionListener, which it is expected to implement and which is captured in onAttach. A
 * click on the continue button records two tracking events and opens a consent dialog. Accepting
 * records another event, closes the dialog and notifies the host, while cancelling only records an
 * event and closes the dialog.
 */
package mx.com.dradatro.bancadigital.n4remote.presentation

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteFlowTracker
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTrackerEvent
import mx.com.dradatro.bazdigitalmovil.R

class PreviewInformationToVideocallFragment : Fragment() {

    companion object {
        /**
         * Built from the class's canonical name, it serves both as the logging tag and as the
         * value handed out by fragmentTag.
         */
        val TAG = PreviewInformationToVideocallFragment::class.java.canonicalName

        fun fragmentTag(): String? = TAG
    }

    /**
     * Implemented by the host activity to learn that the user accepted the consent dialog.
     */
    interface VideocallActionListener {
        fun onAccept()
    }

    /**
     * Stays null when the activity does not implement the interface, in which case accepting the
     * dialog reaches no one.
     */
    private var listener: VideocallActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the cast fails, the exception is logged instead of thrown, so the fragment still
            // attaches but without a listener.
            listener = activity as VideocallActionListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preview_information_to_videocall, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout has a secondary button that this screen keeps hidden, leaving only the
        // continue action.
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).apply {
            visibility = View.GONE
        }

        requireView().findViewById<Button>(ViewIds.btnContinue).apply {
            text = "CONTINUAR "
            setOnClickListener {
                // Both events are recorded on every click, in this order, before the dialog is
                // shown.
                N4RemoteFlowTracker(this@PreviewInformationToVideocallFragment.context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_45)
                N4RemoteFlowTracker(this@PreviewInformationToVideocallFragment.context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_46)

                Utils.showAlertDialog(
                    this@PreviewInformationToVideocallFragment.context!!,
                    "Acceso a tu cámara y micrófono",
                    "Permitir a Mercurio Finanzas acceder a mi cámara y micrófono por única ocasión para reproducir la videollamada y que mi imagen sea guardada.",
                    "ACEPTAR",
                    DialogInterface.OnClickListener { dialog, _ ->
                        N4RemoteFlowTracker(this@PreviewInformationToVideocallFragment.context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_47)
                        // The dialog is closed before the host is told, so the host's handling
                        // runs with the dialog already gone.
                        dialog.dismiss()
                        listener?.onAccept()
                    },
                    "CANCELAR",
                    DialogInterface.OnClickListener { dialog, _ ->
                        N4RemoteFlowTracker(this@PreviewInformationToVideocallFragment.context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_48)
                        dialog.dismiss()
                    },
                    EmptyCancelListener
                )
            }
        }
    }

    /**
     * Only calls the base class, because no view references are kept in fields.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
