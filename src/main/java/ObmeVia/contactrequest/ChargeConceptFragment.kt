/*
 * Runs the third step of a charge-to-contacts flow: it shows the amount chosen in the previous
 * step, asks for a required concept (reason for the charge) and hands that text to the hosting
 * activity through ConceptListener. The fragment must be built with newInstance, because
 * onViewCreated reads the amount argument with non-null assertions. The listener is captured in
 * onAttach, and both the keyboard action and the submit button run the same empty-text check
 * before calling it. Touching the field clears any error styling that a failed check left behind.
 */
package ObmeVia.contactrequest

import ObmeVia.requestmoney.ContactsContextPresenter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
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
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.recievecontacts.view.ContactsRequestMoneyStateView
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class ChargeConceptFragment : TiFragment<ContactsContextPresenter, ContactsRequestMoneyStateView>(),
    ContactsRequestMoneyStateView {

    /**
     * Set in onAttach. It stays null when the activity does not implement ConceptListener, and
     * then a valid concept is silently dropped.
     */
    private var listener: ConceptListener? = null

    companion object {
        val TAG: String = ChargeConceptFragment::class.java.canonicalName

        /**
         * The amount string is stored under "AMOUNT", which is the only key onViewCreated reads,
         * so any other way of creating this fragment crashes there.
         */
        fun newInstance(amount: String): ChargeConceptFragment {
            val fragment = ChargeConceptFragment()
            val args = Bundle()
            args.putString("AMOUNT",amount)
            fragment.arguments = args
            return fragment
        }
    }

    interface ConceptListener {
        fun onConceptEntered(concept: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A cast to the nullable type gives null for a null activity, but an activity of the
            // wrong type throws; that case is only logged.
            listener = activity as ConceptListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sendmoney_concept, container, false)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.let {
            // Called on every resume, so the step progress is animated again whenever the fragment
            // returns to the foreground, for example after popping back to it.
            Utils.animateProgress(it, 4, 3, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        view.findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }
        Utils.setStatusBarColor(requireActivity(),R.color.sds_color_secondary_statusbar3, 0)
        val rootContainer = view.findViewById<ConstraintLayout>(ViewIds.rootContainer)
        // themeMode 0 picks the light background and any other value picks the dark one; the error
        // and normal field drawables below are chosen the same way.
        rootContainer.setBackgroundColor(ContextCompat.getColor(requireContext(),if(BadApplication.themeMode == 0){R.color.sds_color_secondary2}else{R.color.sds_color_navbar_dark}))
        val progressBar = view.findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.setProgressBarColor(ContextCompat.getColor(requireContext(),
            R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(),R.color.sds_color_secondary_progress3))


        view.findViewById<TextView>(ViewIds.tvTitleBar).text = ("Cobrar a mis contactos")
        view.findViewById<TextView>(ViewIds.tvTitleBar).setTextColor(ContextCompat.getColor(requireContext(),R.color.sds_color_background3))
        view.findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        view.findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        view.findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE

        view.findViewById<TextView>(ViewIds.txtTitleLastStep).text = ("2. ¿Cuánto quieres cobrar?")
        view.findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.txtTitleActualStep).text = ("3. ¿Motivo del cobro?")

        view.findViewById<TextView>(ViewIds.txtTitleActualStep).gravity = Gravity.LEFT


        // Holds the amount passed to newInstance. Both assertions throw if the arguments or the
        // key are missing.
        val accountCard = arguments!!.getString("AMOUNT")!!
        val text = Utils.formatAmountSpans(accountCard)
        // The formatted amount is shown in the account-card slot of the previous-step summary, so
        // the separate amount label is hidden.
        view.findViewById<TextView>(ViewIds.txtAccountCardLastStep).text = text
        view.findViewById<TextView>(ViewIds.txtAmountLastStep).visibility = View.GONE

        view.findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener {
            // Tapping the previous-step summary pops this fragment off the back stack to return to
            // the amount step.
            this.fragmentManager!!.popBackStack()
        }

        view.findViewById<TextView>(ViewIds.txvReference).visibility = View.GONE
        view.findViewById<LinearLayout>(ViewIds.llConceptReference).visibility = View.GONE
        view.findViewById<EditText>(ViewIds.edtConceptText).hint = "Obligatorio"
        view.findViewById<EditText>(ViewIds.edtConceptText).setImeActionLabel("Aceptar", EditorInfo.IME_ACTION_NEXT)
        // The check uses TextUtils.isEmpty, so only zero-length text fails; a concept of just
        // spaces is accepted and sent to the listener.
        view.findViewById<EditText>(ViewIds.edtConceptText).setOnEditorActionListener { _, actionId, _ ->
            var validResult = true
            val text = requireView().findViewById<EditText>(ViewIds.edtConceptText).text.toString()
            if (TextUtils.isEmpty(text)) {
                // The edit text sits in a LinearLayout wrapped by the TextInputLayout
                ((requireView().findViewById<EditText>(ViewIds.edtConceptText).parent as LinearLayout).parent as TextInputLayout).error =
                    getString(R.string.config_status_btn_other_no_concept_error)
                (requireView().findViewById<EditText>(ViewIds.edtConceptText).parent as LinearLayout)
                    .background = ContextCompat.getDrawable(
                    context!!, if(BadApplication.themeMode == 0){
                        R.drawable.sds_corner_edittext_error
                    }else{R.drawable.sds_corner_edittext_error_dark}
                )
                // Moving focus back to the field after the error is shown lets the user start
                // typing the missing concept at once.
                requireView().findViewById<EditText>(ViewIds.edtConceptText).requestFocus()
                validResult = false
            }
            // The listener is called before the keyboard is hidden here, while the button handler
            // below hides the keyboard first.
            if (listener != null && validResult) {
                listener!!.onConceptEntered(text)
                KeyboardUtils.hideKeyboard(activity!!, requireView().findViewById(ViewIds.edtConceptText))
            }
            // Returning false marks the action as not consumed, so the default handling of the
            // editor action still runs after this check.
            false
        }
        // Repeats the keyboard-action validation for the submit button. Any change to the error
        // styling or the rule has to be made in both handlers.
        view.findViewById<Button>(ViewIds.btnReferenceSubmit).setOnClickListener {
            var validResult = true
            val text = requireView().findViewById<EditText>(ViewIds.edtConceptText).text.toString()
            if (TextUtils.isEmpty(text)) {
                ((requireView().findViewById<EditText>(ViewIds.edtConceptText).parent as LinearLayout).parent as TextInputLayout).error =
                    getString(R.string.config_status_btn_other_no_concept_error)
                (requireView().findViewById<EditText>(ViewIds.edtConceptText).parent as LinearLayout)
                    .background = ContextCompat.getDrawable(
                    context!!, if(BadApplication.themeMode == 0){
                    R.drawable.sds_corner_edittext_error
                }else{R.drawable.sds_corner_edittext_error_dark}
                )
                requireView().findViewById<EditText>(ViewIds.edtConceptText).requestFocus()
                validResult = false
            }
            if (listener != null && validResult) {
                // activity!! throws if the fragment has already been detached when the button is
                // pressed.
                KeyboardUtils.hideKeyboard(activity!!, requireView().findViewById(ViewIds.edtConceptText))

                listener!!.onConceptEntered(text)
            }
        }
        // Clears the error set by either handler. It reaches the layouts through tilConceptText
        // and llConceptText rather than through the EditText's parent chain, so these ids must
        // point to the same views that the handlers style.
        view.findViewById<EditText>(ViewIds.edtConceptText).setOnTouchListener { touchedView, motionEvent ->
            requireView().findViewById<TextInputLayout>(ViewIds.tilConceptText).error = null
            requireView().findViewById<LinearLayout>(ViewIds.llConceptText)
                .background = ContextCompat.getDrawable(
                context!!, if(BadApplication.themeMode == 0){
                R.drawable.sds_corner_edittext
            }else{R.drawable.sds_corner_edittext_dark}
            )
            // Passing the event to the field's own onTouchEvent keeps the normal touch behaviour,
            // such as placing the cursor. It returns true only when the view is null.
            touchedView?.onTouchEvent(motionEvent) ?: true
        }
    }

    override fun providePresenter(): ContactsContextPresenter {
        // The presenter is created from the fragment's current context, which may be null if this
        // runs before attach.
        return ContactsContextPresenter(context)
    }


    /**
     * Does nothing beyond the default teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
