/*
 * Shows one input field per payment reference passed in the fragment arguments, checks each typed
 * value against its length rule, and sends a DepositValidateRequest through
 * DepositRequestPresenter. onViewCreated reads the references, institution and amount from the
 * arguments, fills the step header and builds the fields; each field is tagged with its reference
 * id so later lookups can find it. The submit button, or the IME action on the last field, runs
 * validateAndSubmit. That method fills validatedReferences and calls the presenter. The
 * presenter's showReceipt callback later reads that same list, so a result is only meaningful
 * after a submit.
 */
package ObmeVia.depositamount

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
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
import androidx.core.widget.TextViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton

import ObmeVia.depositazteca2.ReceiptView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.sendmoneypresenter.DepositRequestPresenter

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.DepositAztecaActivity
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.Instituciones
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.Referencia
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Implements ReceiptView itself, so the presenter's loading and receipt callbacks arrive in this
 * fragment.
 */
class ViewReferenciaDAFragment : TiFragment<DepositRequestPresenter, ReceiptView>(), ReceiptView {
    /**
     * Read from the arguments in onViewCreated; other classes may read it, but only this fragment
     * assigns it.
     */
    var references: ArrayList<Referencia>? = null
        private set
    private var institution: Instituciones? = null
    /**
     * Stays 0.0 if the arguments carry no amount, because Bundle.getDouble returns 0.0 for a
     * missing key.
     */
    private var amount = 0.0

    /**
     * Kept from showLoading so hideLoading can dismiss the same dialog; the safe call makes
     * hideLoading a no-op before any showLoading.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Remains null when the host activity does not implement ReferenciaDAView, and then
     * showReceipt delivers nothing.
     */
    private var listener: ReferenciaDAView? = null
    /**
     * Rebuilt on every submit attempt and handed to the listener together with the response.
     */
    private var validatedReferences: ArrayList<Referencia>? = null
    /**
     * Holds the EditText of the last reference, because buildReferenceFields overwrites it on
     * every iteration.
     */
    private var etLastReference:EditText?=null

    override fun providePresenter(): DepositRequestPresenter {
        return DepositRequestPresenter(context!!)
    }

    override fun hideLoading() {
        loadingDialog?.dismissLoading()
    }

