/*
 * Drives one screen of the envelope flow, where the user names an envelope, picks its color and,
 * when editing, can turn on automatic saving with an amount, a frequency and a start date.
 * onViewCreated creates the color selector and then calls setupArguments. That method reads the
 * Bundle flags for a new envelope, edit mode and product, decides which sections show, fills the
 * fields from the stored Envelopes in edit mode and wires the continue button. Input passes
 * through the isXxxValid checks and then goes to the hosting activity's EnvelopeCallback:
 * saveEnvelope in edit mode, saveEnvelopeWithoutFrequency otherwise. In edit mode, text watchers,
 * the spinner, the switch and color taps call updateButtonState or updateButtonStateNoAmount,
 * which hide the continue button while every compared field still matches the stored envelope.
 */
package mx.com.dradatro.bancadigital.envelopes.presentation.fragments

import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.envelopes.ColorsAdapter
import ObmeVia.envelopes3.SecondaryColorSelector
import ObmeVia.tooltip.TooltipBuilder
import ObmeVia.format2.StringFormatter
import ObmeVia.adapters.MoneyFormatter as AmountFormatter

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.envelopes.EnvelopeColors
import mx.com.dradatro.bancadigital.envelopes.EnvelopeListActivity
import mx.com.dradatro.bancadigital.envelopes.data.Envelopes
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalog
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesAnalyticsTracker
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesTracker.EnvelopesEvent
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.sendmoney.util.DateInputFormatter
import mx.com.dradatro.bancadigital.utils.extensions.clearErrorOnTextChange
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Receives color taps from ColorsAdapter through onColorSelected. The fields below are reassigned
 * from the arguments each time the view is created, because onViewCreated calls setupArguments
 * every time.
 */
class EnvelopeNameColorFragment : Fragment(), ColorsAdapter.OnColorClickListener {
    companion object {
        /**
         * Serves as the fragment tag and as the log source in onAttach. The !! holds because a
         * named top-level class always has a canonical name.
         */
        private val className = EnvelopeNameColorFragment::class.java.canonicalName!!
        fun getTag() = className
        fun newInstance() = EnvelopeNameColorFragment()
    }

    /**
     * Set by the cast in onAttach and stays null when the activity does not implement
     * EnvelopeCallback. Every save call uses ?., so with a null callback Continue only logs
     * analytics.
     */
    private var callback: EnvelopeCallback? = null
    /**
     * Created in onViewCreated before setupArguments runs, because setupArguments builds
     * colorOptions from it. Reading it earlier throws.
     */
    private lateinit var nameColorPresenter: SecondaryColorSelector
    /**
     * Each pair holds a selected flag and a color value. The number sent to the callback as the
     * color is the position of the first pair whose flag is true, so the list order defines the
     * color numbers.
     */
    private var colorOptions = mutableListOf<Pair<Boolean, Int>>()
    private lateinit var colorsAdapter: ColorsAdapter
    private var editMode: Boolean = false
    private var newEnvelope: Boolean = false
    private var isProduct: Boolean = false
    /**
     * Read from the colorenvelope argument only in edit mode and left at 0 otherwise.
     * selectedColor follows onColorSelected, and isColorUnchanged compares the two.
     */
    private var initialColor: Int = 0
    private var selectedColor: Int = 0
    private var envelopeName: String = ""
    /**
     * Comes from the OBJENVELOPES argument. Edit-mode code dereferences it with !!, so edit mode
     * requires it.
     */
    private var envelope: Envelopes? = null
    /**
     * Assigned only when the LIST_FREQUENCY_CATALOG argument is present. populateFrequencySpinner
     * and findFrequencyIndex throw if it was never set.
     */
    private lateinit var listFrequencyCatalog: ArrayList<FrequencyCatalog>

    /**
     * Implemented by the hosting activity. saveEnvelope carries the edit-mode result, including
     * the automatic-saving fields and the isAuthorized flag. saveEnvelopeWithoutFrequency carries
     * only the name and the color position.
     */
    interface EnvelopeCallback {
        fun saveEnvelope(
            name: String,
            color: Int,
            amountEnvelope: Double,
            editMode: Boolean,
            frecuencia: String,
            valFrecuencia: String,
            fechaInici: String,
            montoApartado: String,
            isAuthorized: Boolean
        )

        fun saveEnvelopeWithoutFrequency(name: String, color: Int)
    }

    /**
     * Continue is hidden while an edit leaves everything equal to the stored envelope and shown
     * once something differs. Both helpers need the fragment's view to exist.
     */
    private fun hideContinueButton() {
        val btnContinueColor = requireView().findViewById<Button>(ViewIds.btnContinueColor)
        btnContinueColor.visibility = View.GONE
    }

    private fun showContinueButton() {
        val btnContinueColor = requireView().findViewById<Button>(ViewIds.btnContinueColor)
        btnContinueColor.visibility = View.VISIBLE
    }


