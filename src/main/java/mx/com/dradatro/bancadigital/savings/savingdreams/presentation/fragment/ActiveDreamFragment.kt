/*
 * Lets the user pick a start date for activating a savings dream, derives an end date from the
 * dream's installment counts and period length, and passes the dream key and both dates to the
 * host activity. The caller must set dream, dreamDetail and dreamKey before the view is created,
 * because onViewCreated and the activate button dereference them. onViewCreated reads the counts,
 * computes the day span, puts placeholder text in both date fields and wires the picker and the
 * button. A picked date is written to the start field and startDateText, then updateEndDate
 * refreshes the end field. The activate button checks that the start field no longer holds the
 * placeholder before calling stepListener, and tracking events are sent on open and on each tap.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import java.util.Calendar
import java.util.Date
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.DreamTracker
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.SavingDreamsTracker
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDreamARC
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TypeOperation
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfig
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.ItemDeseo
import ObmeVia.savings.DreamSavingsHelper
import mx.com.dradatro.bazdigitalmovil.R

class ActiveDreamFragment : Fragment() {
    /**
     * Receives the activation data; the setter is private, so only onAttach assigns it.
     */
    var stepListener: StepActiveDreamFragment? = null
        private set
    /**
     * Must be set before onViewCreated, which dereferences its detalle counts with !!; calculator
     * captures it on first access, so reassigning it later doesn't reach the helper.
     */
    var dream: ItemDeseo? = null
    var selectedId: Int? = null
    var dreamKey: String? = null
    /**
     * Supplies systemDate, the base for the picker's allowed range and its first selection; must
     * be set before the view is created.
     */
    var dreamDetail: DreamConfig? = null

    private var initialDate: String? = null
    private var startDateText: String? = null
    private var payDate: String? = null
    private var endDate: String? = null
    /**
     * Holds a span of days, not money: (totalAbonos - abonos - 1) * periodDays, set in
     * onViewCreated and added to the start date.
     */
    private var monthlyAmount = 0
    private var startDate: Date? = null
    private var endDateText: String? = null
    private var frequency: String? = null
    private var periodDays = 0
    private var startPeriod = 0
    private var endPeriod = 0
    private var valid = false
    /**
     * Built from whatever dream holds at first access, which is the periodToDays call in
     * onViewCreated.
     */
    private val calculator by lazy { DreamSavingsHelper(dream) }

    /**
     * Last date chosen in the date picker
     */
    private var year = 1

    /**
     * Zero-based month, as Calendar and DatePickerDialog use it.
     */
    private var month = 1

    private var day = 1


    /**
     * Shows the date picker when the start date field is tapped
     */
    private fun setupDatePicker(){
        requireView().findViewById<TextInputEditText>(ViewIds.tv_question_pay_date_active).setOnClickListener {
            //borra el color rojo
            requireView().findViewById<EditText>(ViewIds.tv_question_pay_date_active).background = ContextCompat.getDrawable(requireContext(), R.color.transparent)
            // Clears any error shown by showDateError and brings back the end-date row before the
            // picker opens.
            requireView().findViewById<TextView>(ViewIds.text_error_calendar_active).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.ly_fecha_fin_active).visibility = View.VISIBLE
            val calendar = Calendar.getInstance()
            // Parses systemDate on every tap; the same calendar is later shifted to get the min
            // and max dates.
            calendar.time = calculator.parseDate(initialDate!!)
            // While the field still shows the placeholder, the picker is seeded with the initial
            // date; otherwise it keeps the last chosen date.
            if(requireView().findViewById<AppCompatEditText>(ViewIds.tv_question_pay_date_active).text.toString().trim() == "DD/MM/AAAA"){
                year = calendar[Calendar.YEAR]
                month = calendar[Calendar.MONTH]
                day = calendar[Calendar.DAY_OF_MONTH]

            }

            val alertDialog = DatePickerDialog(
                    requireContext(),
                    if(BadApplication.themePosition==0){
                        R.style.datepicker_az
                    }else{
                        R.style.datepicker_dark
                    },
                    DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
                        val calendar = Calendar.getInstance()
                        // Sets year, month and day on the current instant, so the time of day is
                        // kept.
                        calendar[selectedYear, selectedMonth] = selectedDay
                        val date = calculator.formatDate(calendar.time)
                        year=selectedYear
                        month=selectedMonth
                        day=selectedDay
                        requireView().findViewById<TextInputEditText>(ViewIds.tv_question_pay_date_active).setText(date)
                        startDateText = date
                        // Recomputes the end date from the new start text.
                        updateEndDate()
                    },
                    year,
                    month,
                    day
            )
            // Allowed range: from the day after the system date up to 29 days later
            calendar.add(Calendar.MONTH,0)
            calendar.add(Calendar.DAY_OF_MONTH,1)
            // Example: a systemDate of 10 March gives a min of 11 March and a max of 9 April, 1 +
            // 29 days later.
            val minDate = calendar.timeInMillis

            calendar.add(Calendar.MONTH,0)
            calendar.add(Calendar.DAY_OF_MONTH,29)
            val maxDate = calendar.timeInMillis
            alertDialog.datePicker.minDate = minDate
            alertDialog.datePicker.maxDate = maxDate
            alertDialog.show()
        }
    }


    /**
     * Returns false and shows the error while the field holds the placeholder; any other text
     * counts as valid and clears the error state. The result is also stored in valid.
     */
    private fun validateDate(): Boolean {
        valid = true
        if (requireView().findViewById<AppCompatEditText>(ViewIds.tv_question_pay_date_active).text.toString() == "DD/MM/AAAA") {
            showDateError()
            valid = false
        }else{
            requireView().findViewById<EditText>(ViewIds.tv_question_pay_date_active).background = ContextCompat.getDrawable(requireContext(), R.color.transparent)
            requireView().findViewById<TextView>(ViewIds.text_error_calendar_active).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.ly_fecha_fin_active).visibility = View.VISIBLE
        }
        return valid

    }
    /**
     * Hides the end-date row and marks the start field with the theme's error background;
     * themePosition 0 selects the light drawable.
     */
    private fun showDateError() {

        requireView().findViewById<RelativeLayout>(ViewIds.ly_fecha_fin_active).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.text_error_calendar_active).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.text_error_calendar_active).setText("Fecha de tu inicio requerida ")
        requireView().findViewById<EditText>(ViewIds.tv_question_pay_date_active).setBackground(
                ContextCompat.getDrawable(
                        requireContext(),
                        if(BadApplication.themePosition==0){
                            R.drawable.sds_corner_edittext_error
                        }else{
                            R.drawable.sds_corner_edittext_error_dark
                        }

                )
        )

    }


    /**
     * Adds monthlyAmount days to the parsed start date and shows the result as the end date; a
     * placeholder start leaves the placeholder. Example: abonos 2, totalAbonos 10 and periodToDays
     * returning 7 give 49 days, so a 1 June start shows 20 July.
     */
    private fun updateEndDate() {

        if (startDateText != "DD/MM/AAAA" ) {
            startDate = calculator.addDays(calculator.parseDate(startDateText!!), monthlyAmount)
            endDateText = calculator.formatDate(startDate!!)
            requireView().findViewById<TextView>(ViewIds.tv_date_fin_dream_active).text = endDateText
        }else{
            requireView().findViewById<TextView>(ViewIds.tv_date_fin_dream_active).text = "DD/MM/AAAA"
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A ClassCastException is only logged, which leaves stepListener null, so activation then
        // calls nothing.
        try {
            stepListener = activity as StepActiveDreamFragment
        } catch (e: ClassCastException) {
            AppLogger.logException(
                    ActiveDreamFragment::class.java.simpleName, e.message, e.cause
            )
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dream_active, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the first activation tracking event when the view opens, tagged with the
        // activity's flowId.
        SavingDreamsTracker().trackAlcanciaEvent(TrackDreamARC.TAG_Activar_1, null, null, TypeOperation.GENERAL_AL, SavingsDreamsActivity.flowId)
        //Customize layout elements
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = "Activar sueño"
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).text = "Para activar tu sueño ingresa una fecha de inicio de tu abono"
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }
        // These !! calls throw if dream, its detalle, any of the counts or dreamDetail is missing.
        startPeriod = dream!!.detalle!!.abonos!!.toInt()
        endPeriod = dream!!.detalle!!.totalAbonos!!.toInt()
        frequency = dream!!.detalle!!.idPeriodo!!
        initialDate = dreamDetail!!.systemDate
        // Both fields start at the placeholder text that the picker, updateEndDate and
        // validateDate compare against.
        requireView().findViewById<TextInputEditText>(ViewIds.tv_question_pay_date_active).setText("DD/MM/AAAA")
        requireView().findViewById<TextView>(ViewIds.tv_date_fin_dream_active).text = "DD/MM/AAAA"
        periodDays = calculator.periodToDays(frequency!!)
        // Must be set before any date is picked, since updateEndDate reads it.
        monthlyAmount = (endPeriod - startPeriod - 1) * periodDays

        //SetUp the calendar
        setupDatePicker()

        //Now setup the buttons
        requireView().findViewById<Button>(ViewIds.btnActivate).setOnClickListener {

            // Sent on every tap, before validation.
            SavingDreamsTracker().trackAlcanciaEvent(TrackDreamARC.TAG_Activar_2, null, null, TypeOperation.GENERAL_AL, SavingsDreamsActivity.flowId)
            //Assign the selected paymentDate and the end date
            payDate = requireView().findViewById<AppCompatEditText>(ViewIds.tv_question_pay_date_active).text.toString().trim()
            endDate = requireView().findViewById<TextView>(ViewIds.tv_date_fin_dream_active).text.toString().trim()

            if(validateDate()){
                // dreamKey must be non-null here or this throws.
                stepListener?.onActivate(dreamKey!!, payDate!!, endDate!!)
            }else{
                showDateError()
            }

        }
    }

    /**
     * Implemented by the host activity to receive the dream key and the start and end date strings
     * as formatted by the helper.
     */
    interface StepActiveDreamFragment {
        fun onActivate(dreamKey: String, payDate: String, endDate: String)
    }

    companion object {

        fun newInstance(): ActiveDreamFragment {
            return ActiveDreamFragment()
        }

        /**
         * Canonical class name, usable as a fragment transaction tag.
         */
        val TAG: String? = ActiveDreamFragment::class.java.canonicalName
    }
}
