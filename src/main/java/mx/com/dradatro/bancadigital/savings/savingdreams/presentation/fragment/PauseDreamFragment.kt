/*
 * Shows a pause-dream screen with a title, a large centred bold subtitle and a pause button, and
 * reports the pause to the host activity. onAttach casts the activity to StepPauseDreamFragment.
 * If that cast fails, the exception is logged and no listener is kept, so the button then only
 * sends its tracking event. The dream id must be supplied with setDreamId before the button is
 * pressed. It survives recreation through the saved-state bundle, while item, index and dreamModel
 * are held only in plain fields.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.SavingDreamsTracker as SavingsDreamsTracker
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDreamARC
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TypeOperation
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.ItemDeseo
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfig
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.databinding.FragmentDreamPauseBinding

class PauseDreamFragment : Fragment() {

    private var item: ItemDeseo? = null
    private var index: Int? = null
    private var dreamId: String? = null
    /**
     * Host activity cast in onAttach; it stays null when the activity does not implement the
     * interface.
     */
    private var listener: StepPauseDreamFragment? = null

    private var dreamModel:DreamConfig?=null

    fun setIndex(integer: Int?) {
        index = integer
    }
    fun setItem(deseo: ItemDeseo?) {
        item = deseo
    }
    fun setDreamId(s: String?) {
        dreamId = s
    }
    /**
     * Get listener
     */
    fun getListener() = listener
    /**
     * Get the dream id
     */
    fun getDreamId() = dreamId
    /**
     * Set the dream Model
     */
    fun setDreamModel(i: DreamConfig?) {
        this.dreamModel = i
    }

    /**
     * Implemented by the host activity to receive the id of the dream to pause.
     */
    interface StepPauseDreamFragment{
        fun onDreamPaused( dreamId:String)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as StepPauseDreamFragment
        }catch (e: ClassCastException) {
            AppLogger.logException(PauseDreamFragment::class.java.simpleName,e.message,e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An id already set through setDreamId takes precedence; otherwise it comes from the saved
        // bundle, which is null on a first creation, so dreamId stays null.
        if (dreamId == null) dreamId = savedInstanceState?.getString(KEY_DREAM_ID)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the id lets onCreate restore it after the system recreates the fragment, since
        // newInstance passes no arguments.
        outState.putString(KEY_DREAM_ID, dreamId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_dream_pause, container, false)
        _binding = FragmentDreamPauseBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // TAG_Pausar_1 is tracked on every view creation, using the activity's shared flowId.
        SavingsDreamsTracker().track(
            TrackDreamARC.TAG_Pausar_1,
            typeOperation = TypeOperation.GENERAL_AL,
            flowId = SavingsDreamsActivity.flowId
        )

        binding.ivClose?.setImageResource(R.drawable.sds_icons_cerrar)

        binding.tvTitleBar?.setText("Pausar sue\u00f1o")

        // The subtitle is styled in code at 24sp, bold and centred.
        binding.tvSubtitleBar?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        binding.tvSubtitleBar?.setTypeface(Typeface.DEFAULT_BOLD)
        binding.tvSubtitleBar?.gravity = Gravity.CENTER
        binding.tvSubtitleBar?.setText("Pausa tu sue\u00f1o y act\u00edvalo cuando quieras.")

        binding.ivClose?.setOnClickListener {
            requireActivity().finish()
        }

        binding.btnPause?.setOnClickListener {
            SavingsDreamsTracker().track(
                TrackDreamARC.TAG_Pausar_2,
                typeOperation = TypeOperation.GENERAL_AL,
                flowId = SavingsDreamsActivity.flowId
            )

            // Requires a dream id: when a listener is present, a null id throws
            // NullPointerException before onDreamPaused is reached.
            if (getListener() != null) getListener()!!.onDreamPaused(getDreamId()!!)
        }
    }

    private var _binding: FragmentDreamPauseBinding? = null
    /**
     * _binding is only set between onCreateView and onDestroyView; reading binding outside that
     * window throws.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    companion object {
        private val TAG: String = PauseDreamFragment::class.java.canonicalName
        /**
         * Bundle key shared by onSaveInstanceState and onCreate for the dream id.
         */
        private const val KEY_DREAM_ID = "dreamId"
        fun getTag()=TAG
        /**
         * Creates the fragment with no arguments; callers supply the id, item, index and model
         * through the setters afterwards.
         */
        fun newInstance() = PauseDreamFragment()
    }
}
