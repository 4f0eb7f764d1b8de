/*
 * Collects a required concept and an optional reference for a QR charge, shows them on a summary
 * screen, and reports the confirmed values to a listener. newInstance stores the listener weakly
 * in the companion and the amount in the arguments, and onViewCreated copies that amount into the
 * shared companion field and wires up the views. Text watchers keep the trimmed concept and
 * reference fields current. The continue button or the keyboard action checks the concept, then
 * replaces root_layout with a ResumeFragment that calls back into onContinue or onClose. Both
 * callbacks end by popping the back stack down to and including the ChargeQrAmountFragment entry.
 */
package mx.com.dradatro.bancadigital.receivemoney.presentation.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.textfield.TextInputLayout

import ObmeVia.format2.StringFormatter

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.utils.extensions.getString2
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import java.lang.ref.WeakReference

class ChargeQrConceptFragment : Fragment(), View.OnClickListener, ResumeFragment.ContinueListener, ResumeFragment.AdviserListener {

    companion object {
        private val tag = ChargeQrConceptFragment::class.java.simpleName
        /**
         * Companion-level, so every instance shares one amount. readArguments overwrites it only
         * when the key is present. A value of 0.0 makes the summary read that the buyer picks the
         * amount.
         */
        private var amount = 0.0
        /**
         * Also companion-level and not stored in arguments: after the fragment is recreated this
         * keeps a weak reference to whatever the last newInstance or setListener call set, and
         * stays null if none ran in this process.
         */
        private var listener: WeakReference<ConceptListener>? = null

        /**
         * A null listener clears any stored one. The amount goes into the arguments so a recreated
         * fragment can read it again in readArguments.
         */
        fun newInstance(listener: ConceptListener?, amount: Double): ChargeQrConceptFragment {
            setListener(listener)
            val args = Bundle().apply { putDouble("KEY_PARAM_CQR_AMOUNT", amount) }
            return ChargeQrConceptFragment().apply { arguments = args }
        }

        fun setListener(listener: ConceptListener?) {
            // Stores null rather than a WeakReference wrapping null, so currentListener's
            // null-safe chain handles both cases the same way.
            this.listener = listener?.let { WeakReference(it) }
        }
    }

    /**
     * Assigned only at the end of onViewCreated, so closeFragment does nothing if it runs before
     * the view is created.
     */
    private var fragmentManager: FragmentManager? = null
    private var concept = ""
    /**
     * Starts as "0". Both showResume and onContinue also turn a blank reference into "0", so an
     * empty optional field is reported as "0".
     */
    private var reference = "0"

    interface ConceptListener{
        fun onConfirmed(concept: String, reference: String, amount: Double)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_chargeqr_concept_reference_codi, container, false)

    override fun onResume() {
        super.onResume()
        view?.findViewById<ProgressBar>(R.id.progressBar)?.let { progress -> Utils.animateProgress(progress, 2, 2, false, false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        readArguments()
        setupEditorAction()
        setupTextWatchers()
        bindClickListeners()
        fragmentManager = requireActivity().supportFragmentManager
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // Each branch looks up its view to read the id, which works only while this fragment's
        // view exists.
        when (v!!.id) {
            requireView().findViewById<Button>(R.id.btn_continue_concept).id -> {
                submitConcept()
            }
            requireView().findViewById<AppCompatImageView>(R.id.ic_back).id -> {
                goBack()
            }
        }
    }

    /**
     * Called by ResumeFragment through the callbacks set in showResume. It pops back to the amount
     * screen without notifying any listener.
     */
    override fun onClose() {
        closeFragment()
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById<EditText>(R.id.edt_concep_reference))
        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById<EditText>(R.id.edt_concep_text))
    }

    private fun goBack() {
        requireActivity().onBackPressed()
    }

