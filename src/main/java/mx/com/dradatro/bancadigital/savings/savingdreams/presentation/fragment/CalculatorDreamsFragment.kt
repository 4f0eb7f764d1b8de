/*
 * Drives one step of a savings-goal flow: the user picks a periodicity from a spinner, types a
 * number of periods, and optionally picks a start date, while the fragment derives the per-period
 * payment and the end date. Setup runs in onViewCreated, which reads the catalog from the host
 * SavingsDreamsActivity and then calls setupSpinner. Choosing a spinner entry loads that
 * periodicity's limits into shared fields and attaches a TextWatcher on the period field. Each
 * edit then recomputes payAmount, the labels and, via computeOffset and refreshEndDate, the end
 * date. The continue button runs validateForm and, if it passes, sends a DreamPlan built by
 * buildDreamModel to the host activity through OnDreamSaveListener.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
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
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.Date
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.AlcanciaFlowTrackerImpl
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDream
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfig
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfigResponse
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamPlan
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.ItemDeseo
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import org.apache.commons.lang3.StringUtils
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.util.DimensionUtils
import ObmeVia.savings.DreamSavingsHelper

/**
 * Keeps all calculator state in mutable fields shared by the spinner listener, the text watcher,
 * the date picker callback and the validation. The same fields are later read by buildDreamModel,
 * so the order in which those callbacks fire decides what gets saved.
 */
class CalculatorDreamsFragment : Fragment() {

    /**
     * Set in onAttach only when the host activity implements OnDreamSaveListener; while it is
     * null, a valid continue press sends the tracking event but saves nothing.
     */
    private var listener: OnDreamSaveListener? = null
    private var arguments: Bundle? = null
    private var dreamItem: ItemDeseo? = null
    /**
     * Catalog response taken from the host activity in onViewCreated; its result becomes
     * dreamDetail.
     */
    private lateinit var savingsPlan: DreamConfigResponse
    /**
     * Supplies the periodicities list, the system date used as the base date and maxOpening;
     * setupSpinner wires nothing while it is null.
     */
    var dreamDetail: DreamConfig? = null

    /**
     * Spinner index shifted to a periodicities index: 0 while the placeholder is shown, otherwise
     * the spinner position minus one.
     */
    var selectedPosition = 0
    /**
     * Number of periods typed by the user; it is forced back to 0 whenever the text is empty or
     * outside minPeriod..maxPeriod.
     */
    var periodCountInput = 0
    /**
     * Unit text of the selected periodicity, shown in the conversion label and saved as
     * periodUnit.
     */
    var durationUnit: String? = null
    var dateLabel: String? = null
    /**
     * Days per period for the selected periodicity; it multiplies the period count in
     * computeOffset and updateConversionLabel.
     */
    var stepValue = 0
    private lateinit var startDate: Date
    /**
     * The helper is created on first access to dateHelper and then reused for all date parsing,
     * formatting and label text.
     */
    private val helperLazy: Lazy<DreamSavingsHelper> = lazy { DreamSavingsHelper(dreamItem) }
    val dateHelper: DreamSavingsHelper by helperLazy
    /**
     * The catalog's system date as text; it is the base for the picker's allowed range and for the
     * default start date.
     */
    private var startDateText: String? = null
    /**
     * Start date as text, set either by the picker or by validateForm's default of the system date
     * plus one day; refreshEndDate adds offset to it.
     */
    private var endDateText: String? = null
    /**
     * Formatted end date shown in tvDateFinDream and saved as the model's endDate.
     */
    private var endDateDisplay: String? = null
    var timeLabel: String? = null
    /**
     * Goal amount parsed from the header text by removing "$" and ",", for example "$1,200.00"
     * becomes 1200.0.
     */
    var goalAmount = 0.0
    /**
     * Payment per period, equal to goalAmount / periodCountInput, or 0.0 while the input is
     * invalid.
     */
    var payAmount = 0.0
    /**
     * Payment text read back from the money field; validateForm and buildDreamModel use this copy,
     * not payAmount.
     */
    var payAmountText: String? = null
    /**
     * Days from the first payment to the last, recomputed by computeOffset.
     */
    private var offset: Int = 0
    private lateinit var endDate: Date
    /**
     * Inclusive bounds for periodCountInput, copied from the selected periodicity.
     */
    var minPeriod = 0
    var maxPeriod = 0
    private var fromCta: Boolean = false
    private var isValid: Boolean = false
    /**
     * Kept so that the watcher from an earlier spinner choice can be removed before a new one is
     * attached.
     */
    private var periodWatcher: TextWatcher? = null