    @SuppressLint("SetTextI18n")
    private fun setupArguments() {
        // Everything below runs only when the fragment has arguments. Without a Bundle the screen
        // keeps its layout defaults and no listeners are wired, Continue included.
        arguments?.let {
            envelope = it.getSerializable("OBJENVELOPES") as Envelopes?
            editMode = it.getBoolean("EDIT_ENVELOPE")
            newEnvelope = it.getBoolean("isNewEnvelope")
            isProduct = it.getBoolean("IS_PRODUCTO")

            // A new envelope hides the back arrow, the spacer and both frequency sections. If edit
            // mode is also set, the block below shows the spacer and the switch section again.
            if (newEnvelope) {
                requireView().findViewById<ImageButton>(ViewIds.ibBackLastStep).visibility =
                    View.INVISIBLE
                requireView().findViewById<View>(ViewIds.spaceNombreSonbre).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.idIncludeSwtichFrequency).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.idIncludeFrequency).visibility = View.GONE
            }

            // Edit mode starts with Continue hidden because nothing differs yet. It also hides the
            // cancel row and shows the automatic-saving switch section.
            if (editMode) {
                hideContinueButton()

                val btnCancel = requireView().findViewById<LinearLayout>(ViewIds.cvBack)
                btnCancel.visibility = View.GONE
                val spaceFrecuencia =
                    requireView().findViewById<View>(ViewIds.spaceNombreSonbre)
                spaceFrecuencia.visibility = View.VISIBLE

                val rlIncludeFrequency =
                    requireView().findViewById<View>(ViewIds.idIncludeSwtichFrequency)
                rlIncludeFrequency.visibility = View.VISIBLE

                val lenddoSwitch =
                    requireView().findViewById<Switch>(ViewIds.switchLenddo)

                val envelope = this.envelope!!
                // These fields are filled before the switch listener (attached in onViewCreated
                // after this method) and the text watchers (added at the end of this method)
                // exist. Setting them therefore triggers neither setAuthResult nor a button-state
                // refresh.
                if (envelope.isApartadoAut) {
                    lenddoSwitch.isChecked = true
                    if (!this.envelope!!.fechaInicio.isNullOrEmpty()) {
                        // The stored start date is in year-month-day form and is shown as
                        // day/month/year. That is the form isStartDateValid matches and
                        // isDateUnchanged rebuilds for its comparison.
                        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
                        val etDate = requireView().findViewById<EditText>(ViewIds.dataFrequencyEdittext)
                        val _dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("es", "ES"))
                        val _fechaHasta = _dateFormat.parse(this.envelope?.fechaInicio)
                        val date = dateFormat.format(_fechaHasta)
                        etDate.setText(date)
                    }

                    val amountET = requireView().findViewById<MoneyEditText>(ViewIds.idEdtAmountLimit)
                    val limit = this.envelope!!.montoApartado
                    val limitdecrypt = AesBase64Cipher.decryptTrimmed(limit)
                    val limitDecrypt = AmountFormatter.formatAmount(limitdecrypt)
                    val amount = limitDecrypt.toDouble()
                    amountET.setText(StringFormatter.formatUsdCurrency(amount))
                    val rlIncludeFrequency =
                        requireView().findViewById<View>(ViewIds.idIncludeFrequency)
                    rlIncludeFrequency.visibility = View.VISIBLE
                } else {
                    lenddoSwitch.isChecked = false
                    val rlIncludeFrequency =
                        requireView().findViewById<View>(ViewIds.idIncludeFrequency)
                    rlIncludeFrequency.visibility = View.GONE
                }

                // Both values start equal, so isColorUnchanged holds until a color is tapped.
                initialColor = it.getInt("colorenvelope")
                selectedColor = initialColor

