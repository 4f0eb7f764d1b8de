/*
 * Shows a yes/no poll question built from the fragment's argument bundle and sends the chosen
 * answer through the presenter. When a RESPONSE argument is already present, it instead shows a
 * login notice (for the value PUSH_PRESSED) or sends that response at once, with no user input.
 * onAttach binds the hosting activity as the PollListener. onViewCreated reads the arguments into
 * messageUser, pollId and pushId and wires the buttons, and sendResponse builds its request from
 * those fields, so they must be set before any answer is sent. The PollView callbacks forward
 * results and closing to the listener and toggle a loading dialog.
 */
package ObmeVia.poll2

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.poll.PollAnswersRequest
import ObmeVia.pollpresentation.PollPresenter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.poll.data.analytics.PollAnalyticsTracker
import mx.com.dradatro.bancadigital.poll.data.analytics.PollTracker
import mx.com.dradatro.bancadigital.poll.data.analytics.blocking.BlockingPollTracker
import mx.com.dradatro.bancadigital.poll.data.analytics.blocking.PollTrackerBlockingEvent
import mx.com.dradatro.bancadigital.poll.presentation.view.PollView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class PollFragment : TiFragment<PollPresenter, PollView>(), PollView {
    companion object {
        private val TAG = PollFragment::class.java.canonicalName

        fun getTag(): String {
            return TAG
        }

        fun newInstance(): PollFragment {
            return PollFragment()
        }
    }

    /**
     * Text form of the integer ID_PUSH_FIREBASE argument, set only in the question branch of
     * onViewCreated. It is "0" when that argument is absent, because getInt falls back to 0, and
     * it stays empty in the auto-send branch.
     */
    private var pushId=""
    /**
     * Sent as the message id of the answer request. It is empty when the ID_MESSAGE_USER argument
     * is null or empty.
     */
    private var messageUser = ""
    private var pollId = ""
    /**
     * Set in onAttach from the hosting activity. It stays null if the activity does not implement
     * PollListener, since the failed cast is only logged.
     */
    private var listener: PollListener? = null

    /**
     * Holds the dialog shown for LOADING_VIEW, so that a later FORM_VIEW or LOADING_VIEW can
     * dismiss it first.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Implemented by the host activity to receive the result text and folio, and the request to
     * close.
     */
    interface PollListener {
        fun onResult(message: String, result: String)

        fun onClose()
    }

    fun getPushId(): String {
        return pushId
    }
    fun getPollId(): String {
        return pollId
    }

    /**
     * Called by the TiFragment base to create the presenter. requireContext means this only works
     * while the fragment is attached.
     */
    override fun providePresenter(): PollPresenter {
        return PollPresenter(requireContext())
    }

    override fun showMessage(message: String?, folio: String?) {
        // A missing message or folio is passed on as empty text.
        listener?.onResult(message.orEmpty(), folio.orEmpty())
    }

    /**
     * Requires the listener from onAttach to be set.
     */
    override fun hideMessage() {
        listener!!.onClose()
    }

    /**
     * Any shown loading dialog is dismissed first, so this method leaves at most one open.
     * LOADING_VIEW then shows a fresh one, FORM_VIEW leaves none, and any other value changes
     * nothing.
     */
    override fun showDisplayView(displayView: PollView.DisplayView) {
        when (displayView) {
            PollView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
            PollView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(fragmentManager!!, null)
            }
            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // Casting to a nullable type still throws ClassCastException when the activity does
            // not implement PollListener. The exception is caught and logged, leaving listener
            // null.
            listener = activity as PollListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.poll_app_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading dialog is up while the arguments are read. The question and notice branches
        // dismiss it again through FORM_VIEW, while the auto-send branch keeps it.
        Utils.setStatusBarColor(requireActivity(), R.color.green_statusbar, 0)
        showDisplayView(PollView.DisplayView.LOADING_VIEW)

        // The PUSH_PRESSED branch replaces this close handler with one that also finishes the
        // activity.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }
        // The question branch runs when RESPONSE is missing, empty or blank. For example, a
        // RESPONSE of three spaces trims to empty and still shows the question.
        if (requireArguments().getString("RESPONSE")==null || requireArguments().getString("RESPONSE").toString().trim().isNullOrEmpty() || requireArguments().getString("RESPONSE").toString().isEmpty()){
            requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = requireArguments().getString("TITLE_QUESTION")
            requireView().findViewById<TextView>(ViewIds.tvMessageApp).text = requireArguments().getString("QUESTION")
            messageUser = if (!requireArguments().getString("ID_MESSAGE_USER").isNullOrEmpty()) requireArguments().getString("ID_MESSAGE_USER").toString() else ""
            pollId = if (!requireArguments().getString("ID_POLL").isNullOrEmpty()) requireArguments().getString("ID_POLL").toString() else ""
            // Because getInt defaults to 0, a missing ID_PUSH_FIREBASE gives the text "0", which
            // is tested below to pick the analytics event.
            pushId = requireArguments().getInt("ID_PUSH_FIREBASE", 0).toString()

            // The button label itself is the answer text that sendResponse sends, so changing it
            // changes what the request carries.
            requireView().findViewById<Button>(ViewIds.btnOneApp).text = "Si"
            requireView().findViewById<Button>(ViewIds.btnTwoApp).text = "No"

            showDisplayView(PollView.DisplayView.FORM_VIEW)
            requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar).visibility = View.GONE

            requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)

            // Each click tracks its event, sends the button text as the answer and shows the
            // loading dialog. Both click handlers read the current pushId and pollId through the
            // getters.
            requireView().findViewById<Button>(ViewIds.btnOneApp).setOnClickListener {
                PollAnalyticsTracker(requireContext()).trackEvent(PollTracker.PollTrackerEvent.POLL_APP_TAG_5, getPushId(), getPollId() )
                sendResponse(requireView().findViewById<Button>(ViewIds.btnOneApp).text.toString())
                showDisplayView(PollView.DisplayView.LOADING_VIEW)
            }
            requireView().findViewById<Button>(ViewIds.btnTwoApp).setOnClickListener {
                PollAnalyticsTracker(requireContext()).trackEvent(PollTracker.PollTrackerEvent.POLL_APP_TAG_6, getPushId(), getPollId() )
                sendResponse(requireView().findViewById<Button>(ViewIds.btnTwoApp).text.toString())
                showDisplayView(PollView.DisplayView.LOADING_VIEW)
            }
            // A pushId of "0" means no push id came in the arguments, so POLL_APP_TAG_9 is sent
            // with an empty push id. Otherwise POLL_APP_TAG_2 carries the push id.
            if(pushId.equals("0")){
                PollAnalyticsTracker(requireContext()).trackEvent(PollTracker.PollTrackerEvent.POLL_APP_TAG_9, "", pollId)
            }else{
                PollAnalyticsTracker(requireContext()).trackEvent(PollTracker.PollTrackerEvent.POLL_APP_TAG_2, pushId, pollId)

            }
        }else {
            // Opened from a push: show the login notice instead of sending the response
            if(requireArguments().getString("RESPONSE").toString() == "PUSH_PRESSED"){
                // The push id and poll id for each blocking event are read straight from the
                // arguments, not from the fields, which this branch leaves unset.
                BlockingPollTracker(requireContext()).trackEvent(
                    PollTrackerBlockingEvent.POLL_BLOCKING_3,
                    requireArguments().getInt("ID_PUSH_FIREBASE", 0).toString(),
                    requireArguments().getString("ID_POLL"),
                )
                requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar).visibility=View.GONE
                requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility=View.GONE
                requireView().findViewById<ImageView>(ViewIds.icInfo).visibility=View.INVISIBLE
                requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Aviso de inicio de sesión"
                requireView().findViewById<TextView>(ViewIds.tvMessageApp).text = requireArguments().getString("QUESTION")
                requireView().findViewById<Button>(ViewIds.btnOneApp).text = "Sí"
                requireView().findViewById<Button>(ViewIds.btnTwoApp).text = "No"
                showDisplayView(PollView.DisplayView.FORM_VIEW)
                requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
                requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
                    activity?.finish()
                }
                // Here the first button only tracks and finishes the activity, while the second
                // asks the presenter to load the poll status instead of sending an answer.
                requireView().findViewById<Button>(ViewIds.btnOneApp).setOnClickListener {
                    BlockingPollTracker(requireContext()).trackEvent(PollTrackerBlockingEvent.POLL_BLOCKING_4, requireArguments().getInt(
                        "ID_PUSH_FIREBASE", 0).toString(), requireArguments().getString("ID_POLL") )
                    activity?.finish()
                }
                requireView().findViewById<Button>(ViewIds.btnTwoApp).setOnClickListener {
                    BlockingPollTracker(requireContext()).trackEvent(PollTrackerBlockingEvent.POLL_BLOCKING_5, requireArguments().getInt(
                        "ID_PUSH_FIREBASE", 0).toString(), requireArguments().getString("ID_POLL") )
                    getPresenter().loadPollStatusWithPhone()
                }
            }else {
                // RESPONSE already holds the answer, so the toolbar, question and buttons are
                // hidden, the loading dialog stays up and that value is sent straight away. For
                // example, RESPONSE "No" sends "No" as the answer.
                showDisplayView(PollView.DisplayView.LOADING_VIEW)
                requireView().findViewById<View>(ViewIds.includeToolbar).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.tvMessageApp).visibility = View.GONE
                requireView().findViewById<Button>(ViewIds.btnOneApp).visibility = View.GONE
                requireView().findViewById<Button>(ViewIds.btnTwoApp).visibility = View.GONE

                // messageUser and pollId must be read before sendResponse, which copies them into
                // the request.
                messageUser = if (!requireArguments().getString("ID_MESSAGE_USER").isNullOrEmpty()) requireArguments().getString("ID_MESSAGE_USER").toString() else ""
                pollId = if (!requireArguments().getString("ID_POLL").isNullOrEmpty()) requireArguments().getString("ID_POLL").toString() else ""
                sendResponse(requireArguments().getString("RESPONSE").toString())
            }
        }

    }

    /**
     * Builds a request carrying one answer under question id "1", together with the messageUser
     * and pollId set in onViewCreated, and passes it to the presenter. Called before onViewCreated
     * sets those fields, it would send them empty.
     */
    private fun sendResponse(response: String) {
        val pollAnswersRequest = PollAnswersRequest()
        pollAnswersRequest.
            setIdMensaje(messageUser).
            setIdEncuesta(pollId).
            setRespuestas(
                arrayListOf(PollAnswersRequest.PollAnswer().apply { setQuestionId("1"); setAnswer(response) })
            )
        getPresenter().submitPollWithPhone(pollAnswersRequest)
    }
}