    /**
     * Date shown first when the picker opens. Once a date is picked, these hold that selection, so
     * reopening the picker starts there.
     */
    private var year = 1
    private var month = 1
    private var day = 1


    /**
     * newInstance passes no arguments, but onViewCreated calls requireArguments(), so callers must
     * set arguments with FLAGCTA and AMOUNT_DREAM before the fragment is shown.
     */
    companion object {
        private val TAG = CalculatorDreamsFragment::class.java.canonicalName
        fun newInstance(): CalculatorDreamsFragment = CalculatorDreamsFragment()
        fun getTag(): String? = TAG
    }

    /**
     * Runs every check without stopping at the first failure, so several errors can show at once.
     * isValid only goes back to true on the period-in-range branch, which runs before all the
     * other checks, so any later failure still returns false.
     */
    private fun validateForm(): Boolean {
        isValid = true
        val periodField = requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream )
        val periodText = periodField.text.toString().trim()


        // An empty period field gets a "required" error, the theme-dependent error background, and
        // focus.
        if (StringUtils.isEmpty(periodText)) {

            requireView().findViewById<TextInputLayout>( ViewIds.tilNumberPeriodDream ).error = "Duración de tu alcancía requerida"
            requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark
                 else R.drawable.sds_corner_edittext_error
            )


            requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).requestFocus()
            isValid = false
        } else {
            // The range check reads periodCountInput, which the watcher has already reset to 0 for
            // bad input. With minPeriod 1, a bad value therefore fails here as 0 < 1.
            if (minPeriod > periodCountInput.toInt() || periodCountInput.toInt() > maxPeriod) {
                val periodField = requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream )
                val periodText = periodField.text.toString().trim()
                if (!StringUtils.isEmpty(periodText)) {
                    requireView().findViewById<TextInputLayout>( ViewIds.tilNumberPeriodDream ).error = "Ingresa un valor correcto"
                    requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).background = ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark
                        else R.drawable.sds_corner_edittext_error
                    )
                    requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).requestFocus()
                    isValid = false
                }
            } else {
                requireView().findViewById<TextInputLayout>( ViewIds.tilNumberPeriodDream ).error = null
                requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).background = ContextCompat.getDrawable(requireContext(), R.color.transparent)

                isValid = true
            }
        }

        // With the date switch on, the user must have picked a date strictly after the system
        // date. With the switch off, a default start date is filled in instead.
        if ( requireView().findViewById<Switch>( ViewIds.chkItemDate ).isChecked) {
            val dateField = requireView().findViewById<TextInputEditText>( ViewIds.tvQuestionPayDate )
            // The field still shows the placeholder string, meaning no date was picked since
            // resetFields.
            if (dateField.text.toString() == getString(R.string.tv_date_init_alc)) {
                showStartDateError()
                isValid = false
            } else {
                // Compares the parsed dates as epoch milliseconds; a start date equal to the
                // system date is rejected as well.
                if (dateHelper.parseDate(dateField.text.toString()).time <= dateHelper.parseDate(startDateText!!).time) {
                    showStartDateError()
                    isValid = false
                }
            }


            // An end date still showing the placeholder, for example because the period count was
            // out of range, fails without any message of its own.
            if (requireView().findViewById<TextView>( ViewIds.tvDateFinDream ).text.toString() ==  (getString(R.string.tv_date_init_alc))
            ) {
                isValid = false
            }
        } else {
            // The default start is the system date plus one day, the earliest date the picker
            // allows. refreshEndDate then adds (n-1)*step, so with n=5 and step 7 the end is the
            // system date plus 29 days.
            endDateText = dateHelper.formatDate(dateHelper.addDays(dateHelper.parseDate(startDateText!!), 1))
            refreshEndDate()
        }

        // Strips "$" and "," before parsing, so "$1,000.00" reads as 1000.0. A zero payment, which
        // is what invalid input leaves, fails here.
        if (payAmountText!!.replace("$", "").replace(",", "").toDouble() <= 0.0) {
            isValid = false
        }


        // The goal amount from the header must be at least the catalog's maxOpening value; the
        // non-null assertions throw if either is missing.
        if (requireView().findViewById<TextViewDecimalFormat>( ViewIds.txtFormatAmountLastStepDream ).text.toString().trim().replace("$", "").replace(
                ",",
                ""
            ).toDouble() < dreamDetail!!.maxOpening!!
                ) {
            isValid = false
        }
        return isValid
    }

    // Days between the first and the last payment
    private fun computeOffset() {
        // Example: 4 weekly periods with stepValue 7 give (4-1)*7 = 21 days. A count of 0 gives 0
        // rather than a negative offset.
        offset = if (periodCountInput.toInt() == 0) 0 else (periodCountInput.toInt() - 1) * stepValue.toInt()

    }

    /**
     * Hides the end-date row and shows the calendar error text in its place; the next click on the
     * date field in setupDatePicker undoes all three changes.
     */
    private fun showStartDateError() {


        requireView().findViewById<RelativeLayout>( ViewIds.lyFechaFin ).visibility = View.GONE
        requireView().findViewById<TextView>( ViewIds.textErrorCalendar ).visibility = View.VISIBLE
        requireView().findViewById<TextView>( ViewIds.textErrorCalendar ).text = "Fecha de tu inicio requerida "
        requireView().findViewById<EditText>( ViewIds.tvQuestionPayDate ).background = ContextCompat.getDrawable(
            requireContext(),
            if (BadApplication.themePosition == 0)  R.drawable.sds_corner_edittext_error
            else R.drawable.sds_corner_edittext_error_dark
        )
    }

    /**
     * Builds the spinner entries as a placeholder followed by each periodicity description, in
     * catalog order. This order is why position - 1 maps back into the periodicities list.
     */
    private fun setupSpinner() {
        dreamDetail?.let {

            val items = mutableListOf<ClsItemsAdapter>()
            items.add(ClsItemsAdapter().withLabel("Selecciona una opción"))
            for (item in it.periodicities!!) {
                items.add(ClsItemsAdapter().withLabel(item.description!!))
            }

            val adapter = SimpleSpinnerAdapter(requireContext(), items)

            requireView().findViewById<Spinner>( ViewIds.spnPeriodicidadDream ).adapter = adapter
            requireView().findViewById<Spinner>( ViewIds.spnPeriodicidadDream ).setSelection(0)

            // Android calls onItemSelected once after the adapter and selection are set, with
            // position 0, so the content area and the continue button start hidden.
            requireView().findViewById<Spinner>( ViewIds.spnPeriodicidadDream ).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    @SuppressLint("NewApi")
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        KeyboardUtils.hideKeyboard(getActivity()!!)

                        selectedPosition = position

                        // The placeholder hides the inputs and the button, so validateForm is
                        // reachable only after a real periodicity is chosen.
                        if (selectedPosition == 0){
                            requireView().findViewById<ConstraintLayout>( ViewIds.linContentAutomatic ).visibility = View.GONE
                            requireView().findViewById<Button>( ViewIds.btnContinueDream ).visibility = View.GONE
                        } else {
                            // Example: spinner position 2 becomes index 1, the second catalog
                            // periodicity.
                            selectedPosition = position - 1
                            requireView().findViewById<ConstraintLayout>( ViewIds.linContentAutomatic ).visibility = View.VISIBLE

                            requireView().findViewById<Button>( ViewIds.btnContinueDream ).visibility = View.VISIBLE

                            dreamDetail!!.let { detail ->
                                val item = detail.periodicities!![selectedPosition]
                                durationUnit = item.unit
                                timeLabel = item.id
                                dateLabel = item.description
                                // The non-null assertions throw if the catalog entry lacks days,
                                // minPeriod or maxPeriod.
                                stepValue = item.days!!
                                minPeriod = item.minPeriod!!
                                maxPeriod = item.maxPeriod!!
                            }

                            // Shows the allowed range with the description passed through
                            // pluralizeTerm, for example "Desde 1 hasta 12 " followed by that
                            // text.
                            requireView().findViewById<TextView>( ViewIds.tvMinTimeDream ).text = "Desde $minPeriod hasta $maxPeriod " + dateHelper.pluralizeTerm(dateLabel!!)

                            // The old watcher must go before resetFields clears the period field.
                            // Otherwise clearing the field would fire the old watcher and show the
                            // "required" error. Repeated choices would also stack several
                            // watchers.
                            periodWatcher?.let { requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).removeTextChangedListener(it) }
                            resetFields()

                            // Re-reads the goal on every periodicity change, from the same header
                            // text that onViewCreated filled from AMOUNT_DREAM.
                            goalAmount = requireView().findViewById<TextViewDecimalFormat>( ViewIds.txtFormatAmountLastStepDream ).text.toString().replace("$", "").replace(",", "").toDouble()
                            // Takes the "0.00" text just written by resetFields, so payAmountText
                            // is never null once a periodicity is chosen.
                            payAmountText = requireView().findViewById<MoneyEditText>( ViewIds.edtPayAmountTime ).text.toString().trim()
                            requireView().findViewById<TextInputLayout>( ViewIds.tilNumberPeriodDream ).error = null
                            requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).background = ContextCompat.getDrawable(getContext()!!, R.color.transparent)

                            // Each keystroke in the period field recomputes the period count, the
                            // payment, the labels and the end date, in that order.
                            periodWatcher = object :
                                TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {

                                    // Clears any earlier error first, so only the branch below
                                    // decides whether an error shows.
                                    requireView().findViewById<TextInputLayout>( ViewIds.tilNumberPeriodDream ).error = null
                                    requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).background = ContextCompat.getDrawable(getContext()!!, R.color.transparent)

                                    if (s.isNotEmpty()) {
                                        requireView().findViewById<TextInputLayout>( ViewIds.tilNumberPeriodDream ).error = null
                                        requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).background = ContextCompat.getDrawable(getContext()!!, R.color.transparent)

                                        val periodText =
                                            requireView().findViewById<EditText>(ViewIds.edtNumPeriodDream).text.toString().trim()
                                        // The check for empty text is repeated here because the
                                        // watcher reads the field's trimmed text, not s.
                                        periodCountInput = if (periodText.isEmpty()) 0 else periodText.toInt()

                                        // Out of range, the count and the payment drop to 0.
                                        // Example: with limits 1..12, typing 15 shows the error
                                        // and sets the money field to 0.00.
                                        if ( minPeriod  > periodCountInput.toInt() || maxPeriod < periodCountInput.toInt()) {
                                            requireView().findViewById<TextInputLayout>( ViewIds.tilNumberPeriodDream ).error =
                                                "Ingresa un valor correcto"
                                            requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).background = ContextCompat.getDrawable(
                                                getContext()!!,
                                                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                                                else R.drawable.sds_corner_edittext_error_dark

                                            )
                                            requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).requestFocus()
                                            // Setting the count to 0 also makes computeOffset
                                            // return 0 and makes validateForm fail the range
                                            // check.
                                            periodCountInput = 0
                                            requireView().findViewById<TextView>( ViewIds.tvTimePayDream )
                                                .text =dateHelper.formatSavingsLabel(timeLabel!!, periodCountInput.toInt())
                                                .toString()

                                            payAmount = 0.0
                                            requireView().findViewById<MoneyEditText>( ViewIds.edtPayAmountTime ).setText("%.2f".format(payAmount))
                                            requireView().findViewById<TextView>( ViewIds.tvEtConverDream )
                                                .visibility = View.GONE
                                            requireView().findViewById<TextView>( ViewIds.tvAproxAmountDream ).visibility = View.GONE

                                        } else {
                                            requireView().findViewById<TextInputLayout>( ViewIds.tilNumberPeriodDream ).error =
                                                null
                                            requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).background = ContextCompat.getDrawable(getContext()!!, R.color.transparent)

                                            requireView().findViewById<TextView>( ViewIds.tvTimePayDream )
                                                .text =dateHelper.formatSavingsLabel(timeLabel!!, periodCountInput.toInt())
                                                .toString()
                                            // Example: a goal of 1000.0 over 3 periods gives
                                            // 333.333…, which is written as the two-decimal text
                                            // "333.33".
                                            payAmount =
                                                goalAmount.toDouble() / periodCountInput.toInt()
                                            requireView().findViewById<MoneyEditText>( ViewIds.edtPayAmountTime ).setText("%.2f".format(payAmount))
                                            // The value is read back from the field after setText,
                                            // so the saved text is whatever the MoneyEditText
                                            // shows.
                                            payAmountText =
                                                requireView().findViewById<MoneyEditText>( ViewIds.edtPayAmountTime ).text.toString().trim()
                                            // Both labels depend on the new count, and
                                            // refreshApproxAmount also reads the money field just
                                            // written.
                                            updateConversionLabel()
                                            refreshApproxAmount()
                                        }
                                    } else {
                                        // Deleting all digits is handled like the out-of-range
                                        // case, but with the "required" message.
                                        requireView().findViewById<TextInputLayout>( ViewIds.tilNumberPeriodDream ).error =
                                            "Duración de tu alcancía requerida"
                                        requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).background = ContextCompat.getDrawable(
                                            getContext()!!,
                                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                                            else R.drawable.sds_corner_edittext_error_dark

                                        )
                                        requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).requestFocus()
                                        periodCountInput = 0
                                        requireView().findViewById<TextView>( ViewIds.tvTimePayDream )
                                            .text = dateHelper.formatSavingsLabel(timeLabel!!, periodCountInput.toInt())
                                            .toString()

                                        payAmount = 0.0
                                        requireView().findViewById<MoneyEditText>( ViewIds.edtPayAmountTime ).setText("%.2f".format(payAmount))
                                        requireView().findViewById<TextView>( ViewIds.tvEtConverDream )
                                            .visibility = View.GONE
                                        requireView().findViewById<TextView>( ViewIds.tvAproxAmountDream )
                                            .visibility = View.GONE

                                    }

                                    // Computes the offset again after every edit, so offset
                                    // matches the latest count, or 0 after a reset.
                                    computeOffset()

                                    // The end date can only be computed once a start date was
                                    // picked. Until then the end label is reset to the
                                    // placeholder.
                                    if (requireView().findViewById<TextInputEditText>( ViewIds.tvQuestionPayDate )
                                            .text.toString() != getString(R.string.tv_date_init_alc)
                                    ) {
                                        refreshEndDate()
                                    } else {
                                        requireView().findViewById<TextView>( ViewIds.tvDateFinDream )
                                            .setText(R.string.tv_date_init_alc)

                                    }
                                }

                                override fun afterTextChanged(s: Editable) {}
                            }.also { requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).addTextChangedListener(it) }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }

            // The date picker and the continue button are wired here, inside the dreamDetail
            // check, so neither works when the catalog has no result.
            setupDatePicker()

            requireView().findViewById<Button>( ViewIds.btnContinueDream ).setOnClickListener {
                // Tracking and saving happen only after validation passes; the event is sent even
                // when listener is null.
                if (validateForm()) {
                    AlcanciaFlowTrackerImpl().sendEvent(
                        TrackDream.TAG_25,
                        SavingsDreamsActivity.flowId
                    )
                    // timeLabel is the selected periodicity's id, passed next to the model.
                    listener?.onSaveDream(buildDreamModel(), timeLabel!!)
                }
            }
        }
    }

    /**
     * Puts the count, the payment, both date labels and the money field back to their start
     * values, so nothing from a previous periodicity is carried over.
     */
    private fun resetFields() {
        payAmount = 0.0
        periodCountInput = 0
        requireView().findViewById<EditText>( ViewIds.edtNumPeriodDream ).setText("")
        requireView().findViewById<TextView>( ViewIds.tvEtConverDream ).visibility = View.GONE
        requireView().findViewById<TextView>( ViewIds.tvTimePayDream ).text = dateHelper.formatSavingsLabel(timeLabel!!, periodCountInput.toInt()).toString()


        // The placeholder string doubles as the "no date chosen" marker that validateForm, the
        // watcher and setupDatePicker compare against.
        requireView().findViewById<TextInputEditText>( ViewIds.tvQuestionPayDate ).setText(R.string.tv_date_init_alc)
        requireView().findViewById<TextView>( ViewIds.tvDateFinDream ).setText(R.string.tv_date_init_alc)

        requireView().findViewById<MoneyEditText>( ViewIds.edtPayAmountTime ).setText("%.2f".format(payAmount))

    }

    /**
     * Warns when rounding the payment down leaves the total short of the goal. Example: 3 × 333.33
     * = 999.99 < 1000.0 shows the message. When the payments reach or pass the goal, the label
     * becomes INVISIBLE, so it keeps its space.
     */
    private fun refreshApproxAmount() {
        val amount = requireView().findViewById<MoneyEditText>( ViewIds.edtPayAmountTime ).text.toString().trim().replace("$", "").replace(",", "").toDouble()
        // Uses the rounded amount shown in the field, not payAmount, so the total matches what the
        // user sees.
        val approx = periodCountInput.toInt() * amount
        // The format follows the default locale. The replace turns a decimal comma into a dot, for
        // example "999,99" becomes "999.99".
        val amountLabel = "%.2f".format(approx).replace(",", ".")
        if (approx < goalAmount.toDouble()) {
            requireView().findViewById<TextView>( ViewIds.tvAproxAmountDream ).visibility = View.VISIBLE
            requireView().findViewById<TextView>( ViewIds.tvAproxAmountDream ).text =
                "Con este abono tu monto será de: $$amountLabel "
        } else {
            requireView().findViewById<TextView>( ViewIds.tvAproxAmountDream ).visibility = View.INVISIBLE
        }
    }

    /**
     * Shows how many months the chosen periods span, except for periodicity index 3, where the
     * label is hidden.
     */
    private fun updateConversionLabel() {
        if (selectedPosition == 3) {
            requireView().findViewById<TextView>( ViewIds.tvEtConverDream ).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>( ViewIds.tvEtConverDream ).visibility = View.VISIBLE
            // The day total is divided by 30 before toMonths. Example: 8 periods of 15 days give
            // 120 / 30 = 4.0.
            val monthly = DimensionUtils.toMonths(periodCountInput.toDouble() * stepValue.toDouble() / 30)

            requireView().findViewById<TextView>( ViewIds.tvEtConverDream ).text =
                "$periodCountInput $durationUnit son aprox. $monthly meses"


        }
    }

    /**
     * Copies the calculator state into a DreamPlan. Because it reads the fields as they are when
     * called, it relies on validateForm having just run.
     */
    private fun buildDreamModel(): DreamPlan {
        return DreamPlan().apply {
            periodName = dateLabel
            // The model's startDate is the catalog's system date, while the date the user picked
            // is saved as endDateText below.
            startDate = this@CalculatorDreamsFragment.startDateText
            // This is the computed end date, null if refreshEndDate never reached its in-range
            // branch.
            endDate = endDateDisplay
            periodCount = periodCountInput.toString()
            periodUnit = durationUnit
            payAmount = payAmountText
            endDateText = this@CalculatorDreamsFragment.endDateText
            // The share switch chooses between the two codes, "AC" when checked and "AT"
            // otherwise.
            shareType = if ( requireView().findViewById<Switch>( ViewIds.chkItemShare ).isChecked) "AC" else "AT"
        }
    }

    /**
     * End date = start date (endDateText) + offset days, shown only when the period count is
     * within range.
     */
    private fun refreshEndDate() {
        // Does nothing while the start date still equals the placeholder string.
        if (endDateText != getString(R.string.tv_date_init_alc)) {
            computeOffset()
            // With the count out of range, the end label shows the placeholder, which makes
            // validateForm fail.
            if (minPeriod > periodCountInput.toInt() || maxPeriod < periodCountInput.toInt()) {
                requireView().findViewById<TextView>( ViewIds.tvDateFinDream ).setText(R.string.tv_date_init_alc)
            } else {
                // Example: 6 periods of 30 days give offset 150, so the end date is 150 days after
                // the picked start date.
                endDate = dateHelper.addDays(dateHelper.parseDate(endDateText!!), offset)
                endDateDisplay = dateHelper.formatDate(endDate)
                requireView().findViewById<TextView>( ViewIds.tvDateFinDream ).text = endDateDisplay

            }
        }
    }

    /**
     * Each click on the start-date field clears the calendar error and opens a picker limited to
     * the 30 days after the system date.
     */
    private fun setupDatePicker() {
        requireView().findViewById<TextInputEditText>( ViewIds.tvQuestionPayDate ).setOnClickListener {
            requireView().findViewById<EditText>( ViewIds.tvQuestionPayDate ).background = ContextCompat.getDrawable(requireContext(), R.color.transparent)
            requireView().findViewById<TextView>( ViewIds.textErrorCalendar ).visibility = View.GONE
            requireView().findViewById<RelativeLayout>( ViewIds.lyFechaFin ).visibility = View.VISIBLE

            // The calendar starts at the system date and is then moved to the picker's lower and
            // upper limits.
            val cal = Calendar.getInstance().apply {
                time = dateHelper.parseDate(this@CalculatorDreamsFragment.startDateText!!)
                // Only while no date has been chosen does the picker open on the system date;
                // after that it opens on the last picked date.
                if ( requireView().findViewById<TextInputEditText>( ViewIds.tvQuestionPayDate ).text.toString() == getString(R.string.tv_date_init_alc)
                ) {
                    year = get(Calendar.YEAR)
                    month = get(Calendar.MONTH)
                    day = get(Calendar.DAY_OF_MONTH)
                }
            }
            // The dialog style follows the app theme position, 0 for the light style and any other
            // value for the dark one.
            val datePicker = DatePickerDialog(
                requireContext(),
                if (BadApplication.themePosition == 0) R.style.datepicker_az
                else  R.style.datepicker_dark,
                { _, selectedYear, selectedMonth, selectedDay ->
                    val calendar = Calendar.getInstance()
                    // Calendar.set keeps the current time of day, and the value is reduced to a
                    // date string by formatDate.
                    calendar.set(selectedYear, selectedMonth, selectedDay)

                    val formattedDate = dateHelper.formatDate(calendar.time)

                    year = selectedYear
                    month = selectedMonth
                    day = selectedDay

                    requireView().findViewById<TextInputEditText>( ViewIds.tvQuestionPayDate ).setText(formattedDate)
                    // The picked date becomes the start date used by refreshEndDate and
                    // validateForm.
                    this@CalculatorDreamsFragment.endDateText = formattedDate
                    refreshEndDate()
                },
                year, month, day

            )

            cal.add(Calendar.MONTH, 0)
            // The earliest date allowed is the system date plus one day, which matches the strict
            // check in validateForm.
            cal.add(Calendar.DAY_OF_MONTH, 1)
            datePicker.datePicker.minDate = cal.timeInMillis

            cal.add(Calendar.MONTH, 0)
            // Adds 29 days more, so the latest date allowed is the system date plus 30 days.
            cal.add(Calendar.DAY_OF_MONTH, 29)
            datePicker.datePicker.maxDate = cal.timeInMillis

            datePicker.show()
        }
    }

    /**
     * Implemented by the host activity, which receives the finished plan and the periodicity id.
     */
    interface OnDreamSaveListener {
        fun onSaveDream(dreamModel: DreamPlan, time: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement the interface, the cast throws ClassCastException,
            // which is ignored, and listener stays null.
            listener = activity as OnDreamSaveListener?
        } catch (_: ClassCastException) {
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dream_calculator, container, false)
    }

    /**
     * Sets the progress bar each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()

        Utils.animateProgress(
            requireView().findViewById<ProgressBar>( ViewIds.progressBar ), 6, 5, false, false
        )
    }



    /**
     * Styles the header by theme, shows the goal amount from the arguments, and hides the inputs
     * until a periodicity is chosen. It then loads the catalog and starts the spinner setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>( ViewIds.ivClose ).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>( ViewIds.tvTitleBar ).text = getString(R.string.tv_title_bar_alc)
        requireView().findViewById<TextView>( ViewIds.tvSubtitleBar ).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>( ViewIds.ivClose ).setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<LinearLayout>( ViewIds.backButtonLayout ).setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)

        // Theme position 0 uses the primary color; any other position uses the dark navbar color.
        requireView().findViewById<ConstraintLayout>( ViewIds.rootContainer ).setBackgroundColor(ContextCompat.getColor(
            requireContext(),
            if (BadApplication.themePosition == 0) R.color.sds_color_primary
            else R.color.sds_color_navbar_dark
        ))

        requireView().findViewById<ProgressBar>( ViewIds.progressBar ).setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )

        // requireArguments throws if the fragment was shown without arguments.
        arguments = getArguments()
        fromCta = requireArguments().getBoolean("FLAGCTA")

        AlcanciaFlowTrackerImpl().sendEvent(TrackDream.TAG_21, SavingsDreamsActivity.flowId)
        requireView().findViewById<TextView>( ViewIds.txtTitleLastStepDreamNum ).text ="4. "
        requireView().findViewById<TextView>( ViewIds.txtTitleLastStepDream ).text =getString(R.string.lbl_amount_dream_alc)
        requireView().findViewById<LinearLayout>( ViewIds.nameActualStepLayoutDream ).visibility = View.GONE
        requireView().findViewById<TextView>( ViewIds.txtNameDream ).visibility = View.GONE
        requireView().findViewById<TextViewDecimalFormat>( ViewIds.txtFormatAmountLastStepDream ).visibility = View.VISIBLE

        // This header text is the only source of goalAmount, so AMOUNT_DREAM must parse as a
        // number once "$" and "," are stripped.
        requireView().findViewById<TextViewDecimalFormat>( ViewIds.txtFormatAmountLastStepDream ).text = requireArguments().getString("AMOUNT_DREAM")

        requireView().findViewById<ConstraintLayout>( ViewIds.linContentAutomatic ).visibility = View.GONE;

        requireView().findViewById<Button>( ViewIds.btnContinueDream ).visibility = View.GONE;

        requireView().findViewById<TextView>( ViewIds.txtTitleActualStepCal).text = "5. " + getString(R.string.lbl_time)
        requireView().findViewById<TextView>( ViewIds.txtSubtitleActualStepCal).text = getString(R.string.lbl_choose_time)

        // The host must be SavingsDreamsActivity with a loaded catalog that has a non-null result,
        // or these lines throw.
        savingsPlan = (activity as SavingsDreamsActivity).catalog!!
        dreamDetail = savingsPlan.result!!
        startDateText = dreamDetail!!.systemDate
        // The system date must be present and in the format dateHelper.parseDate expects.
        startDate = dateHelper.parseDate(startDateText!!)
        // Must come after dreamDetail and startDateText are set, since the spinner and picker
        // callbacks read both.
        setupSpinner()

        // The switch only shows or hides the calendar block. validateForm reads the switch state
        // to decide between the picked date and the default start date.
        requireView().findViewById<Switch>( ViewIds.chkItemDate ).setOnClickListener {
            if (requireView().findViewById<Switch>( ViewIds.chkItemDate ).isChecked) {
                requireView().findViewById<ConstraintLayout>( ViewIds.clCalendar ).visibility =View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>( ViewIds.clCalendar ).visibility =View.GONE
            }
        }
        requireView().findViewById<ConstraintLayout>( ViewIds.clShareDream ).visibility = View.GONE;
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

}
