/*
 * Shows the third step of a cash withdrawal for another person, where the user types what the
 * withdrawal is for. newInstance stores the amount in the fragment arguments. onViewCreated colors
 * the screen by theme position, fills in the summary of the previous step and wires the controls.
 * The submit button and the keyboard's Next action both pass the typed text to the host activity
 * through ConceptListener, which is captured in onAttach.
 */
package mx.com.dradatro.bancadigital.cashout.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.tooltip.TooltipBuilder

class ConceptAtmFragment : Fragment() {

    private var listener: ConceptListener? = null
    private var args: Bundle? = null
    private var accountOrigen: AccountProduct? = null
    private var enabled: Boolean? = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host activity does not implement ConceptListener, the cast throws, the
            // exception is caught and listener stays null, so both submit paths below do nothing.
            listener = activity as ConceptListener?
        } catch (e: ClassCastException) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_concept_atm, container, false)
    }

    override fun onResume() {
        super.onResume()
        // This runs in onResume, so the step animation replays each time the fragment returns to
        // the foreground. The null check covers a view that is not yet present.
        val progressBar: ProgressBar? = view?.findViewById(ViewIds.progressBar)
        if (progressBar != null)
            Utils.animateProgress(progressBar, 4, 3, false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        args = arguments

        // The close icon finishes the whole host activity, not just this step.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.finish()
        }

        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar5,
            0
        )

        // Background, help icon and tooltip style all switch on themePosition == 0, so these three
        // must change together to stay consistent.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary4 else R.color.sds_color_navbar_dark
            )
        )
        val progressBar: ProgressBar = requireView().findViewById(ViewIds.progressBar)
        // The progress bar colors do not depend on the theme, unlike the background set just
        // above.
        progressBar.setProgressBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary_statusbar5
            ),
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary_progress5
            )
        )
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            "Retiro para otra persona"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility =
            View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(
            R.drawable.sds_icons_cerrar
        )

        // The keyboard's Next action submits the concept just like the button does.
        requireView().findViewById<EditText>(ViewIds.edtConcept).setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    if (listener != null) listener!!.onConceptSubmitted(
                        requireView().findViewById<EditText>(
                            ViewIds.edtConcept
                        ).text.toString()
                    )
                    // Returning true consumes the Next action, so focus does not move on. Any
                    // other action returns false and gets the default handling.
                    true
                }
                else -> false
            }
        }

        val helpIcon: ImageView = requireView().findViewById(ViewIds.ivHelp)
        helpIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context!!,
                if (BadApplication.themePosition == 0) R.drawable.ic_help_az else R.drawable.ic_help_dark
            )
        )

        requireView().findViewById<ImageView>(ViewIds.ivHelp).setOnClickListener {
            // A new tooltip is built on every tap. It is anchored to the help icon and dismissed
            // by tapping it or by cancelling.
            TooltipBuilder(
                requireView().findViewById<ImageView>(ViewIds.ivHelp),
                if (BadApplication.themePosition == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark
            )
                .setCancelable(true)
                .setDismissOnClick(true)
                .setText(getString(R.string.cash_out_atm_somebody_else_tooltip))
                .show()
        }

        // Replaced right away by the listener set below
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener {
            fragmentManager!!.popBackStack()
        }
        // The previous-step summary works as back navigation. When the host intent carries
        // "NAME_ACCOUNT", it closes the activity. Otherwise it pops the back stack to return to
        // the earlier fragment.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener {
            if ((activity as FragmentActivity).intent.hasExtra("NAME_ACCOUNT")) {
                activity!!.finish()
            } else {
                fragmentManager!!.popBackStack()
            }
        }

        // The text is passed as typed, with no trimming or empty check here. An empty field sends
        // "".
        requireView().findViewById<Button>(ViewIds.btnSubmit).setOnClickListener {
            if (listener != null) listener!!.onConceptSubmitted(
                requireView().findViewById<EditText>(
                    ViewIds.edtConcept
                ).text.toString()
            )
        }

        accountOrigen = arguments!!.getParcelable("accountOrigen")

        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text = "2. ¿Cuánto quieres retirar?"
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).visibility = View.GONE
        // This shows the "amount" argument set by newInstance. A null amount leaves the TextView
        // empty.
        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text = arguments!!.getString("amount")
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = "3. ¿De qué es este retiro?"
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
    }

    /**
     * The host activity implements this to receive the concept text, from the button or from the
     * keyboard's Next action.
     */
    interface ConceptListener {
        fun onConceptSubmitted(concept: String)
    }

    companion object {
        /**
         * The canonical class name, which serves as this fragment's tag.
         */
        val TAG: String = ConceptAtmFragment::class.java.canonicalName

        fun getTag(): String? = TAG

        /**
         * Stores amount under the "amount" key, which onViewCreated reads back for the
         * previous-step summary.
         */
        fun newInstance(amount: String?): ConceptAtmFragment {
            val fragment = ConceptAtmFragment()
            val args = Bundle().apply {
                putString("amount", amount)
            }

            fragment.arguments = args
            return fragment
        }
    }
}