                // The !! means edit mode also requires ENVELOPE_NAME in the arguments.
                envelopeName = it.getString("ENVELOPE_NAME")!!

            }

            // Tints the status bar with the colorsb argument. The call right after runs in every
            // case with the default color, so the default is what remains.
            activity?.let { activity ->
                Utils.setStatusBarColor(
                    activity,
                    it.getInt("colorsb", R.color.sds_color_primary_statusbar1),
                    0
                )
            }

            Utils.setStatusBarColor(
                requireActivity(),
                R.color.sds_color_primary_statusbar1,
                0
            )
            val llRoot: ConstraintLayout = requireView().findViewById(ViewIds.rootContainer)

            // A themePosition of 0 selects the light resources and any other value the dark ones.
            // The same rule repeats for every background below.
            val backgroundColor = if(BadApplication.themePosition == 0){
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            }else{
                ContextCompat.getColor(requireContext(), R.color.sds_color_navbar_dark)
            }
            llRoot.setBackgroundColor(backgroundColor)

            val pbStep: ProgressBar = requireView().findViewById(ViewIds.progressBar)

            setProgressBarColor(
                pbStep,
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
            )

            requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
                it.getString("tbtext", "Alcancía")

            // Close depends on the mode. A new envelope opened as a product finishes the activity,
            // and any other new envelope pops back one step. Edit mode returns to the fragment
            // tagged EnvelopeOperationsFragment.screenTag, and every remaining case finishes the
            // activity.
            requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).run {
                setImageResource(R.drawable.sds_icons_cerrar)
                setOnClickListener {
                    if (newEnvelope) {
                        if (isProduct) {
                            requireActivity().finish()
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } else if (editMode) {
                        navigateToFragment(
                            EnvelopeOperationsFragment.screenTag
                        )
                    } else {
                        requireActivity().finish()
                    }
                }
            }

            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility =
                View.GONE

            // The previous-step summary shows the account and amount chosen earlier. Edit mode
            // hides both summary layouts, while the plain flow shows the main one and leaves the
            // amount-only layout as it is.
            if (newEnvelope == true) {
                requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).visibility =
                    View.VISIBLE

                requireView().findViewById<LinearLayout>(ViewIds.lastStepLayoutOnlyAmount).visibility =
                    View.GONE

                // The statements after this branch assign txtTitleLastStep, txtAccountCardLastStep
                // and txtAmountLastStep again in every mode, so the texts set here are replaced.
                requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text =
                    AesBase64Cipher.decryptTrimmed(it.getString("cuentalaststep"))

                requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text =
                    Utils.formatCurrency(it.getDouble("amountlaststep"))

                requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
                    it.getString("numberCardLastMask")

            } else if (editMode == true) {
                requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.lastStepLayoutOnlyAmount).visibility =
                    View.GONE
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).visibility =
                    View.VISIBLE
            }

            // Builds the step title as the subtitle-number argument followed by the step text.
            // Bundle.getString returns null for a missing key, and the template then puts the text
            // null in front.
            requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text =
                "${it.getString("subtitlenumberquestionlaststep")}${
                    it.getString(
                        "laststeptext",
                        "3. ¿Desde qué cuenta abres tu alcancía?"
                    )
                }"

            // A new envelope takes the account from numberCardLastMask and other modes from
            // cuentalaststep. Either way the value passes through decryptTrimmed before it is
            // shown.
            requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
                AesBase64Cipher.decryptTrimmed(
                if (newEnvelope) it.getString("numberCardLastMask", "Guardadito Digital ***5477")
                else it.getString("cuentalaststep", "Guardadito Digital ***5477")
            )

            requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text =
                Utils.formatCurrency(it.getDouble("amountlaststep", 7000.0))



            requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).run {
                text = "${it.getString("subtitlenumberquestion")}${
                    it.getString("actualsteptext", "4. Ingresa los siguientes datos")
                }"

                gravity = Gravity.LEFT
            }


            // Outside edit mode, tapping the summary pops back to the previous step.
            val lastLayout = requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout)
            if (!editMode) {
                lastLayout.setOnClickListener {
                    activity?.supportFragmentManager?.popBackStack()
                }
            }

            requireView()
                .findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility =
                View.GONE



            requireView()
                .findViewById<TextView>(ViewIds.txtFirstFieldLabel).text =
                it.getString("firstfieldtext", "Nombre del sobre")


            // In edit mode the stored name is prefilled, and the hint is then set in every mode.
            // NameTouchListener clears the name error on touch, and KeyboardDismissListener hides
            // the keyboard on Done.
            requireView().findViewById<EditText>(ViewIds.edtName).also { edtName ->
                if (editMode) {
                    edtName.hint = ""
                    edtName.setText(envelopeName)
                }
                edtName.hint = it.getString("hintfirstfield", "Ej. Renta")
                edtName.setOnTouchListener(NameTouchListener(it, this))
                edtName.setOnEditorActionListener(KeyboardDismissListener(it, this))
            }

            requireView().findViewById<TextView>(ViewIds.tvHelpFirstField).text =
                arguments?.getString("helpfirstfield", "Máximo 20 caracteres.")
            requireView().findViewById<TextView>(ViewIds.tvRecyclerTitle).text =
                arguments?.getString("recyclertext", "Color de tu sobre")

            // Builds the selectable colors around the initial color, which is still 0 here outside
            // edit mode.
            colorOptions = nameColorPresenter.selectedColorOptions(
                EnvelopeColors.getColorFor(initialColor)
            )


            // Lays the colors out in a four-column grid. The adapter is created only when the
            // RecyclerView has a context, and onColorSelected later relies on colorsAdapter being
            // set.
            requireView().findViewById<RecyclerView>(ViewIds.colorsRecycler).apply {
                context?.let { ctx ->
                    layoutManager = GridLayoutManager(ctx, 4)
                    setHasFixedSize(false)
                    colorsAdapter = ColorsAdapter(ctx, colorOptions, this@EnvelopeNameColorFragment)
                    adapter = colorsAdapter
                }
            }

            val btnContinue = requireView().findViewById<Button>(ViewIds.btnContinueColor)
            // In edit mode the initial label follows the stored switch state. The switch listener
            // in onViewCreated relabels the button when the switch is toggled.
            if (editMode) {
                val envelope = this.envelope!!
                if (envelope.isApartadoAut) {
                    btnContinue.setText(requireContext().getString(R.string.btn_cont))
                } else {
                    btnContinue.setText(requireContext().getString(R.string.lbl_update_btn))
                }
            }

            // Continue always validates the name first. With edit mode and the switch on, the
            // three checks are stored in separate values before the &&, so every check runs and
            // shows its own error instead of stopping at the first failure.
            btnContinue.setOnClickListener {
                if (isNameValid()) {
                    if (editMode) {

                        val lenddoSwitch =
                            requireView().findViewById<Switch>(ViewIds.switchLenddo)

                        if (lenddoSwitch.isChecked) {
                            val editTextAmount = isAmountValid()
                            val editTextFrequency = isFrequencyValid()
                            val editTextStartDate = isStartDateValid()
                            if (editTextAmount && editTextFrequency && editTextStartDate) {
                                EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                                    EnvelopesEvent.ON_ENVELOPE_TAG_20,
                                    "",
                                    "",
                                    ""
                                )
                                EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                                    EnvelopesEvent.ON_ENVELOPE_TAG_52,
                                    "",
                                    "",
                                    "",
                                    lenddoSwitch.isChecked
                                )
                                // Sends the automatic-saving case, with amountEnvelope always 0.0.
                                // If the fourth pair is selected, color is 3. The spinner item is
                                // cast to ClsItemsAdapter, and isFrequencyValid has just confirmed
                                // that it is not the placeholder.
                                this.callback?.saveEnvelope(
                                    name = requireView()
                                        .findViewById<EditText>(ViewIds.edtName).text.toString().trim(),
                                    color = colorOptions.indexOf(colorOptions.filter { it.first }[0]),
                                    amountEnvelope = 0.0,
                                    editMode = editMode,
                                    frecuencia = (requireView().findViewById<Spinner>(ViewIds.spnFrequencySpn).selectedItem as ClsItemsAdapter).description,
                                    valFrecuencia = (requireView().findViewById<Spinner>(ViewIds.spnFrequencySpn).selectedItem as ClsItemsAdapter).idItem,
                                    fechaInici = requireView().findViewById<EditText>(ViewIds.dataFrequencyEdittext).text.toString(),
                                    montoApartado =
                                    requireView().findViewById<MoneyEditText>(ViewIds.idEdtAmountLimit).text.toString(),
                                    isAuthorized = true
                                )
                            } else {
                                return@setOnClickListener
                            }
                        }else{
                            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                                EnvelopesEvent.ON_ENVELOPE_TAG_20,
                                "",
                                "",
                                ""
                            )
                            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                                EnvelopesEvent.ON_ENVELOPE_TAG_52,
                                "",
                                "",
                                "",
                                lenddoSwitch.isChecked
                            )
                            // With the switch off, the frequency, date and amount go out as empty
                            // strings and isAuthorized is false.
                            this.callback?.saveEnvelope(
                                name = requireView()
                                    .findViewById<EditText>(ViewIds.edtName).text.toString().trim(),
                                color = colorOptions.indexOf(colorOptions.filter { it.first }[0]),
                                amountEnvelope = 0.0,
                                editMode = editMode,
                                frecuencia = "",
                                valFrecuencia = "",
                                fechaInici = "",
                                montoApartado = "",
                                isAuthorized = false
                            )
                        }
                    } else {
                        // Outside edit mode only the trimmed name and the color position are sent.
                        // A new envelope logs an extra event before the common one.
                        if (newEnvelope == true) {
                            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                                EnvelopesEvent.ON_ENVELOPE_TAG_40,
                                "",
                                "",
                                ""
                            )
                        }
                        EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                            EnvelopesEvent.ON_ENVELOPE_TAG_6,
                            "",
                            "",
                            ""
                        )
                        this.callback?.saveEnvelopeWithoutFrequency(
                            name = requireView()
                                .findViewById<EditText>(ViewIds.edtName).text.toString().trim(),
                            color = colorOptions.indexOf(colorOptions.filter { it.first }[0])
                        )
                    }
                }
            }

            // The frequency catalog is read after Continue is wired. Without it, this code never
            // gives the spinner an adapter.
            arguments?.let { arguments ->
                val frequencies =
                    arguments.getParcelableArrayList<FrequencyCatalog>("LIST_FREQUENCY_CATALOG")
                frequencies?.let {
                    this.listFrequencyCatalog = it
                    populateFrequencySpinner()
                }
            }

            // The watchers are added last, after the stored values were written into the fields,
            // so filling the form does not fire them.
            if (editMode) {
                setupTextWatchers()
            }
        }

    }

    /**
     * Trims every character up to the space code and uppercases only to test for emptiness;
     * Continue trims the sent name separately. A blank name sets the error text on tilName and the
     * error background on llName.
     */
    private fun isNameValid(): Boolean {
        var isValid = true

        val name =
            requireView().findViewById<EditText>(ViewIds.edtName).text.toString().trim { it <= ' ' }.uppercase()


        if (TextUtils.isEmpty(name)) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilName).error =
                "Es necesario capturar un nombre"
            requireView().findViewById<LinearLayout>(ViewIds.llName).background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    if(BadApplication.themePosition == 0){
                        R.drawable.sds_corner_edittext_error
                    }else{
                        R.drawable.sds_corner_edittext_error_dark
                    }
                )
            }
            isValid = false
        }
        return isValid
    }

    private fun isAmountValid(): Boolean {
        var isValid = true
        val amount = requireView().findViewById<MoneyEditText>(ViewIds.idEdtAmountLimit)
        // Keeps only digits and dots, e.g. "$1,250.50" becomes 1250.50. An empty field, or text of
        // only symbols, counts as zero.
        val amountDouble = amount.text.replace("[^0-9\\.]".toRegex(), "").toDoubleOrNull() ?: 0.0
        if (amountDouble > 0) {
            requireView().findViewById<MoneyEditText>(ViewIds.idEdtAmountLimit).also {
                it.background = ContextCompat.getDrawable(
                    requireContext(),
                    if(BadApplication.themePosition == 0){
                        R.drawable.sds_corner_edittext
                    }else{
                        R.drawable.sds_corner_edittext_dark
                    }
                )
            }
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.tilAmountLimit).error = null
        } else {
            requireView().findViewById<MoneyEditText>(ViewIds.idEdtAmountLimit).also {
                it.background = ContextCompat.getDrawable(
                    requireContext(),
                    if(BadApplication.themePosition == 0){
                        R.drawable.sds_corner_edittext_error
                    }else{
                        R.drawable.sds_corner_edittext_error_dark
                    }
                )
            }
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.tilAmountLimit).error =
                "Ingresa la cantidad a apartar."
            isValid = false
        }
        return isValid
    }

    /**
     * Valid only when the spinner has a selected item whose key is not -1, the placeholder key
     * that populateFrequencySpinner adds as row 0. Otherwise the spinner box gets the error
     * background, the error text shows and the spinner takes focus. The item listener in
     * onViewCreated hides this error again when a real frequency is picked.
     */
    private fun isFrequencyValid(): Boolean {
        if (requireView().findViewById<Spinner>(ViewIds.spnFrequencySpn).selectedItem != null) {
            if (requireView().findViewById<Spinner>(ViewIds.spnFrequencySpn).selectedItem == null) {
                return true
            } else {
                if ("-1" != (requireView().findViewById<Spinner>(ViewIds.spnFrequencySpn).selectedItem as ClsItemsAdapter).idItem) {
                    return true
                }
            }
        }

        requireView().findViewById<RelativeLayout>(ViewIds.idRlSpinner).background =
            ContextCompat.getDrawable(
                requireContext(),
                if(BadApplication.themePosition == 0){
                    R.drawable.sds_corner_edittext_error
                }else{
                    R.drawable.sds_corner_edittext_error_dark
                }
            )
        requireView().findViewById<TextView>(ViewIds.idTxvErrorSpn).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.idTxvErrorSpn).text = "Elige una frecuencia."
        requireView().findViewById<Spinner>(ViewIds.spnFrequencySpn).requestFocus()
        return false
    }

    /**
     * Checks the start date in stages. The text must fully match two digits, slash, two digits,
     * slash, four digits. The parsed date must then not be before DateInputFormatter's current
     * date, and not after its nextMonthCalendar time. An empty field or a one-digit day fails the
     * pattern and shows the Elige una fecha de inicio message.
     */
    private fun isStartDateValid(): Boolean {
        var isValid = true

        val regex = Regex("\\d{2}/\\d{2}/\\d{4}")

        if (regex.matches(requireView().findViewById<EditText>(ViewIds.dataFrequencyEdittext).text.toString())) {
            if (requireView().findViewById<EditText>(ViewIds.dataFrequencyEdittext).text.toString().isNotEmpty() && requireView()
                    .findViewById<EditText>(ViewIds.dataFrequencyEdittext).text.toString() != "DD/MM/AAAA"
            ) {

                // Each comparison uses fresh DateInputFormatter instances for parsing and for the
                // reference date. The before check runs first, so a past date gets that message
                // and the upper bound is not checked.
                val fechasMayor = DateInputFormatter().parseDate(
                    requireView().findViewById<EditText>(ViewIds.dataFrequencyEdittext).text.toString()
                ).before(DateInputFormatter().getCurrentDate())

                if (fechasMayor) {
                    requireView().findViewById<TextInputLayoutPerson>(ViewIds.frequencyDate).error =
                        "Ingresa una fecha mayor a la fecha actual"
                    requireView().findViewById<LinearLayout>(ViewIds.dateLayout).background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            if(BadApplication.themePosition != 0){
                                R.drawable.sds_corner_edittext_error_dark
                            }else{
                                R.drawable.sds_corner_edittext_error
                            }
                        )

                    isValid = false
                } else {

                    val isDateAfterOneMonthForward =
                        DateInputFormatter().parseDate(
                            requireView().findViewById<EditText>(ViewIds.dataFrequencyEdittext).text.toString()
                        )
                            .after(DateInputFormatter().nextMonthCalendar.time)
                    if (isDateAfterOneMonthForward) {
                        requireView().findViewById<TextInputLayoutPerson>(ViewIds.frequencyDate).error =
                            "La fecha límite para programar es de 30 días."

                        requireView().findViewById<LinearLayout>(ViewIds.dateLayout).background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                if(BadApplication.themePosition != 0){
                                    R.drawable.sds_corner_edittext_error_dark
                                }else{
                                    R.drawable.sds_corner_edittext_error
                                }
                            )
                        isValid = false

                    } else {
                        // A date that passes both bounds clears the error and restores the normal
                        // background for the current theme.
                        requireView().findViewById<TextInputLayoutPerson>(ViewIds.frequencyDate).error =
                            null
                        requireView().findViewById<LinearLayout>(ViewIds.dateLayout).background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                if(BadApplication.themePosition == 0){
                                    R.drawable.sds_corner_edittext
                                }else{
                                    R.drawable.sds_corner_edittext_dark
                                }
                            )
                    }
                }

            } else {
                requireView().findViewById<TextInputLayoutPerson>(ViewIds.frequencyDate).error =
                    "Elige una fecha de inicio."
                requireView().findViewById<LinearLayout>(ViewIds.dateLayout).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if(BadApplication.themePosition != 0){
                            R.drawable.sds_corner_edittext_error_dark
                        }else{
                            R.drawable.sds_corner_edittext_error
                        }
                    )
                isValid = false
            }
        } else {
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.frequencyDate).error =
                "Elige una fecha de inicio."
            requireView().findViewById<LinearLayout>(ViewIds.dateLayout).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if(BadApplication.themePosition != 0){
                        R.drawable.sds_corner_edittext_error_dark
                    }else{
                        R.drawable.sds_corner_edittext_error
                    }
                )
            isValid = false
        }
        return isValid
    }

    /**
     * Installed only in edit mode. Each watcher dereferences envelope with !!.
     */
    private fun setupTextWatchers() {
        requireView().findViewById<EditText>(ViewIds.edtName).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Name edits use the full six-part comparison when the stored envelope had automatic
            // saving on. Otherwise they use the name, color and switch comparison.
            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val envelope = this@EnvelopeNameColorFragment.envelope!!
                if (envelope.isApartadoAut) {
                    updateButtonState()
                } else {
                    updateButtonStateNoAmount()
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        requireView().findViewById<EditText>(ViewIds.dataFrequencyEdittext)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                // Date edits refresh the button only when the stored envelope has a start date.
                // With none, isDateUnchanged returns false and Continue would stay visible anyway.
                override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    val envelope = this@EnvelopeNameColorFragment.envelope!!
                    if (!envelope.fechaInicio.isNullOrEmpty()) {
                        updateButtonState()
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

        requireView().findViewById<MoneyEditText>(ViewIds.idEdtAmountLimit)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Amount edits always use the full comparison, which decrypts and reformats
                    // the stored amount each time.
                    updateButtonState()
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

        // The Next action on the amount field hides the keyboard and presses Continue, but only
        // when a callback is attached. Returning false lets the default Next handling run as well.
        requireView().findViewById<MoneyEditText>(ViewIds.idEdtAmountLimit)
            .setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    callback?.let {
                        KeyboardUtils.helper.hideKeyboard(requireActivity())
                        requireView().findViewById<Button>(ViewIds.btnContinueColor).performClick()
                    }
                }
                return@setOnEditorActionListener false
            }

    }

    /**
     * Replaces the fragment currently in root_layout with the fragment already registered under
     * the given tag. Both lookups use !!, so root_layout must hold a fragment and the tag must be
     * known to the fragment manager. An empty tag finishes the activity instead.
     */
    private fun navigateToFragment(fragment: String) {
        KeyboardUtils.helper.hideKeyboard(requireActivity())
        val fm = requireActivity().supportFragmentManager
        if (fragment.isNotEmpty()) {
            fm.beginTransaction()
                .replace(
                    fm.findFragmentById(R.id.root_layout)!!.id,
                    fm.findFragmentByTag(fragment)!!
                )
                .commit()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Rebuilds the displayed amount from the stored encrypted value the same way setupArguments
     * fills the field, then compares the strings. Any reformatting by the user, even of the same
     * value, counts as a change.
     */
    private fun isAmountUnchanged(): Boolean =
        StringFormatter.formatUsdCurrency(
            AmountFormatter.formatAmount(
                AesBase64Cipher.decryptTrimmed(
                    this@EnvelopeNameColorFragment.envelope!!.montoApartado
                )
            ).toDouble()
        ) == requireView().findViewById<MoneyEditText>(ViewIds.idEdtAmountLimit).text.toString()

    private fun isColorUnchanged(): Boolean =
        initialColor == selectedColor

    /**
     * Returns false when the stored envelope has no start date, which updateButtonState treats as
     * a change and so keeps Continue visible.
     */
    private fun isDateUnchanged(): Boolean {
        if (this@EnvelopeNameColorFragment.envelope?.fechaInicio.isNullOrEmpty()) {
            return false
        }

        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
        val _dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("es", "ES"))
        val _fechaHasta = _dateFormat.parse(this@EnvelopeNameColorFragment.envelope?.fechaInicio)
        val date = dateFormat.format(_fechaHasta)
        return date == requireView().findViewById<EditText>(ViewIds.dataFrequencyEdittext).text.toString()
    }

    /**
     * Compares the stored description with the raw field text. A trailing space makes the name
     * count as changed, even though Continue sends the trimmed name.
     */
    private fun isNameUnchanged(): Boolean =
        this@EnvelopeNameColorFragment.envelope!!.descripcion == requireView().findViewById<EditText>(
            ViewIds.edtName
        ).text.toString()

    /**
     * Compares the stored frecuencia with the selected item's key. The cast requires the spinner
     * to have a selected ClsItemsAdapter item.
     */
    private fun isFrequencyUnchanged(): Boolean =
        this@EnvelopeNameColorFragment.envelope!!.frecuencia == (requireView().findViewById<Spinner>(
            ViewIds.spnFrequencySpn
        ).selectedItem as ClsItemsAdapter).idItem

    private fun isSwitchUnchanged(): Boolean =
        this@EnvelopeNameColorFragment.envelope!!.isApartadoAut ==
                requireView().findViewById<Switch>(ViewIds.switchLenddo).isChecked

    /**
     * Continue stays hidden only while all six comparisons hold. One difference, such as a new
     * color or a different amount, shows it.
     */
    fun updateButtonState() {
        val isColorUnchanged: Boolean = isColorUnchanged()
        val isNameUnchanged: Boolean = isNameUnchanged()
        val isSwitchUnchanged: Boolean = isSwitchUnchanged()
        val isFrequencyUnchanged: Boolean = isFrequencyUnchanged()
        val isDateUnchanged: Boolean = isDateUnchanged()
        val isAmountUnchanged: Boolean = isAmountUnchanged()

        if (isColorUnchanged && isNameUnchanged && isSwitchUnchanged && isFrequencyUnchanged
            && isDateUnchanged && isAmountUnchanged
        ) {
            hideContinueButton()
        } else {
            showContinueButton()
        }
    }

    /**
     * Used when the stored envelope had automatic saving off. Frequency, date and amount are left
     * out of the comparison.
     */
    fun updateButtonStateNoAmount() {
        val isColorUnchanged: Boolean = isColorUnchanged()
        val isNameUnchanged: Boolean = isNameUnchanged()
        val isSwitchUnchanged: Boolean = isSwitchUnchanged()
        if (isColorUnchanged && isNameUnchanged && isSwitchUnchanged) {
            hideContinueButton()
        } else {
            showContinueButton()
        }
    }

    /**
     * Returns the catalog position plus one because spinner row 0 is the placeholder. A match on
     * the third catalog entry returns 3, which is that entry's spinner row. No match returns -1.
     */
    fun findFrequencyIndex(): Int {
        var index = 0
        for (category in listFrequencyCatalog) {
            if (this.envelope!!.frecuencia == category.day.toString()) {
                return index + 1
            }
            index++
        }
        return -1
    }

    /**
     * The color argument is used as a position in colorOptions, and selected[0] throws if no pair
     * is selected. With one selected pair, the first flip sets it to false, so the loop over
     * still-selected pairs runs zero times. The tapped position is then flipped. If pair 2 is
     * selected and position 5 is tapped, only pair 5 ends up true; tapping pair 2 itself leaves it
     * selected.
     */
    override fun onColorSelected(color: Int) {
        selectedColor = color
        // Desmarca el color seleccionado y marca el nuevo
        val selected = colorOptions.filter { it.first }
        val clearSelected = colorOptions.indexOf(selected[0])
        colorOptions[clearSelected] = Pair(!colorOptions[clearSelected].first, colorOptions[clearSelected].second)
        var index = 0
        colorOptions.filter { it.first }.forEach {
            colorOptions[index] = Pair(false, it.second)
            index++
        }
        colorOptions[color] = Pair(!colorOptions[color].first, colorOptions[color].second)
        // Gives the updated list to the adapter and, in edit mode, refreshes Continue using the
        // comparison chosen by the stored switch state.
        colorsAdapter.setColors(colorOptions)
        if(editMode) {
            val envelope = this@EnvelopeNameColorFragment.envelope!!
            if (envelope.isApartadoAut) {
                updateButtonState()
            } else {
                updateButtonStateNoAmount()
            }
        }
    }

    /**
     * Builds the spinner rows: a placeholder keyed -1, then one row per catalog entry keyed by its
     * day. An empty catalog leaves the spinner untouched.
     */
    fun populateFrequencySpinner() {
        if (listFrequencyCatalog.isNotEmpty()) {
            val frequencyList = listFrequencyCatalog
            val spinnerItems =
                ArrayList<ClsItemsAdapter>().apply {
                    add(
                        ClsItemsAdapter()
                            .withLabel("Selecciona una opción")
                            .withKey("-1")
                    )
                    for (category in frequencyList) {
                        add(
                            ClsItemsAdapter()
                                .withLabel(category.description)
                                .withKey(category.day)
                        )
                    }
                }
            requireView().findViewById<Spinner>(ViewIds.spnFrequencySpn).adapter =
                SimpleSpinnerAdapter(requireActivity(), spinnerItems)

            // Preselects the saved frequency. With no match, the placeholder row is
            // selected.
            if (!newEnvelope) {
                requireView().findViewById<Spinner>(ViewIds.spnFrequencySpn)
                    .setSelection(maxOf(findFrequencyIndex(), 0))
            }
        }
    }


    /**
     * Lets the user pick from tomorrow through 30 days from today: the calendar moves forward 1
     * day for minDate, then 29 more for maxDate. Above API M the dialog is created without a
     * preset date and the listener is attached afterwards. On M and below, the listener and
     * today's date go into the constructor. Both paths write the date as dd/MM/yyyy, the form
     * isStartDateValid matches.
     */
    fun showDatePicker() {
        // Inicializa el calendario
        val cal = Calendar.getInstance()
        val dateSetListener: DatePickerDialog.OnDateSetListener
        val datePickerDialog: DatePickerDialog

        // Configura el DatePickerDialog según la versión de Android
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            datePickerDialog = DatePickerDialog(requireContext())
            dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
                val calendar = Calendar.getInstance()
                calendar.set(year, month, day)
                val format = SimpleDateFormat("dd/MM/yyyy")
                requireView().findViewById<EditText>(ViewIds.dataFrequencyEdittext)
                    .setText(format.format(calendar.time).toString())
            }
            datePickerDialog.setOnDateSetListener(dateSetListener)
        } else {
            dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
                val calendar = Calendar.getInstance()
                calendar.set(year, month, day)
                val format = SimpleDateFormat("dd/MM/yyyy")
                requireView().findViewById<EditText>(ViewIds.dataFrequencyEdittext)
                    .setText(format.format(calendar.time))
            }
            datePickerDialog = DatePickerDialog(
                requireContext(),
                dateSetListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )
        }

        // Establecer la fecha mínima y máxima permitida
        cal.add(Calendar.MONTH, 0)
        cal.add(Calendar.DAY_OF_MONTH, 1)
        val minDate = cal.timeInMillis
        datePickerDialog.datePicker.minDate = minDate

        cal.add(Calendar.MONTH, 0)
        cal.add(Calendar.DAY_OF_MONTH, 29)
        val maxDate = cal.timeInMillis
        datePickerDialog.datePicker.maxDate = maxDate

        // Mostrar el DatePickerDialog
        datePickerDialog.show()
    }

    /**
     * Both the date field and the calendar icon open the same picker. onViewCreated wires them
     * once per view.
     */
    fun setupDateClickListeners() {
        requireView().findViewById<EditText>(ViewIds.dataFrequencyEdittext)
            .setOnClickListener {
                showDatePicker()
            }
        requireView().findViewById<ImageView>(ViewIds.ivCalendar).setOnClickListener {
            showDatePicker()
        }
    }

    /**
     * If the activity does not implement EnvelopeCallback, the ClassCastException is logged and
     * callback stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = activity as EnvelopeCallback?
        } catch (e: ClassCastException) {
            AppLogger.logException(className, e.message, e.cause)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_namecolor_layout, container, false)

    /**
     * Outside edit mode, animates the step progress bar, defaulting to step 4 of 6 when the
     * arguments lack those values. With no arguments nothing runs.
     */
    override fun onResume() {
        super.onResume()
        arguments?.let {
            if (!editMode) {
                val totalsteps = it.getInt("totalstepspb", 6)
                val numstep = it.getInt("numsteppb", 4)
                val pbStep: ProgressBar = requireView().findViewById(ViewIds.progressBar)
                Utils.animateProgress(pbStep, totalsteps, numstep, false, false)
            }
        }
    }

    /**
     * The color selector must exist before setupArguments, which builds colorOptions from it. One
     * analytics event per mode is logged afterwards, with the new-envelope case checked first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nameColorPresenter = SecondaryColorSelector()

        setupArguments()
        if (newEnvelope == true) {
            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                EnvelopesEvent.ON_ENVELOPE_TAG_39,
                "",
                "",
                ""
            )
        } else if (editMode) {
            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                EnvelopesEvent.ON_ENVELOPE_TAG_19,
                "",
                "",
                ""
            )
        } else {
            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                EnvelopesEvent.ON_ENVELOPE_TAG_5,
                "",
                "",
                ""
            )
        }

        // Picking a real frequency hides the spinner error shown by isFrequencyValid and restores
        // the box background. In edit mode, every selection also refreshes Continue with the full
        // six-part comparison.
        val spinner: Spinner? = requireView().findViewById(ViewIds.spnFrequencySpn)
        if (spinner != null) {
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) {
                    when (adapterView!!.id) {
                        ViewIds.spnFrequencySpn -> {
                            if (requireView().findViewById<Spinner>(ViewIds.spnFrequencySpn).selectedItem != null && "-1" != (requireView().findViewById<Spinner>(
                                    ViewIds.spnFrequencySpn
                                ).selectedItem as ClsItemsAdapter).idItem
                            ) {
                                requireView().findViewById<TextView>(ViewIds.idTxvErrorSpn).visibility =
                                    View.GONE
                                requireView().findViewById<RelativeLayout>(ViewIds.idRlSpinner).background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        if(BadApplication.themePosition == 0){
                                            R.drawable.sds_corner_edittext
                                        }else{
                                            R.drawable.sds_corner_edittext_dark
                                        }
                                    )
                            }
                        }
                    }
                    if (editMode) {
                        updateButtonState()
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {

                }
            }
        }

        val amountLimit = requireView().findViewById<TextInputLayoutPerson>(ViewIds.tilAmountLimit)
        amountLimit.clearErrorOnTextChange()

        setupDateClickListeners()

        // The tooltip style follows the theme, using the same themePosition rule as the
        // backgrounds.
        requireView().findViewById<ImageView>(ViewIds.ivTooltip).apply {
            setOnClickListener {
                val styleTooltip = if(BadApplication.themePosition == 0){
                    R.style.sds_tooltip_info_light
                }else{
                    R.style.sds_tooltip_info_dark
                }
                TooltipBuilder(this,styleTooltip)
                    .setAnimated(true)
                    .setDismissOnClick(false)
                    .setOffset(9f)
                    .setText(R.string.tooltip_msj_envelop)
                    .show()
            }
        }
        // Toggling the switch shows or hides the frequency section, relabels Continue in edit
        // mode, and reports the new state through EnvelopeListActivity.setAuthResult. The hosting
        // context must be that activity, or the cast throws. The button refresh picks its
        // comparison from the stored envelope's isApartadoAut, not from the new switch state.
        val lenddoSwitch = requireView().findViewById<Switch>(ViewIds.switchLenddo)
        lenddoSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<View>(ViewIds.idIncludeFrequency).visibility = View.VISIBLE
                if(editMode) {
                    val btnContinueColor =
                        requireView().findViewById<Button>(ViewIds.btnContinueColor)
                    btnContinueColor.text = "CONTINUAR"
                }
            }
            else{
                requireView().findViewById<View>(ViewIds.idIncludeFrequency).visibility = View.GONE
                if(editMode) {
                    val btnContinueColor =
                        requireView().findViewById<Button>(ViewIds.btnContinueColor)
                    btnContinueColor.text = "ACTUALIZAR"
                }
            }
            (getContext() as EnvelopeListActivity).setAuthResult(isChecked)
            if(editMode) {
                val envelope = this@EnvelopeNameColorFragment.envelope!!
                if (envelope.isApartadoAut) {
                    updateButtonState()
                } else {
                    updateButtonStateNoAmount()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