    /**
     * The parameters are not used. When a listener resolves, goBack first removes the
     * ResumeFragment entry before onConfirmed receives the trimmed concept, the reference (blank
     * becomes "0") and the shared amount. closeFragment runs whether or not a listener was found.
     */
    override fun onContinue(transitionComplete: Boolean, isDSO: Boolean?) {
        currentListener()?.let{
            this.goBack()
            it.onConfirmed(concept, reference.ifBlank { "0" }, amount)
        }
        closeFragment()
    }

    /**
     * A stored listener is used only while it is still live: a Fragment must be added and an
     * Activity must not be destroyed. Otherwise the parent fragment, then the hosting activity, is
     * tried if it implements ConceptListener. Returns null when none qualify.
     */
    private fun currentListener(): ConceptListener? =
        listener?.get()?.takeIf { (it !is Fragment || it.isAdded) && (it !is Activity || !it.isDestroyed) }
            ?: (parentFragment as? ConceptListener) ?: (activity as? ConceptListener)

    private fun readArguments() {
        arguments?.let{
            // Without this key the companion amount keeps whatever an earlier instance set.
            if(it.containsKey("KEY_PARAM_CQR_AMOUNT")){
                amount = it.getDouble("KEY_PARAM_CQR_AMOUNT")
            }
        }
    }

