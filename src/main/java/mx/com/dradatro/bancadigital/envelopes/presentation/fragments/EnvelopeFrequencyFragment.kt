/*
 * Drives one step of an envelope setup flow in which the user picks a frequency, a start date and
 * an amount to set aside, with a summary row of the previous step above. onViewCreated copies the
 * fragment arguments into fields, fills the frequency spinner from the catalog argument and wires
 * every listener; the close button and submit path read those fields afterwards. On submit, three
 * validators mark each bad field and, only when all pass, the values go to the host activity
 * through OnEnvelopeConfiguredListener, which onAttach captures. The date picker offers the same
 * one-to-thirty-day window that validateStartDate enforces, so picked dates normally pass.
 */
package mx.com.dradatro.bancadigital.envelopes.presentation.fragments

import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.adapters.MoneyFormatter as AmountFormatter
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.envelopes3.EnvelopeOperationPresenter
import ObmeVia.format2.StringFormatter
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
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
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalog
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesAnalyticsTracker
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesTracker
import mx.com.dradatro.bancadigital.envelopes.presentation.view.OperationEnvelopeView
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.util.DateInputFormatter
import mx.com.dradatro.bancadigital.utils.extensions.clearErrorOnTextChange
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiView

class EnvelopeFrequencyFragment : Fragment(), TiView,
        OperationEnvelopeView {

    /**
     * Set only in onAttach when the host activity implements the interface; it stays null
     * otherwise, and validateAndSubmit dereferences it with !! once validation passes.
     */
    private var listener: OnEnvelopeConfiguredListener? = null

    interface OnEnvelopeConfiguredListener {
        /**
         * Called once per successful submit; the arguments arrive in this order: amountEnvelope
         * parsed as Double, spinner label, spinner key, raw date text, raw amount-limit text.
         */
        fun onEnvelopeConfigured(typeEnvelope: Double, frequencyDescription: String, frequencyDay: String, startDate: String, amountLimit: String)
    }

    companion object{
        /**
         * Canonical class name, exposed through getTagName so other screens can look this fragment
         * up by tag.
         */
        private val tagValue: String? = EnvelopeFrequencyFragment::class.java.canonicalName
        fun getTagName(): String?  = tagValue
        fun newInstance() = EnvelopeFrequencyFragment()
    }

    private var originAccount : AccountProduct? = null
    /**
     * Flags below are filled from boolean arguments in onViewCreated and default to false when a
     * key is absent; together they pick the toolbar title, amount decoding and close-button
     * target.
     */
    private var isPayOrCashOutEnvelope: Boolean = false
    private var isNewEnvelopeFromButton: Boolean = false
    private var isEnvelopesFrequency: Boolean = false
    private var isPay: Boolean = false
    private var isProduct = false
    private lateinit var presenter: EnvelopeOperationPresenter
    /**
     * lateinit and only assigned when the catalog argument is present, so populateFrequencySpinner
     * must not run before onViewCreated has read the arguments.
     */
    private lateinit var listFrequencyCatalog: ArrayList<FrequencyCatalog>
    private var titleToolbar: String? = ""
    private var subtitleQuestion: String? = ""
    private var titleStepActual: String? = ""
    private var envelopeName: String? = ""
    /**
     * Holds the raw AMOUNT_ENVELOPE argument; in the pay or cash-out flow started without the
     * new-envelope button it is decoded only for display.
     */
    private var amountEnvelope: String = ""

    /**
     * Uses the fragment's own container id, so the fragment registered under fragmentName takes
     * this one's place; that fragment must already exist in the manager or the !! throws. With an
     * empty back stack there is nothing to return to, so the activity is finished instead.
     */
    private fun replaceFragment(fragmentName:String){
        val fm = requireActivity().supportFragmentManager
        if (fm.backStackEntryCount > 0) {
            fm.beginTransaction()
                .replace(id, fm.findFragmentByTag(fragmentName)!!).commit()
        } else {
            requireActivity().finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs a screen event first, before any view setup, each time the view is created.
        EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_50, "", "", "")
        this.presenter = EnvelopeOperationPresenter(this, requireContext())
        Utils.setStatusBarColor(requireActivity(),R.color.sds_color_secondary_statusbar2,0)
        // requireArguments is used here before the null-safe arguments block below, so the
        // fragment needs arguments; in theme mode 0 the COLOR_TB resource colours the root, any
        // other mode uses the dark navbar colour.
        requireView().findViewById<ConstraintLayout>(R.id.root_container).setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themeMode == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark))
        arguments?.let{
            titleToolbar                    = it.getString("TITLE_TOOLBAR")
            subtitleQuestion                = it.getString("SUBTITLE_QUESTION")
            titleStepActual                 = it.getString("TITLE_STEP_ACTUAL")
            envelopeName                    = it.getString("ENVELOPE_NAME")
            // AMOUNT_ENVELOPE is mandatory: a missing key makes the !! throw while the view is
            // being built.
            amountEnvelope                  = it.getString("AMOUNT_ENVELOPE")!!
            originAccount                   = it.getParcelable("ORIGIN_ACCOUNT")
            isPayOrCashOutEnvelope          = it.getBoolean("IS_PAY_OR_CASH_OUT_ENVELOPE")
            isNewEnvelopeFromButton         = it.getBoolean("IS_NEW_ENVELOPE_FROM_BUTTON")
            isEnvelopesFrequency            = it.getBoolean("IS_ENVELOPES_FREQUENCY")
            isPay                           = it.getBoolean("IS_PAY")
            isProduct                       = it.getBoolean("IS_PRODUCTO")
            // Left unassigned when the list is missing, which keeps listFrequencyCatalog
            // uninitialised.
            it.getParcelableArrayList<FrequencyCatalog>("LIST_FREQUENCY_CATALOG")?.let { result -> listFrequencyCatalog = result }

            if(isPayOrCashOutEnvelope && !isNewEnvelopeFromButton){ amountEnvelope = it.getString("AMOUNT_ENVELOPE")!! }
        }

        requireView().findViewById<LinearLayout>(R.id.last_step_layout).elevation = 5f
        // A new envelope started from the button shows a fixed title and ignores TITLE_TOOLBAR.
        requireView().findViewById<TextView>(R.id.tv_title_bar).text = if(!isNewEnvelopeFromButton) titleToolbar else "Nuevo sobre"
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txt_title_last_step).text = subtitleQuestion
        requireView().findViewById<TextView>(R.id.txt_title_actual_step).text = titleStepActual
        requireView().findViewById<FloatingActionButton>(R.id.btn_search_actual_step).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txt_account_card_last_step).visibility = View.GONE
        // Text is set even though the view was just hidden, so it is ready if visibility changes.
        requireView().findViewById<TextView>(R.id.txt_account_card_last_step).text = envelopeName
        requireView().findViewById<View>(R.id.include_flash_info_frequency).visibility = View.VISIBLE
        // The two amount branches are complementary: this one covers every case except pay or
        // cash-out not started from the button, and parses the argument directly, so it must be
        // numeric text.
        if (!isPayOrCashOutEnvelope || isNewEnvelopeFromButton) requireView().findViewById<TextView>(R.id.txt_amount_last_step).text = StringFormatter.formatUsdCurrency(amountEnvelope.toDouble())
        if (isPayOrCashOutEnvelope && !isNewEnvelopeFromButton) 
        {
            // In this flow the amount argument is encrypted
            requireView().findViewById<TextView>(R.id.txt_amount_last_step).text = StringFormatter.formatUsdCurrency((AmountFormatter.formatAmount(AesBase64Cipher.decrypt(amountEnvelope))).toDouble())
        }
        // Three colour resources come from arguments: COLOR_SB and COLOR_PB feed the progress bar
        // tint.
        requireView().findViewById<ProgressBar>(R.id.progressBar).setProgressBarColor(ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")), ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB")))
        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setImageResource(R.drawable.sds_icons_cerrar)
        // Close has three outcomes: a new envelope from a product screen finishes the activity, a
        // new envelope otherwise returns to the envelope list, pay or cash-out returns to the
        // operations screen, and everything else finishes the activity.
        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            if(isNewEnvelopeFromButton){
                if(isProduct){ requireActivity().finish() }else{
                    replaceFragment(FragmentEnvelopeList.getTagName()!!)
                }
            }else{
                if(isPayOrCashOutEnvelope){
                    replaceFragment(EnvelopeOperationsFragment.getTagName())
                }else{
                    requireActivity().finish()
                }
            }
        }
        // Back navigation is hidden in the pay or cash-out flow, matching the summary row below,
        // which also refuses to pop back in that flow.
        requireView().findViewById<ImageButton>(R.id.ib_back_last_step).visibility = if(isPayOrCashOutEnvelope) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener { validateAndSubmit() }

        requireView().findViewById<LinearLayout>(R.id.last_step_layout).setOnClickListener {
            if(!isPayOrCashOutEnvelope) { popBackStack() }
        }

        requireView().findViewById<TextView>(R.id.tv_flashbar_message_info_resume).text = "Puedes apagar el apartado automático desde la opción Editar de tu sobre."
        // Must run after the arguments block, which is where listFrequencyCatalog gets its value.
        populateFrequencySpinner()
        requireView().findViewById<Spinner>(R.id.spn_frequency_spn)?.let {
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // Only clears the error styling; choosing the placeholder again does not re-show
                // the error, which appears only when validateFrequency runs on submit.
                override fun onItemSelected(adapterView:AdapterView<*>?, view: View?, i: Int, l: Long) {
                    when(adapterView!!.id){
                        R.id.spn_frequency_spn->{
                            if(requireView().findViewById<Spinner>(R.id.spn_frequency_spn).selectedItem!=null){
                                val selection = requireView().findViewById<Spinner>(R.id.spn_frequency_spn).selectedItem as ClsItemsAdapter
                                val selected = selection.idItem
                                // "-1" is the key of the placeholder row added first by
                                // populateFrequencySpinner, so any other key is a real catalog
                                // entry.
                                if("-1"!= selected) {
                                    requireView().findViewById<TextView>(R.id.id_txv_error_spn).visibility = View.GONE
                                    requireView().findViewById<RelativeLayout>(R.id.id_rl_spinner).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                                }
                            }
                        }
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) { }
            }
        }
        requireView().findViewById<MoneyEditText>(R.id.id_edt_amount_limit).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            // The Next key on the amount field acts as submit; it returns true to consume the
            // action, while any other action returns false and keeps default handling.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when(actionId){
                    EditorInfo.IME_ACTION_NEXT->{
                        activity?.let {
                            KeyboardUtils.hideKeyboard(it)
                            validateAndSubmit()
                        }
                        return true
                    }
                }
                return false
            }
        })
        // Clears the amount error as soon as the user types, undoing what validateAmount set.
        requireView().findViewById<TextInputLayoutPerson>(R.id.til_amount_limit).clearErrorOnTextChange()
        setClickListeners()
    }

    private fun popBackStack(){
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * The three checks are stored in separate values before the && test so all of them run and
     * every invalid field shows its error at once; a short-circuit would stop at the first
     * failure.
     */
    private fun validateAndSubmit() {
        KeyboardUtils.hideKeyboard(requireActivity())
        val amount = validateAmount()
        val freq = validateFrequency()
        val date = validateStartDate()
        if (amount && freq && date) {
            // The spinner item is read twice for label and key; both reads see the same selection
            // because nothing changes it in between.
            listener!!.onEnvelopeConfigured(
                amountEnvelope.toDouble(),
                (requireView().findViewById<Spinner>(R.id.spn_frequency_spn)
                    .selectedItem as ClsItemsAdapter).description,
                (requireView().findViewById<Spinner>(R.id.spn_frequency_spn)
                    .selectedItem as ClsItemsAdapter).idItem,
                requireView().findViewById<EditText>(R.id.data_frequency_edittext).text.toString(),
                requireView().findViewById<MoneyEditText>(R.id.id_edt_amount_limit).text.toString()
            )
            // The success event is logged only after the listener call returns without throwing.
            EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_51, "", "", "")
        }
    }

    /**
     * Strips everything except digits and dots before parsing: "$1,250.50" becomes "1250.50" and
     * passes as 1250.5, while empty or unparseable text falls back to 0.0 and fails the
     * strictly-greater-than-zero test.
     */
    private fun validateAmount(): Boolean {
        val minAmount = 0
        val amountLimit = requireView().findViewById<MoneyEditText>(R.id.id_edt_amount_limit).text.replace(Regex("[^0-9\\.]"), "").toDoubleOrNull() ?: 0.0
        return if (amountLimit > minAmount) {
            requireView().findViewById<MoneyEditText>(R.id.id_edt_amount_limit).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            requireView().findViewById<TextInputLayoutPerson>(R.id.til_amount_limit).error = null
            true
        } else {
            requireView().findViewById<MoneyEditText>(R.id.id_edt_amount_limit).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            requireView().findViewById<TextInputLayoutPerson>(R.id.til_amount_limit).error = "Ingresa la cantidad a apartar."
            false
        }
    }

    /**
     * Fails in two cases: no selected item at all, as when the catalog was empty and no adapter
     * was set, or the placeholder with key "-1". Both paths apply the same error styling and move
     * focus to the spinner.
     */
    private fun validateFrequency(): Boolean {
        if(requireView().findViewById<Spinner>(R.id.spn_frequency_spn).selectedItem != null){
            if(requireView().findViewById<Spinner>(R.id.spn_frequency_spn).selectedItem != null){
                val selected = requireView().findViewById<Spinner>(R.id.spn_frequency_spn).selectedItem as ClsItemsAdapter
                if("-1"==selected.idItem){
                    requireView().findViewById<RelativeLayout>(R.id.id_rl_spinner).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                    requireView().findViewById<TextView>(R.id.id_txv_error_spn).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.id_txv_error_spn).text = "Elige una frecuencia."
                    requireView().findViewById<Spinner>(R.id.spn_frequency_spn).requestFocus()
                    return false
                }
            }
        }else{
            requireView().findViewById<RelativeLayout>(R.id.id_rl_spinner).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            requireView().findViewById<TextView>(R.id.id_txv_error_spn).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.id_txv_error_spn).text = "Elige una frecuencia."
            requireView().findViewById<Spinner>(R.id.spn_frequency_spn).requestFocus()
            return false
        }
        return true
    }

    /**
     * Text must first match two digits, two digits, four digits separated by slashes; a one-digit
     * day or month fails here and reaches the final else. A matching date then fails if before
     * DateInputFormatter's current date or after its nextMonthCalendar time, and passes otherwise,
     * restoring the normal background.
     */
    private fun validateStartDate(): Boolean {
        if (requireView().findViewById<EditText>(R.id.data_frequency_edittext).text.toString().matches(Regex("\\d{2}/\\d{2}/\\d{4}"))) {
            if (requireView().findViewById<EditText>(R.id.data_frequency_edittext).text.toString()
                    .isEmpty() || requireView().findViewById<EditText>(R.id.data_frequency_edittext).text.toString() == "DD/MM/AAAA"
            ) {
                requireView().findViewById<TextInputLayoutPerson>(R.id.frequency_date).error = "Elige una fecha de inicio."
                requireView().findViewById<LinearLayout>(R.id.date_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                return false
            } else if (DateInputFormatter().parseDate(requireView().findViewById<EditText>(R.id.data_frequency_edittext).text.toString())
                    .before(DateInputFormatter().getCurrentDate())
            ) {
                requireView().findViewById<TextInputLayoutPerson>(R.id.frequency_date).error = "Ingresa una fecha mayor a la fecha actual"
                requireView().findViewById<LinearLayout>(R.id.date_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                return false
            } else if (DateInputFormatter().parseDate(requireView().findViewById<EditText>(R.id.data_frequency_edittext).text.toString())
                    .after(DateInputFormatter().nextMonthCalendar.time)
            ) {
                requireView().findViewById<TextInputLayoutPerson>(R.id.frequency_date).error = "La fecha límite para programar es de 30 días."
                requireView().findViewById<LinearLayout>(R.id.date_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                return false
            } else {
                requireView().findViewById<TextInputLayoutPerson>(R.id.frequency_date).error = null
                requireView().findViewById<LinearLayout>(R.id.date_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                return true
            }
        } else {
            // The non-matching branch falls through to the shared return false below.
            requireView().findViewById<TextInputLayoutPerson>(R.id.frequency_date).error = "Elige una fecha de inicio."
            requireView().findViewById<LinearLayout>(R.id.date_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
        }
        return false
    }

    /**
     * Above API level M the dialog is built from the context alone; on older levels the
     * constructor is seeded with today's year, month and day from c. In both cases the chosen day
     * is written as dd/MM/yyyy, the same shape validateStartDate requires.
     */
    fun showDatePicker() {
        val c: Calendar = Calendar.getInstance()
        val datePickerDialog: DatePickerDialog
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            datePickerDialog = DatePickerDialog(requireContext())
            datePickerDialog.setOnDateSetListener { datePicker, year, month, day ->
                val newDate = Calendar.getInstance()
                // Starts from now and overwrites year, month and day, so the time of day is kept;
                // Calendar's zero-based month is passed straight through from the picker.
                newDate[year, month] = day
                val dateFormatter = SimpleDateFormat("dd/MM/yyyy")
                requireView().findViewById<EditText>(R.id.data_frequency_edittext).setText(dateFormatter.format(newDate.time).toString())
            }
        } else {
            datePickerDialog = DatePickerDialog(requireContext(), DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                    val newDate = Calendar.getInstance()
                    newDate[year, month] = day
                    val dateFormatter = SimpleDateFormat("dd/MM/yyyy")
                    requireView().findViewById<EditText>(R.id.data_frequency_edittext).setText(dateFormatter.format(newDate.time))
                }, c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH])
        }
        c.add(Calendar.MONTH, 0)
        // c is moved forward cumulatively: one day sets the earliest selectable date to tomorrow.
        c.add(Calendar.DAY_OF_MONTH, 1)
        datePickerDialog.datePicker.minDate = c.timeInMillis
        c.add(Calendar.MONTH, 0)
        // Another 29 days on top of the first gives a latest date thirty days from now, matching
        // the 30-day error message in validateStartDate.
        c.add(Calendar.DAY_OF_MONTH, 29)
        datePickerDialog.datePicker.maxDate = c.timeInMillis
        datePickerDialog.show()
    }

    /**
     * Builds the spinner rows: the placeholder with key "-1" first, then one row per catalog entry
     * with its description as label and its day as key; that key is later sent as frequencyDay. An
     * empty or missing catalog leaves the spinner without an adapter.
     */
    fun populateFrequencySpinner(){
        if(!this.listFrequencyCatalog.isNullOrEmpty()){
           val options: ArrayList<ClsItemsAdapter> = ArrayList()
            options.add(ClsItemsAdapter().withLabel("Selecciona una opción").withKey("-1"))

            for (i in this.listFrequencyCatalog.indices) {
                val frequencyCatalog : FrequencyCatalog  = this.listFrequencyCatalog[i]
                options.add(ClsItemsAdapter().withLabel(frequencyCatalog.description).withKey(frequencyCatalog.day))
            }

            requireView().findViewById<Spinner>(R.id.spn_frequency_spn).adapter = SimpleSpinnerAdapter(requireActivity(), options)
        }
    }

    /**
     * Both the date field and the calendar icon open the same picker, so the field itself is only
     * filled through the dialog's callback.
     */
    fun setClickListeners(){
        requireView().findViewById<EditText>(R.id.data_frequency_edittext)
            .setOnClickListener(
                View.OnClickListener { v: View? -> showDatePicker() })
        requireView().findViewById<ImageView>(R.id.iv_calendar)
            .setOnClickListener(View.OnClickListener { v: View? -> showDatePicker() })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener comes only from the host activity; a parent fragment implementing the
        // interface is not picked up.
        if (context is OnEnvelopeConfiguredListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_envelopes_frequency, container, false)
    }

    /**
     * Re-runs the progress animation on every resume, using step counts read from the
     * TOTAL_STEP_PB and NUM_STEP_PB arguments; it is skipped when there are no arguments.
     */
    override fun onResume() {
        super.onResume()
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        if (progressBar != null) {
            if (arguments != null) {
                Utils.animateProgress(progressBar, requireArguments().getInt("TOTAL_STEP_PB"), requireArguments().getInt("NUM_STEP_PB"), false, false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
