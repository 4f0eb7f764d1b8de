/*
 * Runs the frequency step of creating a vaquita. The user picks a saving period, a start date, a
 * duration or an end date, and an optional reminder, then moves on to a confirmation screen.
 * Choosing a period sets the duration bounds and asks the fragment-scoped VaquitaViewModel for
 * reminder options. Edits to dates or duration call submitFrequency, which asks that view model
 * for end and reminder dates. The observers copy each result into the activity-scoped shared view
 * model's state. onViewCreated resets that shared state before any setup runs, and the setup code
 * needs sharedViewModel.misVaquitas and its savingPeriods to be non-null.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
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

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTracker
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTrackerImpl
import mx.com.dradatro.bancadigital.savings.vaquita.data.repository.VaquitaRepository
import mx.com.dradatro.bancadigital.savings.vaquita.data.repository.VaquitaRespositoryImpl
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel2 as VaquitaSharedViewModel
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.savings.DreamSavingsHelper
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.vaquita3.VaquitaViewModelFactory
import ObmeVia.config.UserAgentProvider
import ObmeVia.vaquita.VaquitaService

/**
 * Step 3 of the vaquita flow, shown inside an activity that must implement VaquitaInterface; it
 * reads step 2's data from the shared view model and writes its own choices back there.
 */
class VaquitaFrecuencyFragment : Fragment() {
    /**
     * Set in onAttach from the host activity; it stays null only before attach.
     */
    private var listener: VaquitaInterface? = null
    /**
     * Scoped to the activity, so other fragments of the same flow see the same state object and
     * the same misVaquitas catalogue this screen reads and writes.
     */
    private val sharedViewModel: VaquitaSharedViewModel by activityViewModels()

    /**
     * Inclusive bounds for the duration field, set when a period is chosen; both stay 0 until
     * then, so before any choice the range check in the continue handler accepts only "0".
     */
    var minDuration: Int = 0
    var maxDuration: Int = 0

    /**
     * Description of the chosen period; it is passed to buildFrequencyItems and used to pluralize
     * the amount label.
     */
    var frequencyDescription = ""
    /**
     * Numeric key of the chosen period, as read from the spinner item (7, 15 or 30 map to duration
     * ranges); it is passed to every date computation.
     */
    var frequencyId = 0
    /**
     * Key of the chosen reminder option; 0 means no reminder is chosen, and submitFrequency skips
     * recomputing reminder dates in that case.
     */
    var reminderDays = 0

    /**
     * Scoped to this fragment; the factory runs starRepository once, when the view model is first
     * created.
     */
    private val _viewModelVaquita: VaquitaViewModel by viewModels {
        VaquitaViewModelFactory(starRepository())
    }

    /**
     * Builds a new repository on each call, wiring one SessionDataRepositoryImpl into both the
     * service builder and the repository, plus a default user agent provider; the lazy locals are
     * evaluated at once because the builder uses the session repository on the next line.
     */
    private fun starRepository(): VaquitaRepository {
        val sessionDataRepository: SessionDataRepository by lazy { SessionDataRepositoryImpl() }
        val application: UserAgentProvider by lazy { ObmeVia.config.DefaultUserAgentProvider() }
        val service = VaquitaService.Builder(sessionDataRepository).build()
        return VaquitaRespositoryImpl(service, sessionDataRepository, application);
    }

    companion object {
        /**
         * Canonical class name, used as the tag when this fragment is added to a transaction.
         */
        private val TAG: String? = VaquitaFrecuencyFragment::class.java.canonicalName

        fun getTag(): String? {
            return TAG
        }

        /** The shared vaquita state of the given screen, for its click listeners. */
        internal fun getSharedViewModelOf(fragment: VaquitaFrecuencyFragment): VaquitaSharedViewModel =
            fragment.sharedViewModel

        /** The screen's own vaquita view model (dates and frequencies), for its text watcher. */
        internal fun getViewModelOf(fragment: VaquitaFrecuencyFragment): VaquitaViewModel =
            fragment._viewModelVaquita

        /** The hosting activity of the given screen, for its click listeners. */
        internal fun getListenerOf(fragment: VaquitaFrecuencyFragment): VaquitaInterface? = fragment.listener
    }