    private fun setupEditorAction() {
        requireView().findViewById<EditText>(R.id.edt_concep_reference).apply {
            // Shows "Continuar" on the keyboard's action key for the reference field, the last
            // input on this screen.
            setImeActionLabel("Continuar", EditorInfo.IME_ACTION_GO)
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Same check as submitConcept, using the watcher-maintained concept rather
                    // than reading the field, but it does not hide the keyboard on the error path.
                    // Returning false leaves the editor action unconsumed.
                    if (concept.isEmpty()) {
                        requireView().findViewById<EditText>(R.id.edt_concep_text).apply {
                            // The error is set on the TextInputLayout two levels up, so the layout
                            // must nest this EditText in a LinearLayout inside a TextInputLayout,
                            // or these casts throw.
                            val layParent = parent as LinearLayout
                            val layField = layParent.parent as TextInputLayout
                            layField.error = getString(R.string.config_status_btn_other_no_concept_error)
                            requestFocus()
                        }
                    }else{
                        showResume()
                    }
                    return false
                }
            })
        }
    }

    private fun bindClickListeners() {
        requireView().findViewById<Button>(R.id.btn_continue_concept).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ic_back).setOnClickListener(this)
    }

    private fun setupTextWatchers() {
        requireView().findViewById<EditText>(R.id.edt_concep_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Trimming makes a whitespace-only entry count as empty, so "   " still fails the
                // concept check.
                concept = requireView().findViewById<EditText>(R.id.edt_concep_text).text!!.toString().trim()
                requireView().findViewById<EditText>(R.id.edt_concep_text).run {
                    // The error is cleared only once the text has a non-blank character; typing
                    // just spaces leaves it showing.
                    if(!this.text.isBlank()){
                        val layParent = parent as LinearLayout
                        val layField = layParent.parent as TextInputLayout
                        layField.error = ""
                    }
                }
            }
        })
        requireView().findViewById<EditText>(R.id.edt_concep_reference).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Trimmed like the concept. A blank result is later sent and displayed as "0".
                reference = requireView().findViewById<EditText>(R.id.edt_concep_reference).text!!.toString().trim()
            }
        })
    }

    private fun setupToolbar() {
        Utils.setStatusBarColor(requireActivity(),R.color.sds_color_secondary_statusbar3, 0)
        requireView().findViewById<ConstraintLayout>(R.id.ll_toolbar_person).background =
            ContextCompat.getDrawable(requireContext(), when(BadApplication.themePosition) {
                0 -> R.color.sds_color_secondary2
                else -> R.color.sds_color_navbar_dark
            })
        requireView().findViewById<TextView>(R.id.tv_title_bar).text = R.string.toolbar_title_charge_qr.getString2()
        requireView().findViewById<TextView>(R.id.tv_title_bar).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        requireView().findViewById<ProgressBar>(R.id.progressBar).setProgressBarColor(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3), ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3))
        // Hidden here, yet onResume still runs the progress animation on this bar while it stays
        // GONE.
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.ic_back).setImageResource(R.drawable.ic_back_light_icon)
        requireView().findViewById<EditText>(R.id.edt_concep_reference).hint = "Opcional"
    }

    private fun closeFragment() {
        // Inclusive pop by name removes the amount screen's entry along with this fragment and any
        // ResumeFragment above it.
        fragmentManager?.popBackStack(ChargeQrAmountFragment.getLogTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun showResume() {
        hideKeyboard()
        // Builds exactly two summary rows: the amount row and the concept/reference row.
        val listResume : MutableList<ClsItemsResume> = ArrayList()

        listResume.add(ClsItemsResume().let { row ->
            row.setTitleGroup("Cuánto quieres cobrar")
            row.setImageResource(R.drawable.sds_icons_enviar_recibir)
            // For example, an amount of 0.0 shows the buyer-chooses text, while 150.0 shows the
            // formatter's output for 150.0 followed by "&".
            row.setTitleItem(if(amount==0.0){
                "El comprador elige el monto"
            }else {
                StringFormatter.formatUsdCurrency(amount)+"&"
            })
            // The amount row is tagged with this fragment's class tag, and the data row with
            // ResumeFragment's tag, which must be non-null here.
            row.setTagFragment(ChargeQrConceptFragment.tag)
            row
        })

        listResume.add(ClsItemsResume().let { row ->
            row.setTitleGroup("Datos del cobro")
            row.setImageResource(R.drawable.sds_icons_resumen)
            row.setSubtitleOneConcept("Concepto:")
            row.setSubtitleOneDescription(concept)
            row.setSubtitleTwoConcept("Referencia: ")
            row.setSubtitleTwoDescription(reference.ifBlank { "0" })
            row.setTagFragment(ResumeFragment.fragmentTag!!)
            row
        })

        val bundle = Bundle()
        bundle.putString("TITLE_TOOLBAR", "Cobrar con QR")
        bundle.putString("DESC_BTN_RESUME", "COBRAR")
        bundle.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
        bundle.putInt("COLOR_TB", R.color.sds_color_secondary2)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
        // Tells ResumeFragment to show step 3 of 3 on its progress bar, using the colors passed
        // just above.
        bundle.putInt("TOTAL_STEP_PB", 3)
        bundle.putInt("NUM_STEP_PB", 3)
        // Passes ViewReceiverQRFragment's canonical class name as the origin of this summary, not
        // this fragment's name.
        bundle.putString("RESUME_FROM", ViewReceiverQRFragment::class.java.canonicalName)
        bundle.putParcelableArrayList("LIST_RESUME", ArrayList(listResume))

        val resumeFragment = ResumeFragment.newInstance()
        // Registers this fragment as both the continue and adviser callback, so ResumeFragment's
        // onContinue and onClose land here. Adding the transaction to the back stack under the
        // same tag is what lets goBack in onContinue remove it.
        resumeFragment.setCallbacks(this, this)
        resumeFragment.arguments = bundle
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, resumeFragment, ResumeFragment.fragmentTag)
            .addToBackStack(ResumeFragment.fragmentTag)
            .commit()
    }

    private fun submitConcept() {
        // Any error shown here clears only once the concept field gets non-blank text.
        if (concept.isEmpty()) {
            requireView().findViewById<EditText>(R.id.edt_concep_text).apply {
                val layParent = parent as LinearLayout
                val layField = layParent.parent as TextInputLayout
                layField.error = getString(R.string.config_status_btn_other_no_concept_error)
                requestFocus()
            }
            // Hides the keyboard after the focus request, so the error stays visible without the
            // keyboard covering it.
            hideKeyboard()
        }else{
            showResume()
        }
    }
}
