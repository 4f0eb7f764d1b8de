/*
 * Shows the step numbered 3 of a savings-dream flow, where the user names the dream, on a layout
 * shared with other steps whose unused sections it hides. A DreamDataView must be handed in
 * through newInstance or setDream before the view is created, since onViewCreated reads its alias
 * and account number with no null check. The keyboard Done action and the continue button both
 * trim the typed text and run validateDreamName. If it passes, they store the text on that same
 * object and replace the content of R.id.root_layout with a DreamAmountFragment built from it,
 * adding that step to the back stack. A text watcher clears the error styling once the field is no
 * longer empty.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.AlcanciaFlowTrackerImpl
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDream
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.databinding.FragmentDreamPrincipalBinding
import ObmeVia.presenter3.DreamDataView

class DreamNameFragment : Fragment() {

    /**
     * Trimmed text of the name field; it is re-read from the field right before each validation,
     * so the value taken in onViewCreated is never the one used to navigate.
     */
    private var dreamName: String? = null
    /**
     * Model received from the factory; this same instance is updated and forwarded to the next
     * fragment.
     */
    private var dream: DreamDataView? = null


    /**
     * Clears the error state of the name field once the user types something
     */

    private fun setupNameWatcher() {

        // Only non-empty text resets the field, so emptying it again shows no error until the next
        // validateDreamName call.
        binding.edtDream?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    binding.tilEdtDream?.error = null
                    binding.edtDream?.setBackground(
                        ContextCompat.getDrawable(
                            context!!,
                            R.color.transparent
                        )
                    )
                }
            }
            override fun afterTextChanged(s: Editable) { }
        })
    }

    /**
     * Shows the error text, the theme-based error drawable and focus when the trimmed field text
     * is empty, then returns false; otherwise it restores the transparent background and returns
     * true. Whitespace-only input such as "   " trims to empty and fails. Each failure also sends
     * a TAG_15 tracking event.
     */
    private fun validateDreamName():Boolean {
        var isValid = true
        if (binding.edtDream?.text.toString().trim().isNullOrEmpty() ) {
            AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(TrackDream.TAG_15, tipoFlujo = SavingsDreamsActivity.flowId )
            binding.tilEdtDream?.error = "Nombre del suen\u0303o requerido."

            // The error drawable follows the same themePosition rule as the root background: the
            // light variant only when themePosition is 0.
            binding.edtDream?.setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            )

            binding.edtDream?.requestFocus()
            isValid = false
        }else{
            binding.tilEdtDream?.error = null
            binding.edtDream?.setBackground(ContextCompat.getDrawable(requireContext(),
                R.color.transparent
            ))
        }
        return isValid
    }

    fun getDream() = dream

    fun setDream(d: DreamDataView?) {
        this.dream = d
    }

    /**
     * Only inflates and binds here; all view setup runs in onViewCreated, after _binding has been
     * set.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dream_principal, container, false)
        _binding = FragmentDreamPrincipalBinding.bind(view)
        return view
    }
    override fun onResume() {
        super.onResume()
        // Redrawn on every resume, including a return from the back stack, as step 3 of a total of
        // 6, which matches the "3. " step title.
        Utils.animateProgress(binding.progressBar, total = 6, step = 3,false,false )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on each view creation, so it fires again when the user comes back to this step from
        // the back stack.
        AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(TrackDream.TAG_13, tipoFlujo = SavingsDreamsActivity.flowId  )

        binding.ivClose?.setImageResource(R.drawable.sds_icons_cerrar)
        binding.tvTitleBar?.setText(getString(R.string.tv_title_bar_alc))
        binding.tvSubtitleBar?.visibility = View.GONE

        // Close ends the whole host activity, while the back arrow below only delegates to the
        // activity's back handling.
        binding.ivClose?.setOnClickListener {
            requireActivity().finish()
        }
        binding.llBack?.setOnClickListener {
            val hostActivity: ComponentActivity? = activity
            hostActivity?.onBackPressed()
        }

        Utils.setStatusBarColor(requireActivity(),R.color.sds_color_primary_statusbar1, 0)

        // A themePosition of 0 selects the light primary colour; any other value selects the dark
        // navbar colour.
        binding.rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )

        setProgressBarColor(binding.progressBar, ContextCompat.getColor(requireContext(),
            R.color.sds_color_primary_statusbar1
        ),ContextCompat.getColor(requireContext(),R.color.sds_color_primary_progress1))


        // The shared layout hides the amount, format, account-card and tooltip sections and shows
        // the name sections; the step-2 header shows the model's alias and account number.
        binding.sendAmountDreamLayout.visibility = View.GONE
        binding.txtTitleLastStepDreamNum?.text = "2. "

        binding.txtTitleLastStepDream?.text = getString(R.string.lbl_name_category)

        binding.txtNameDream?.visibility = View.VISIBLE

        // Throws NullPointerException if no DreamDataView was set before the view was created.
        binding.txtNameDream?.text =
            dream!!.alias + "\n" + dream!!.accountNumber

        binding.txtAccountCardLastStepDream?.visibility = View.GONE

        binding.linearDreamAmount?.visibility = View.GONE

        binding.linearDreamName?.visibility = View.VISIBLE
        binding.linearDreamNameTop?.visibility = View.VISIBLE

        binding.txtFormatAmountLastStepDream?.visibility = View.GONE

        binding.txtTitleActualStepDream?.text = "3. " + getString(R.string.lbl_name_dream_alc)

        binding.txtSubtitleActualStepDream?.text = getString(R.string.hint_name_add_alc)

        binding.llToltip?.visibility = View.GONE

        dreamName = (binding.edtDream?.text.toString().trim())


        setupNameWatcher()

        // The listener below returns false in every case, so the system's default Done handling
        // still runs after this code.
        binding.edtDream?.setImeActionLabel("Continuar", EditorInfo.IME_ACTION_DONE)
        // TAG_16 is tracked for every editor action, before the action id is checked.
        binding.edtDream?.setOnEditorActionListener { _, actionId, _ ->
            AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(TrackDream.TAG_16, tipoFlujo = SavingsDreamsActivity.flowId  )

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dreamName =  binding.edtDream?.text.toString().trim()
                if ( validateDreamName() ){

                    // The validated name is written through setAmount on the shared model before
                    // the model is passed to DreamAmountFragment.
                    getDream()!!.setAmount(dreamName!!)

                    val accountFragment = DreamAmountFragment.newInstance(getDream())
                    val accountFragmentTag = DreamAmountFragment.tag

                    // Adding the transaction to the back stack under the same tag lets the back
                    // arrow return to this step.
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.root_layout, accountFragment, accountFragmentTag)
                        .addToBackStack(accountFragmentTag)
                        .commit()
                }

            }
            false
        }


        // Follows the same path as the Done action: it tracks TAG_16, re-reads and trims the text,
        // validates and then navigates.
        binding.btnContinue?.setOnClickListener {
            AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(TrackDream.TAG_16, tipoFlujo = SavingsDreamsActivity.flowId  )

            getDream()!!.selectedAccount
            dreamName = (binding.edtDream?.text.toString().trim())
            if (validateDreamName() ){
                getDream()!!.setAmount(dreamName!!)

                val accountFragment = DreamAmountFragment.newInstance(getDream())
                val accountFragmentTag = DreamAmountFragment.tag

                parentFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, accountFragment, accountFragmentTag)
                    .addToBackStack(accountFragmentTag)
                    .commit()
            }
        }
    }

    private var _binding: FragmentDreamPrincipalBinding? = null
    /**
     * _binding is only set between onCreateView and onDestroyView; reading binding outside that
     * window throws.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * newInstance stores the model through setDream in a plain field rather than in arguments or
     * saved state, so a fragment the system recreates starts with dream set to null.
     */
    companion object factory {
        private val TAG: String = DreamNameFragment::class.java.canonicalName
        fun getTag(): String = TAG
        fun newInstance(d: DreamDataView?): DreamNameFragment {
            val fragment = DreamNameFragment()
            fragment.setDream(d)
            return fragment
        }
    }
}
