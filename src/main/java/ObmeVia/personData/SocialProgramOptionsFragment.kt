/*
 * Shows two social-program options in a RecyclerView and passes the action code of the tapped
 * option to the hosting activity. onAttach takes the activity as the OnOptionSelectedListener.
 * onViewCreated sets the status bar and toolbar, builds the option list, and connects the adapter
 * and a touch listener to the list. On a tap, some action codes first log an analytics event, and
 * then the action string goes to the listener.
 */
package ObmeVia.personData

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.socialprogram.OptionAdapter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.NewSocialProgramsTracker.Flow
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.NewSocialProgramsTracker.SocialProgramEvent
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.SocialProgramsTracker
import mx.com.dradatro.bazdigitalmovil.R

class SocialProgramOptionsFragment : Fragment() {

    /**
     * Set in onAttach from the host activity and used only in the click handler to report the
     * tapped option's action string.
     */
    private var listener: OnOptionSelectedListener? = null
    private var adapter: OptionAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement OnOptionSelectedListener, the cast exception is
            // caught and listener keeps its previous value.
            listener = activity as OnOptionSelectedListener
        } catch (ignored: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_social_program_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the status bar to the dark green of this flow.
        Utils.setStatusBarColor(requireActivity(), R.color.flash_darkgreen, 0)
        setupToolbar()

        // The action field, not the display name, is what the click handler matches and forwards.
        // For example, tapping the second row sends "CAP".
        val options = arrayListOf(
            OptionSocial(
                name = "Tarjeta Bienestar",
                action = "TBienestar",
                image = R.drawable.ic_tarjeta_green
            ),
            OptionSocial(
                name = "Crédito a la palabra",
                action = "CAP",
                image = R.drawable.ic_calp
            )
        )

        adapter = OptionAdapter(requireContext(), options)
        val mLayoutManager = LinearLayoutManager(requireContext())
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_social_program)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
        // Taps are detected by a touch listener on the RecyclerView rather than by the adapter.
        // The reported position indexes this same options list, so the list given to the adapter
        // must keep the same order.
        recyclerView.addOnItemTouchListener(
            RecyclerItemClickListener(
                requireContext(),
                recyclerView,
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // Only matching action codes log an event. Any other code, such as
                        // "TBienestar", skips tracking but still reaches the listener below.
                        when (options[position].action) {
                            "CAP" -> {
                                SocialProgramsTracker(requireContext()).trackEvent(
                                    SocialProgramEvent.SOCIAL_PROGRAM_EVENT_1,
                                    Flow.CALP,
                                    true
                                )
                            }
                            "CONAVI" -> {
                                SocialProgramsTracker(requireContext()).trackEvent(
                                    SocialProgramEvent.SOCIAL_PROGRAM_EVENT_2,
                                    Flow.CONAVI,
                                    true
                                )
                            }
                        }
                        // Runs after any tracking, so the event is logged before the host activity
                        // reacts to the selection.
                        listener!!.onOptionSelected(options[position].action)
                    }
                }
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Uses requireView, which throws until onCreateView has returned a view, so it must be called
     * from onViewCreated or later.
     */
    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = "Programas sociales"
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).text =
            "Activa el programa donde eres beneficiario."
        requireView().findViewById<TextView>(ViewIds.tv_title).text = "Elige una opción"

        requireView().findViewById<ImageView>(ViewIds.iv_back).setOnClickListener {
            // Finishes the whole host activity instead of popping this fragment from the back
            // stack.
            requireActivity().finish()
        }
    }

    /**
     * image holds a drawable resource id, and action is the code sent to OnOptionSelectedListener.
     */
    data class OptionSocial(
        val name: String,
        val action: String,
        val image: Int
    )

    interface OnOptionSelectedListener {
        fun onOptionSelected(option: String)
    }

    companion object {

        /**
         * Fully qualified class name, returned by getTag for use as a fragment tag.
         */
        private val TAG = SocialProgramOptionsFragment::class.java.canonicalName

        fun getTag(): String? {
            return TAG
        }

        fun newInstance(): SocialProgramOptionsFragment {
            return SocialProgramOptionsFragment()
        }
    }
}