    /**
     * Looks up a view in the current layout; returns null when the fragment has no view, for
     * example before onCreateView or after onDestroyView.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_vaquita_frequency, container, false)

        return view
    }

    override fun onResume() {
        super.onResume()
        // view can be null here, so the lookup is guarded before animating.
        val progressBar: ProgressBar? = view?.findViewById(ViewIds.progressBar)
        if (progressBar != null) {
            Utils.animateProgress(progressBar, 3, 3, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the shared state before the setup calls below, which read from it.
        resetForm()

        setupToolbar()
        setupSummary()
        setupSpinnerListeners()
        populateFrequencySpinner()
        listeners()
        observeViewModel()

        // Records that the frequency screen was shown, once per view creation.
        VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_FREC)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unchecked cast: a host activity that does not implement VaquitaInterface, or a missing
        // activity, makes attach throw.
        listener = activity as VaquitaInterface
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupSpinnerListeners() {
        val serialized: String = sharedViewModel.state.amount.replace("$", "").replace(",", "")
        val amount = serialized.toDouble()
        var show = false;
        if (amount != 0.0) {
            show = true
        }
        // A non-zero amount hides everything below the frequency spinner until a period is picked.
        // An amount of 0 takes the other branch of updateSectionVisibility: both date fields are
        // shown and the frequency block and reminder block are hidden.
        updateSectionVisibility(false, show)
        val reminderSpinner = requireView().findViewById<Spinner>(ViewIds.spnReminderSpn)
        // Reminder choice: a real option stores its key and asks the view model for the next
        // reminder date, which comes back through the reminderDate observer. The placeholder, or
        // any other parent id, falls through to hide the label and reset reminderDays.
        reminderSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                when (parent.id) {
                    R.id.spn_reminder_spn -> {
                        if (reminderSpinner.selectedItem != null) {
                            // "-1" is the key of a placeholder entry; choosing it counts as no
                            // reminder.
                            if ("-1" != (reminderSpinner.selectedItem as ClsItemsAdapter).idItem) {
                                reminderDays =
                                    (parent.getItemAtPosition(position) as ClsItemsAdapter).idItem.toInt()
                                // Uses the start date as typed, trimmed, together with the current
                                // period key and reminder key.
                                _viewModelVaquita.computeReminderDates(
                               requireView().findViewById<AppCompatEditText>(ViewIds.dataFrequencyEdittext).text.toString().trim(),  frequencyId, reminderDays)
                                return
                            }
                        }
                    }

                }
                // Reached for the placeholder, for a null selection or for another parent id; the
                // return statements above skip this line for a real choice.
                requireView().findViewById<TextView>(ViewIds.lblNextRemider).visibility = View.GONE
                reminderDays = 0
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        val frequencySpinner =  requireView().findViewById<Spinner>(ViewIds.spnFrequencySpn)
        frequencySpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Tracked on every selection callback, including the one the spinner fires when
                // its adapter is set.
                VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_FREC_FREC)
                when (parent.id) {
                    R.id.spn_frequency_spn -> {
                        if (frequencySpinner.selectedItem != null) {
                            val frequency =
                                frequencySpinner.selectedItem as ClsItemsAdapter
                            // A real period reveals the calendar, amount, button and reminder
                            // sections, then clears any earlier error styling on the spinner.
                            if ("-1" != frequency.idItem) {
                                updateSectionVisibility(true,true)

                                requireView().findViewById<TextView>(ViewIds.idTxvErrorSpn).visibility = View.GONE
                                // Theme position 0 picks the light field background and any other
                                // value picks the dark one; the same switch recurs wherever an
                                // error style is cleared.
                                requireView().findViewById<RelativeLayout>(ViewIds.idRlSpinner).setBackground(
                                    ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark))

                                val item = parent.getItemAtPosition(position) as ClsItemsAdapter
                                frequencyDescription = item.description
                                // The item key must parse as an Int; the placeholder never reaches
                                // this line because of the "-1" check.
                                frequencyId = item.idItem.toInt()

                                // Rebuilds the reminder options for the new period; the list
                                // arrives through the frequencyItems observer, which replaces the
                                // reminder spinner's adapter.
                                _viewModelVaquita.buildFrequencyItems(frequencyDescription,  sharedViewModel.misVaquitas!!.savingPeriods!!)
                                // A period change clears the duration, amount and end date, so no
                                // value tied to the previous period carries over.
                                clearAmountFields()
                                // Sets the duration range by period key: 7 gives 1 to 104 weeks,
                                // 15 gives 1 to 52 fortnights, 30 gives 1 to 24 months, each close
                                // to two years. Any other key leaves the helper text empty and
                                // keeps the previous bounds.
                                val message = when (item.idItem.toInt()) {
                                    7 -> {
                                        minDuration = 1
                                        maxDuration = 104
                                        getString(R.string.lbl_frecuency_from_to, "1",  "104",  "semanas")
                                    }
                                    15 -> {
                                        minDuration = 1
                                        maxDuration = 52
                                        getString(R.string.lbl_frecuency_from_to, "1", "52", "quincenas")
                                    }
                                    30 -> {
                                        minDuration = 1
                                        maxDuration = 24
                                        getString(R.string.lbl_frecuency_from_to, "1", "24", "meses")
                                    }
                                    else -> ""
                                }
                                requireView().findViewById<TextView>(ViewIds.helperDuracion).text = message
                                return
                            }
                        }
                    }
                }
                // Placeholder or no selection: hides the sections that depend on a chosen period.
                updateSectionVisibility(false, true)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

        }
    }



    fun populateFrequencySpinner() {

        // The spinner gets an adapter only when the catalogue has at least one saving period; a
        // null catalogue throws on the !!.
        if(sharedViewModel.misVaquitas!!.savingPeriods != null && !sharedViewModel.misVaquitas!!.savingPeriods!!.isEmpty()){
            val frequencies: ArrayList<ClsItemsAdapter> = ArrayList()
            // The first entry is a placeholder keyed "-1", which the spinner listeners treat as no
            // choice.
            frequencies.add(ClsItemsAdapter().withLabel("Selecciona una opción").withKey("-1"))

            for(frecuencies in  sharedViewModel.misVaquitas!!.savingPeriods!!){
                frequencies.add(ClsItemsAdapter().withLabel(frecuencies.period).withKey(frecuencies.numDays))
            }
            // Setting the adapter makes the spinner report its first item, the placeholder, to the
            // listener set in setupSpinnerListeners, which must therefore already be in place.
            requireView().findViewById<Spinner>(ViewIds.spnFrequencySpn).adapter = SimpleSpinnerAdapter(requireActivity(), frequencies)
        }
    }

    fun listeners() {

        requireView().findViewById<TextInputEditText>(ViewIds.dataFrequencyEdittext).setOnClickListener {
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_FREC_FINICIO)
            // Start date picker: the earliest date is the server's current date and the latest is
            // 29 days after it, since plusMonth is 0.
            showDatePicker(requireView().findViewById(ViewIds.dataFrequencyEdittext), DreamSavingsHelper(null).parseDate(sharedViewModel.misVaquitas!!.currentDate!!), 0)

        }

        requireView().findViewById<TextInputEditText>(ViewIds.dataFrequencyEdittextEnd).setOnClickListener {
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_FREC_FFIN)
            // End date picker: the window starts at the chosen start date, parsed from the field,
            // and ends 23 months plus 29 days later.
            showDatePicker(requireView().findViewById(ViewIds.dataFrequencyEdittextEnd), DreamSavingsHelper(null).parseDate(requireView().findViewById<AppCompatEditText>(ViewIds.dataFrequencyEdittext).text.toString()), 23)
        }

        // Pre-fills the start date with the catalogue's current date, or with an empty string when
        // it is null.
        requireView().findViewById<EditText>(ViewIds.dataFrequencyEdittext).setText(sharedViewModel.misVaquitas!!.currentDate ?: "")

        val button = requireView().findViewById<Button>(ViewIds.btnContinue)
        button.setOnClickListener(buttonClickListener(this))

        val durationEditText = requireView().findViewById<TextInputEditText>(ViewIds.edtMobile)

        // Every edit to the duration recalculates the end date and reminder through
        // submitFrequency.
        durationEditText.addTextChangedListener(durationTextWatcher(this))


        requireView().findViewById<Switch>(ViewIds.chkItemDate).setOnClickListener {
            // Turning the switch on shows the reminder block and rebuilds its options for the
            // current period. Turning it off hides the block and stores the fixed date
            // "01/01/0001" in place of a reminder date.
            if (requireView().findViewById<Switch>(ViewIds.chkItemDate).isChecked.equals(true)) {
                requireView().findViewById<ConstraintLayout>(ViewIds.clReminder).visibility =
                    View.VISIBLE
                _viewModelVaquita.buildFrequencyItems(frequencyDescription, sharedViewModel.misVaquitas!!.savingPeriods!!)
            } else {
                requireView().findViewById<ConstraintLayout>(ViewIds.clReminder).visibility =
                    View.GONE
                sharedViewModel.state.reminderDate = "01/01/0001"
            }
        }

        // Clears the duration error styling on touch, then hands the event back to the view;
        // returning onTouchEvent's result keeps normal focus and cursor handling.
        durationEditText.setOnTouchListener { v, event ->
            VaquitaTrackerImpl(requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_FREC_DURATION)
            requireView().findViewById<TextInputLayout>(ViewIds.tilDuracion).error = null
            requireView().findViewById<LinearLayout>(ViewIds.lyPhoneNumber).setBackground(
                ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark))
            v.performClick()
            v.onTouchEvent(event)
        }


        // Same pattern for the reminder spinner: clears its error background and message, then
        // lets the spinner handle the touch and open its list.
        requireView().findViewById<Spinner>(ViewIds.spnReminderSpn).setOnTouchListener { v, event ->
            requireView().findViewById<RelativeLayout>(ViewIds.idRlSpinnerReminder).setBackground(
                ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark))
            requireView().findViewById<TextView>(ViewIds.idTxvErrorSpnReminder).visibility = View.GONE
            v.performClick()
            v.onTouchEvent(event)
        }


    }

    private fun submitFrequency() {
        // Called from the duration watcher and from date selection. It recomputes the reminder
        // date only when a reminder is chosen, and the end date only when a duration is typed.
        if (reminderDays != 0) _viewModelVaquita.computeReminderDates(requireView().findViewById<TextInputEditText>(ViewIds.dataFrequencyEdittext).text.toString().trim(),  frequencyId, reminderDays)
            // The duration must parse as an Int whenever the field is non-empty; the result
            // arrives through the endDate observer.
            if(requireView().findViewById<TextInputEditText>(ViewIds.edtMobile).text!!.length > 0){
                _viewModelVaquita.computeEndDate(requireView().findViewById<TextInputEditText>(ViewIds.dataFrequencyEdittext).text.toString().trim(), frequencyId,  requireView().findViewById<TextInputEditText>(ViewIds.edtMobile).text.toString().trim().toInt())
            }
    }

    private fun buttonClickListener(
        vaquitaFragment: VaquitaFrecuencyFragment
    ): View.OnClickListener {
        return View.OnClickListener { v ->

            var isEnabled = true
            val edtFechaInicio = requireView().findViewById<TextInputEditText>(ViewIds.dataFrequencyEdittext)
            val edtFechaFin = requireView().findViewById<TextInputEditText>(ViewIds.dataFrequencyEdittextEnd)
            val edtMobile = requireView().findViewById<TextInputEditText>(ViewIds.edtMobile)

            // Every check runs before any decision, so all failing fields show their errors
            // together, and any single failure blocks navigation.
            if (edtFechaInicio.text.toString().trim().isEmpty() == true) {
                requireView().findViewById<TextInputEditText>(ViewIds.dataFrequencyEdittext).error =
                    getString(R.string.error_top_up_initial_date);
                isEnabled = false;
            }

            // The end date is required only while the reminder switch is off.
            if (!requireView().findViewById<Switch>(ViewIds.chkItemDate).isChecked) {
                if (edtFechaFin.text.toString().trim().isEmpty() === true) {
                    requireView().findViewById<TextInputEditText>(ViewIds.dataFrequencyEdittextEnd).error =
                        getString(R.string.error_top_up_final_date);
                    isEnabled = false;
                }
            }

            // An empty duration gets the required message. Otherwise the value must lie within the
            // inclusive range from minDuration to maxDuration: with period 15, "60" fails because
            // 60 > 52, while "52" passes.
            if (edtMobile.text.toString().trim().isEmpty() === true) {
                requireView().findViewById<TextInputEditText>(ViewIds.edtMobile).error =
                    getString(R.string.error_add_number_duration);
                isEnabled = false;
            } else if (edtMobile.text.toString().toInt() < minDuration || edtMobile.text.toString().toInt() > maxDuration) {

                requireView().findViewById<TextInputEditText>(ViewIds.edtMobile).error =
                    getString(
                        R.string.error_add_number_duration_max,
                        minDuration,
                        maxDuration
                    );
                isEnabled = false;
            }

            // All checks passed: the confirmation screen is added over the activity content and
            // put on the back stack, so back returns here with this view intact.
            if (isEnabled) {
                val vaquitaConfirmFragment = VaquitaConfirmFragment()
                val fragmentManager = activity?.supportFragmentManager
                val fragmentTransaction = fragmentManager?.beginTransaction()
                fragmentTransaction?.add(android.R.id.content, vaquitaConfirmFragment, VaquitaConfirmFragment.getTag())
                fragmentTransaction?.addToBackStack(VaquitaConfirmFragment.getTag())
                fragmentTransaction?.commit()
            }

        }
    }

    /**
     * Only afterTextChanged acts, once per completed edit, including edits made in code such as
     * the clear in clearAmountFields.
     */
    private fun durationTextWatcher(
        vaquitaFragment: VaquitaFrecuencyFragment
    ): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                submitFrequency()
            }
        }
    }

    /**
     * Resets the fields that depend on the chosen period: it empties the duration, zeroes the
     * amount, sets the label to a zero amount per pluralized period, blanks the end date label and
     * drops the reminder choice.
     */
    fun clearAmountFields() {
        val mMobileNumber: TextInputEditText = requireView().findViewById(ViewIds.edtMobile)
        // When the field held text, clearing it triggers the duration watcher, so submitFrequency
        // runs before reminderDays is set to 0 at the end of this method.
        mMobileNumber.text!!.clear()
        val mAmount: MoneyEditText = requireView().findViewById(ViewIds.edtAmount)
        mAmount.setText(String.format("%.2f", 0.00))
        val mGetAmount = requireView().findViewById<TextView>(ViewIds.tvGetamount)
        // The label shows "0" with the current frequencyDescription in plural form, so
        // frequencyDescription must already hold the new period when this runs.
        mGetAmount.text = getString(R.string.lbl_frecuency_money, "0",  DreamSavingsHelper(null).pluralizeTerm(frequencyDescription))
        val mMoneyEditText: MoneyEditText = requireView().findViewById(ViewIds.edtAmount)
        mMoneyEditText.setText(String.format("%.2f", 0.00))
        val mTvFinVaquita: TextView = requireView().findViewById(ViewIds.tvFinVaquita)
        mTvFinVaquita.text = ""
        reminderDays = 0
    }

    /**
     * With showAmountSection true, the calendar, amount and button sections follow visible. The
     * reminder block follows it too, but only when the catalogue allows notifications; otherwise
     * that block stays hidden and the switch is unchecked. With showAmountSection false, a fixed
     * date-range layout is applied: both date fields are shown, the frequency and reminder blocks
     * are hidden, and visible is ignored.
     */
    fun updateSectionVisibility(visible: Boolean, showAmountSection: Boolean = true) {
        val visibility = if (visible) View.VISIBLE else View.GONE

        if (showAmountSection) {
            requireView().findViewById<ConstraintLayout>(ViewIds.clCalendar).visibility = visibility
            requireView().findViewById<View>(ViewIds.dividerOne).visibility = visibility
            requireView().findViewById<ConstraintLayout>(ViewIds.clAmount).visibility = visibility
            requireView().findViewById<LinearLayout>(ViewIds.llBtns).visibility = visibility

            // showNotifications must be non-null; when it is false, the reminder controls never
            // appear, whatever the section visibility is.
            if(!(sharedViewModel.misVaquitas!!.showNotifications!!)){
                requireView().findViewById<View>(ViewIds.dividerTwo).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(ViewIds.idIncludeSwtichFrequency).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(ViewIds.clReminder).visibility = View.GONE
                requireView().findViewById<Switch>(ViewIds.chkItemDate).setChecked(false)
            }else{
                requireView().findViewById<View>(ViewIds.dividerTwo).visibility = visibility
                requireView().findViewById<ConstraintLayout>(ViewIds.idIncludeSwtichFrequency).visibility = visibility
                requireView().findViewById<ConstraintLayout>(ViewIds.clReminder).visibility = visibility
            }

        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.clCalendar).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.clCalendarEnd).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.clFrecuency).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.dividerTwo).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.idIncludeSwtichFrequency).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.clReminder).visibility = View.GONE
            requireView().findViewById<Switch>(ViewIds.chkItemDate).setChecked(false)

        }
    }

    /**
     * Opens a date picker. Its earliest date is selectedDate, and its latest is selectedDate plus
     * plusMonth months plus 29 days. A chosen date is written to the field as dd/MM/yyyy and
     * triggers submitFrequency. For example, with start 10/03 and plusMonth 23, the latest is
     * 10/02 of the year after next plus 29 days, which is 11/03 when February has 28 days.
     */
    fun showDatePicker(
        selectedEditText: TextInputEditText,
        selectedDate: Date,
        plusMonth: Int = 0
    ) {
        val mCalendar = Calendar.getInstance()
        val datePickerDialog: DatePickerDialog

        // Anchors the calendar at the date passed in; the minimum and maximum below are derived
        // from it.
        mCalendar.time = selectedDate
        val selectedDatePickerListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val myCalendar = Calendar.getInstance()
                // Kotlin's indexed set calls Calendar.set(year, month, day); the picker's month is
                // 0-based, as Calendar expects.
                myCalendar[year, monthOfYear] = dayOfMonth
                val myFormat = "dd/MM/yyyy"
                // Uses the default locale; the pattern matches the format the other field reads
                // back through parseDate.
                val sdf = SimpleDateFormat(myFormat)
                selectedEditText.setText(sdf.format(myCalendar.time).toString())
                submitFrequency()
            }
        // Above API 23 the dialog is built without initial values, so it opens on its own default
        // day. Older versions open on selectedDate.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            datePickerDialog =
                DatePickerDialog(requireContext())
            datePickerDialog.setOnDateSetListener(selectedDatePickerListener)
        } else {
            datePickerDialog = DatePickerDialog(
                requireContext(),
                selectedDatePickerListener,
                mCalendar[Calendar.YEAR],
                mCalendar[Calendar.MONTH],
                mCalendar[Calendar.DAY_OF_MONTH]
            )
        }
        // Adding zero months and zero days leaves the calendar unchanged, so the minimum is
        // exactly selectedDate.
        mCalendar.add(Calendar.MONTH, 0)
        mCalendar.add(Calendar.DAY_OF_MONTH, 0)
        datePickerDialog.datePicker.minDate = mCalendar.timeInMillis

        // The maximum is computed from the same calendar after the minimum was read, so it is
        // relative to selectedDate.
        mCalendar.add(Calendar.MONTH, plusMonth);
        mCalendar.add(Calendar.DAY_OF_MONTH, 29);
        datePickerDialog.datePicker.maxDate = mCalendar.timeInMillis
        datePickerDialog.show()
        // Compares the given field with the start date field: a match clears the start date error
        // style, and anything else clears the end date style.
        when (selectedEditText) {
            requireView().findViewById<TextInputEditText>(ViewIds.dataFrequencyEdittext) -> {
                requireView().findViewById<TextInputLayout>(ViewIds.frequencyDate).error = null
                requireView().findViewById<LinearLayout>(ViewIds.dateLayout).setBackground(
                    ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark))

            }
            else -> {
                requireView().findViewById<TextInputLayout>(ViewIds.frequencyDateEnd).error = null
                requireView().findViewById<LinearLayout>(ViewIds.dateLayoutEnd).setBackground(
                    ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark))

            }
        }
    }

    fun setupSummary(){
        // Builds the collapsed step 2 summary and the step 3 heading from string resources,
        // wrapping the step 3 text in Spanish question marks.
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text = "2". plus(". ").plus(this.requireContext().getString(R.string.tv_datos_vaquita))
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text = sharedViewModel.state.accountCard
        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text =  getString(R.string.tv_monto_vaquita) + " " + sharedViewModel.state.amount
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = "3. ¿".plus(this.requireContext().getString(R.string.lbl_time_resume)). plus("?")
        // Tapping the step 2 summary pops the back stack, returning to the previous step.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
    }

    /**
     * Styles the shared toolbar for this step: it hides the subtitle, sets the status bar colour
     * and title, and turns the close icon into a back arrow that triggers the activity's back
     * handling.
     */
    fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2,0)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.tv_new_option_vaquita)
        // themePosition 0 selects the light resources, any other value the dark ones, as in the
        // other background switches here.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0)  R.color.bluish_green_two else R.color.sds_color_navbar_dark))
        val mImageView = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        mImageView.setImageResource(R.drawable.ic_back_light_icon)
        mImageView.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // The progress bar must exist in this layout; the lookup is not null-checked here, unlike
        // in onResume.
        val progressBar: ProgressBar = requireView().findViewById(ViewIds.progressBar)
        setProgressBarColor(
            progressBar,
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )
    }

    /**
     * Each observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
     * Each result is copied into the shared state, where later steps can read it, and any
     * exception while updating is caught and dropped.
     */
    fun observeViewModel() {
        // Each new reminder option list replaces the reminder spinner's adapter, which resets its
        // selection to the list's first item.
        _viewModelVaquita.frequencyItems.observe(viewLifecycleOwner, Observer { items ->
            items?.let {
                try {
                    requireView().findViewById<Spinner>(ViewIds.spnReminderSpn).adapter = SimpleSpinnerAdapter(requireActivity(), it)
                } catch (e: Exception) {
                }
            }
        })
        // Stores the computed reminder date and shows it in the next-reminder label.
        _viewModelVaquita.reminderDate.observe(viewLifecycleOwner, Observer { items ->
            items?.let {
                try {
                    sharedViewModel.state.reminderDate = items
                    requireView().findViewById<TextView>(ViewIds.lblNextRemider).setVisibility(View.VISIBLE)
                    requireView().findViewById<TextView>(ViewIds.lblNextRemider).setText(getString(R.string.lbl_next_date_reminder, items))
                } catch (e: Exception) {
                }
            }
        })
        // The payment date is only stored in shared state; nothing on this screen displays it.
        _viewModelVaquita.paymentDate.observe(viewLifecycleOwner, Observer { items ->
            items?.let {
                try {
                    sharedViewModel.state.paymentDate = items

                } catch (e: Exception) {

                }
            }
        })



        // Stores the computed end date and shows it, formatted, in the end date label.
        _viewModelVaquita.endDate.observe(viewLifecycleOwner) { items ->
            if (items != null) {
                try {
                    sharedViewModel.state.endDate = items
                    requireView().findViewById<TextView>(ViewIds.tvFinVaquita).setVisibility(View.VISIBLE)
                    requireView().findViewById<TextView>(ViewIds.tvFinVaquita).setText(
                        getString(R.string.lbl_end_date_vaq, items)
                    )

                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Called first in onViewCreated, so every view creation starts from reset shared state.
     */
    fun resetForm(){
        sharedViewModel.state.reset();
    }
}