    override fun showLoading() {
        loadingDialog = LoadingDialogFragment.show2(fragmentManager!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that is not a ReferenciaDAView makes this cast throw; the exception is only
            // logged, and attaching continues.
            listener = activity as ReferenciaDAView
        } catch (e: Exception) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout without attaching it; the per-reference fields are added later,
        // in onViewCreated, once the view exists.
        return inflater.inflate(R.layout.fragmnet_dynamic_da, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the progress bar animation replays whenever the user returns to
        // this step.
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.let {
            Utils.animateProgress(it, 5, 4, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // newInstance sets no arguments, so the caller must supply a bundle holding the reference
        // list, the institution and the amount under DepositAztecaActivity's keys.
        val arguments = this.arguments!!
        references = arguments.getParcelableArrayList(DepositAztecaActivity.getListReferenciasKey())
        institution =
            arguments.getSerializable(DepositAztecaActivity.getInstitucionKey()) as Instituciones?
        amount = arguments.getDouble(DepositAztecaActivity.getAmountUserKey())

        // Must come after amount is read, because setupToolbar shows amount in the header of the
        // previous step.
        setupToolbar()
        // Must run before etLastReference is used below; with an empty reference list
        // etLastReference stays null, and the !! on the next listener throws.
        buildReferenceFields(references!!)

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)!!.setOnClickListener {
            activity!!.finish()
        }
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout)!!.setOnClickListener {
            // Pops this fragment to return to the amount step.
            fragmentManager!!.popBackStack()
        }
        requireView().findViewById<Button>(ViewIds.btnSubmit)!!.setOnClickListener {
            validateAndSubmit(references!!)
        }

        // Only the last field gets IME_ACTION_NEXT, so that keyboard action submits the form;
        // returning true consumes the action, and any other action falls through to the default
        // handling.
        etLastReference!!.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    validateAndSubmit(references!!)
                    return@setOnEditorActionListener true
                }
                else -> return@setOnEditorActionListener false
            }
        }

        etLastReference?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Errors clear only once the last field holds at least one character; emptying it
                // leaves any error showing.
                if (editable!!.isNotEmpty()) {
                    resetErrors()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })


    }

    /**
     * Restores the normal background for the current theme and clears the error on every reference
     * field. Both the layout and its EditText carry the same tag, but searching from the container
     * reaches the layout first, since a parent is checked before its children.
     */
    private fun resetErrors() {
        references!!.forEach {
            val layout =
                requireView().findViewById<LinearLayout>(ViewIds.referencesContainer)
                    .findViewWithTag<TextInputLayoutPerson>(it.id)
            layout.editText!!.background = ContextCompat.getDrawable(
                context!!,
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )
            layout.error=null
        }
    }

    /**
     * For each reference, in list order, appends a label, a TextInputLayoutPerson wrapping an
     * EditText, and a hint line with the length rule to referencesContainer.
     */
    private fun buildReferenceFields(referencias: ArrayList<Referencia>) {

        referencias.forEachIndexed { index, referencia ->



            val attrs = intArrayOf(R.attr.textcolor_charcoalgrey_white)
            // Resolves the theme's text-appearance resource from a single attribute; index 0 is
            // that attribute, 0 is the fallback, and the array is recycled at once.
            var typedArray = context!!.obtainStyledAttributes(attrs)

            val textAppearance = typedArray.getResourceId(0, 0)
            typedArray.recycle()

            val tv = TextView(context!!)

            // Hint line shown under the field, stating how many characters are expected.
            val tv2 = TextView(context)
            TextViewCompat.setTextAppearance(tv2, textAppearance)

            val editText = EditText(context!!)
            etLastReference = editText
            val inputLayout = TextInputLayoutPerson(context)

            tv.text = referencia.label
            tv.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = (resources.getDimension(R.dimen.margin16dp).toInt())
            }
            tv.textSize = 14f
            TextViewCompat.setTextAppearance(tv, textAppearance)

            var height = resources.getDimension(R.dimen.editTextPerson).toInt()
            editText.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            ).apply {
                this.topMargin = (resources.getDimension(R.dimen.margin16dp).toInt())
            }
            editText.setPadding(resources.getDimension(R.dimen.margin16dp).toInt(),0,0,0)
            editText.background = ContextCompat.getDrawable(
                context!!,
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )
            editText.setHintTextColor(
                ContextCompat.getColor(
                    context!!,
                    if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.baby_seal
                )
            )
            editText.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3
                )
            )
            // This id tag, and the same tag on inputLayout, is how resetErrors and
            // validateAndSubmit find the field again.
            editText.tag = referencia.id
            editText.hint = "Referencia"
            editText.textSize = 13f
            // dataType 1 brings up the numeric keyboard. Any other type uses the text class with
            // the cap-sentences flag; the typed characters are limited by
            // ReferenceInputFilter.
            editText.inputType = if (referencia.dataType == 1) {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
            // A range reference (lengthType 2) caps input at maxLength; any other type caps at
            // length. For example, lengthType 1 with length 10 allows at most 10 characters, and
            // validation then demands exactly 10.
            val inputMaxLength =
                if (referencia.lengthType == 2) referencia.maxLength.toInt() else referencia.length.toInt()
            // ReferenceInputFilter runs first and may drop the whole insertion; LengthFilter then
            // trims whatever is left to the cap.
            editText.filters = arrayOf(
                ReferenceInputFilter(referencia),
                InputFilter.LengthFilter(inputMaxLength)
            )

            inputLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            inputLayout.tag = referencia.id
            inputLayout.isHintEnabled=false


            "Index $index ${references!!.size - 1}"
            // Limits the Next action and single-line mode to the final reference, the same field
            // etLastReference points to.
            if (index == references!!.size - 1) {
                editText.imeOptions = EditorInfo.IME_ACTION_NEXT
                editText.isSingleLine=true
            }

            inputLayout.addView(editText)

            requireView().findViewById<LinearLayout>(ViewIds.referencesContainer)
                .apply {
                    addView(tv)
                    addView(inputLayout)
                }

            tv2.apply {
                // Type 1 shows the exact count, for example "8 caracteres"; every other type shows
                // only the minimum, even though the range check also names the maximum.
                if (referencia.lengthType == 1) {
                    text = "${referencia.length.toInt()} caracteres"
                } else {
                    text = "Mínimo ${referencia.minLength.toInt()} caracter"
                }
                textSize = 13f
                // Resources.getFont only exists from API 26, so older devices keep the typeface
                // that the text appearance gives.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    typeface = this@ViewReferenciaDAFragment.resources.getFont(R.font.font_regular)
                }



            }

            requireView().findViewById<LinearLayout>(ViewIds.referencesContainer).addView(tv2)
        }

    }

    /**
     * Looks up each reference's field by its tag and checks the trimmed text. Failing fields get
     * the error background and a message. When every field passes, it builds the request from
     * amount, institution and the collected values and hands it to the presenter.
     */
    private fun validateAndSubmit(references: ArrayList<Referencia>) {
        validatedReferences = ArrayList()
        var hasErrors = false

        references.forEach { referencia ->
            val editText = requireView().findViewById<LinearLayout>(ViewIds.referencesContainer)
                .findViewWithTag<TextInputLayoutPerson>(referencia.id).editText!!
            val editTextLayout = requireView().findViewById<LinearLayout>(ViewIds.referencesContainer)
                .findViewWithTag<TextInputLayoutPerson>(referencia.id)
            // The filter allows whitespace, so trimming matters for the check: "12345 " counts as
            // 5 characters, not 6.
            val inputValue = editText.text.toString().trim()

            when (referencia.lengthType) {
                1 -> { // Exact length case
                    // For example, with length 10, an entry of 9 characters, or an empty one,
                    // marks the field as an error.
                    if (inputValue.isEmpty() || inputValue.length != referencia.length.toInt()) {
                        editText.background = ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0) R.drawable.corner_edittext_white_error else R.drawable.sds_corner_edittext_error_dark
                        )
                        editTextLayout.error = "Este campo debe de tener ${referencia.length.toInt()} caracteres"
                        hasErrors = true
                    }
                }

                else -> { // Range case
                    // Only the minimum is checked here, because LengthFilter already stops input
                    // past maxLength. For example, with minLength 4, "123" fails.
                    if (inputValue.isEmpty() || inputValue.length < referencia.minLength.toInt()) {
                        editText.background = ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0) R.drawable.corner_edittext_white_error else R.drawable.sds_corner_edittext_error_dark
                        )
                        editTextLayout.error = "Este campo debe de tener entre ${referencia.minLength.toInt()} y ${referencia.maxLength.toInt()} caracteres"
                        hasErrors = true
                    }
                }
            }

            // hasErrors never resets inside the loop, so once one field fails, later fields are
            // not collected; the list is only sent when nothing failed.
            if (!hasErrors) {
                // Each new Referencia copies only label, id and the trimmed value; its other
                // fields keep their defaults.
                validatedReferences!!.add(Referencia().apply {
                    label = referencia.label
                    value = inputValue
                    id = referencia.id
                })
            }
        }

        if (!hasErrors) {
            val request = DepositValidateRequest().apply {
                amount = this@ViewReferenciaDAFragment.amount
                institutionId = institution!!.id
                institutionCode = institution!!.code
                institutionName = institution!!.name
                referenceList = validatedReferences
            }

            // The response comes back through showReceipt, and the loading dialog is driven
            // through showLoading and hideLoading.
            getPresenter().sendDeposit(request)

        }
    }


    /**
     * Fills the step header: the current step is 4, and step 3 shows the entered amount. It hides
     * the unused header parts and applies the theme colours to the status bar, the background and
     * the progress bar.
     */
    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text =
            "4. ¿Cuáles son los datos del pago?"
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text =
            "3. ¿Cuánto quieres pagar?"
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep).text =
            amount.toString()
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep).visibility =
            View.VISIBLE

        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).visibility = View.GONE
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility =
            View.GONE
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).visibility = View.GONE

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Pagar un servicio"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)!!
            .setImageResource(R.drawable.sds_icons_cerrar)

        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar3,
            0
        )
        // Theme position 0 uses the light background; any other position uses the dark navbar
        // colour.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
                )
            )

        setProgressBarColor(
            requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )
    }

    /**
     * Sends the response together with validatedReferences from the last submit that passed; if
     * showReceipt arrives before any such submit, the !! throws.
     */
    override fun showReceipt(response: DepositValidateResponse) {
        listener
            ?.deliverResult(
                response,
                validatedReferences!!
            )
    }

    companion object {
        /**
         * Used as the log tag in onAttach and exposed through the companion's tag property.
         */
        val TAG: String = ViewReferenciaDAFragment::class.java.canonicalName

        fun newInstance(): ViewReferenciaDAFragment {
            return ViewReferenciaDAFragment()
        }

        /** Back-stack tag of the reference step. */
        val tag: String
            get() = TAG
    }

    /** The deposit host's name for the reference step's result callback. */
    interface ReferenceResultListener : ReferenciaDAView

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The host activity must implement this to receive the validation response along with the
     * references as the user typed them.
     */
    interface ReferenciaDAView {
        fun deliverResult(
            response: DepositValidateResponse,
            references: ArrayList<Referencia>
        )
    }

    /**
     * Tests the source CharSequence as a whole against the pattern for the reference's dataType,
     * then either keeps the insertion unchanged or drops all of it. Pasting "AB12" into a
     * letters-only field (dataType 3) inserts nothing. A deletion has an empty source, which fails
     * the pattern and returns "", the same text a deletion inserts anyway.
     */
    private class ReferenceInputFilter(private val referencia: Referencia) : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {

            val isValid =
                source.toString().matches(
                    when (referencia.dataType) {
                        // Whitespace is accepted alongside digits, even though this type opens the
                        // numeric keyboard.
                        1 -> // Numbers only
                            "[0-9\\s]+".toRegex()
                        2 -> // Alphanumeric with spaces
                            "^[A-Za-z\\d\\s]+$".toRegex()
                        3 -> // Letters only
                            "[a-zA-Z\\s]+".toRegex()
                        else -> "^[A-Za-z\\d\\s]+$".toRegex()
                    }
                )

            // Returning "" replaces the whole insertion with nothing, so no partial input is kept.
            return if (isValid) source else ""
        }
    }

}
