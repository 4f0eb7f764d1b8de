/*
 * Shows a form for a beneficiary's personal data and passes the filled-in record to the host
 * activity once every field passes validation. onAttach casts the host activity to
 * SucessBeneficiariesDataPerson, and onCreate reads the optional analytics category from the
 * arguments. onViewCreated then sets the texts, input watchers, relationship spinner and keyboard
 * chain, and it reads the arguments to decide whether the address row and the phone and email
 * sections are shown. A tap on continue first runs validateFields. When that passes, the click
 * handler converts the birthdate and percentage, builds a BeneficiariesItem and calls
 * onBeneficiaryAdded with the savingsBox flag, phone and email.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo.IME_ACTION_NEXT
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.input.DateTextWatcher
import ObmeVia.Watchers.MaxPercentageWatcher
import ObmeVia.adapters.SimpleSpinnerAdapter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.beneficiarios.BeneficiariesTracker as BeneficiariesAnalyticsTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.beneficiarios.BeneficiariesTracker
import mx.com.dradatro.bancadigital.configuration.data.model.BeneficiariesItem
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiView
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BeneficiariesDataPersonFragment : Fragment(), TiView {

    companion object {
        /**
         * canonicalName is nullable in Java, so the tag type is nullable too. onAttach uses it
         * when it logs a failed cast.
         */
        private val TAG: String? = BeneficiariesDataPersonFragment::class.java.canonicalName

        fun getLogTag(): String? {
            return TAG
        }

        /**
         * The instance is returned without arguments. onViewCreated and validateFields read
         * MAX_PERCENTAJE, CATALOGO_PARENTESCO, IS_DOMICIOLIO_EXISTENTE and IS_SAVINGS_BOX through
         * arguments!!, so the caller must set a Bundle before the view is created.
         */
        fun newInstance(): BeneficiariesDataPersonFragment {
            val fragment = BeneficiariesDataPersonFragment()
            return fragment
        }

        /** newInstance under the add screen's name. */
        fun getInstance(): BeneficiariesDataPersonFragment = newInstance()

    }

    /**
     * Sent to onBeneficiaryAdded. It is set to true by the IS_SAVINGS_BOX argument, and the
     * checkbox can switch it either way afterwards.
     */
    private var savingsBox = false
    /**
     * Sent with both analytics events. It stays null when the argument is absent.
     */
    private var nameAccountAsCategory: String? = null

    /**
     * Stays null if the host activity does not implement the interface. A valid submit then builds
     * the item but delivers it nowhere, because the call uses ?.
     */
    private var listener: SucessBeneficiariesDataPerson? = null
    /**
     * This list belongs to the fragment instance, not the view, so it survives when the view is
     * destroyed and recreated. The size check in onViewCreated stops the placeholder and catalog
     * from being added a second time.
     */
    private var parentescoItems: MutableList<ClsItemsAdapter> = mutableListOf()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failed cast is only logged, so attaching still succeeds and listener stays null.
        try {
            listener = activity as SucessBeneficiariesDataPerson
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no arguments were set, nameAccountAsCategory stays null.
        arguments?.let {
            nameAccountAsCategory = it.getString("NAME_ACCOUNT_AS_CATEGORY")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_beneficiaries_data_person, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar colour is applied to the host activity, so it also affects the activity's
        // other screens.
        val acticity= activity!!
        Utils.setStatusBarColor(acticity, R.color.notification_bar_dark_green, 0)
        context?.let {
            // The screen event fires each time the view is created, for example again on return
            // from the back stack.
            val tracker = BeneficiariesAnalyticsTracker(it)
            tracker.trackEvent(BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_FORM_SCREEN, nameAccountAsCategory)
        }
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Datos personales"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = "Ingresa los datos de tu beneficiario."
        requireView().findViewById<Button>(ViewIds.btnContinue).text = "CONTINUAR"
        // The progress bar and the secondary button in the shared layout are not used by this
        // form, so both are hidden.
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE;

        requireView().findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            // Close finishes the whole host activity rather than only removing this fragment.
            activity!!.finish()
        }

        // The button event is tracked before validation, so a tap that fails validation is still
        // counted.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {

            context?.let {
                val tracker = BeneficiariesAnalyticsTracker(it)
                tracker.trackEvent(BeneficiariesTracker.BeneficiariesTrackerEvent.BENEFICIARY_FORM_BTN, nameAccountAsCategory)
            }

            if (validateFields()) {
                // validateFields has already accepted the text with a strict dd/MM/yyyy parse, so
                // this parse only reformats it. For example, "05/03/1990" becomes "1990-03-05".
                val backendFormat = SimpleDateFormat("yyyy-MM-dd", Locale("es", "ES"))
                val currentFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
                val dateFormated = backendFormat.format(currentFormat.parse(requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).text.toString()))

                // The result is the selected item's idItem, or "" when the spinner has no
                // selection. The "Selecciona" placeholder, whose id is "-1", never gets this far,
                // because validateFields rejects it by its label.
                val idParentesco = requireView().findViewById<Spinner>(ViewIds.dataPersonParentescoSpinner).let {
                    when {
                        it.selectedItem != null -> (it.selectedItem as ClsItemsAdapter).idItem
                        else -> ""
                    }
                }
                val name =  requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext).text.toString()
                val app =  requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).text.toString()
                val apm =  requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext).text.toString()
                // The "%" sign and surrounding spaces are removed before the number is read, so
                // "25 %" gives 25. validateFields only checks that this field is not empty.
                val porcentaje =  requireView().findViewById<EditText>(ViewIds.dataPersonPercentageEdittext).text.toString().replace("%","").trim().toInt()
                val beneficiarieItem = BeneficiariesItem(name,app,apm,dateFormated,idParentesco, porcentaje)

                // Spaces are removed from the phone, so "55 1234 5678" is sent as "5512345678". In
                // savings box mode the phone and email fields are hidden and not validated, but
                // their current text is still passed on.
                listener?.onBeneficiaryAdded(beneficiarieItem, savingsBox, requireView().findViewById<EditText>(ViewIds.phoneBeneficiarieEdittext).text.toString().replace(" ",""), requireView().findViewById<EditText>(ViewIds.emailBeneficiarieEdittext).text.toString())
            }
        }

        // Set Text Watchers
        PhoneNumberTextWatcher.Factory.create(requireView().findViewById<EditText>(ViewIds.phoneBeneficiarieEdittext), context!!).also {
            // The factory builds the watcher, and it only takes effect once it is registered on
            // the field here.
            requireView().findViewById<EditText>(ViewIds.phoneBeneficiarieEdittext).addTextChangedListener(it)
        }

        // The watcher is not stored, so any effect it has on the field comes from its constructor.
        DateTextWatcher(requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext), this, context)

        // Bundle.getInt returns 0 when MAX_PERCENTAJE is missing, so that value is what the
        // watcher then receives. The watcher object is not kept.
        MaxPercentageWatcher(requireView().findViewById<EditText>(ViewIds.dataPersonPercentageEdittext), arguments!!.getInt("MAX_PERCENTAJE"))

        // The placeholder goes first, so it is the spinner's initial selection. The catalog items
        // follow in the order given.
        if (parentescoItems.size == 0) {
            parentescoItems.add(ClsItemsAdapter().withLabel("Selecciona").withIdItem("-1"))
            parentescoItems.addAll(arguments!!.getParcelableArrayList<ClsItemsAdapter>("CATALOGO_PARENTESCO") as ArrayList<ClsItemsAdapter>)
        }

        // The adapter wraps the shared list itself, so refreshSpinner makes it show the current
        // contents.
        requireView().findViewById<Spinner>(ViewIds.dataPersonParentescoSpinner).adapter = SimpleSpinnerAdapter(activity!!, parentescoItems)
        refreshSpinner(requireView().findViewById<Spinner>(ViewIds.dataPersonParentescoSpinner))

        // The row holding the account holder's address checkbox is shown only when the argument
        // says an existing address is present.
        if (!arguments!!.getBoolean("IS_DOMICIOLIO_EXISTENTE")) {
            requireView().findViewById<LinearLayout>(ViewIds.checkDireccionTitular).setVisibility(View.GONE)
        }

        // Savings box mode changes the button label and hides the contact sections. validateFields
        // skips the phone and email checks when it reads the same argument, so hidden fields
        // cannot block a submit.
        if (arguments!!.getBoolean("IS_SAVINGS_BOX")
        ) {
            savingsBox = true
            requireView().findViewById<Button>(ViewIds.btnContinue).text = "AGREGAR"

            //Ocultar secciones de teléfono y email
            requireView().findViewById<TextView>(ViewIds.tvEmailBeneficiarie).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(ViewIds.emailBeneficiarieTextinput).visibility = View.GONE

            requireView().findViewById<TextView>(ViewIds.tvPhoneBeneficiarie).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(ViewIds.phoneBeneficiarieTextinput).visibility = View.GONE
        }

        // The checkbox changes only savingsBox and the button label. Phone and email stay visible
        // and are still validated, because that depends on the IS_SAVINGS_BOX argument and not on
        // this flag.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.checkBox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                savingsBox = true
                requireView().findViewById<Button>(ViewIds.btnContinue).text = "AGREGAR"
            } else {
                savingsBox = false
                requireView().findViewById<Button>(ViewIds.btnContinue).text = "CONTINUAR"
            }
        }

        // Each field's Next action moves focus along the chain name, first surname, second
        // surname, birthdate, relationship spinner. Returning true consumes the action, and any
        // other action returns false so the keyboard's default handling still runs.
        requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext).setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                IME_ACTION_NEXT -> {
                    requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).requestFocus()
                    return@setOnEditorActionListener  true
                }
                else -> return@setOnEditorActionListener  false
            }
        }
        requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                IME_ACTION_NEXT -> {
                    requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext).requestFocus()
                    return@setOnEditorActionListener  true
                }
                else -> return@setOnEditorActionListener  false
            }
        }
        requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext).setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                IME_ACTION_NEXT -> {
                    requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).requestFocus()
                    return@setOnEditorActionListener  true
                }
                else -> return@setOnEditorActionListener  false
            }
        }
        requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                IME_ACTION_NEXT -> {
                    requireView().findViewById<Spinner>(ViewIds.dataPersonParentescoSpinner).requestFocus()
                    return@setOnEditorActionListener  true
                }
                else -> return@setOnEditorActionListener  false
            }
        }
        requireView().findViewById<EditText>(ViewIds.dataPersonPercentageEdittext).setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                IME_ACTION_NEXT -> {
                    // Next on the percentage field submits through performClick, so it runs the
                    // same tracking and validation as tapping the button.
                    requireView().findViewById<Button>(ViewIds.btnContinue).performClick()
                    return@setOnEditorActionListener  true
                }
                else -> return@setOnEditorActionListener  false
            }
        }
    }

    /**
     * The cast needs the spinner's adapter to be a BaseAdapter. SimpleSpinnerAdapter is set just
     * before the first call.
     */
    private fun refreshSpinner(spinner: Spinner) {
        (spinner.adapter as BaseAdapter).notifyDataSetChanged()
    }

    /**
     * Runs every check in order: name, first surname, second surname, birthdate, relationship,
     * then phone and email unless in savings box mode, then percentage. It does not stop at the
     * first failure, so the user sees all errors at once. Each failing check shows an error and an
     * error background, and each passing check clears them. The method returns false if any check
     * failed.
     */
    private fun validateFields(): Boolean {
        var isValid = true
        // Only text fields are added here, so the relationship spinner and the phone field request
        // focus themselves instead.
        val invalidViews: MutableList<View> = ArrayList()
        // The calendar only holds the parsed birthdate, so Locale.US does not change which dates
        // are accepted.
        val calendar = Calendar.getInstance(Locale.US)
        val currentFormat = SimpleDateFormat("dd/MM/yyyy")
        // Strict parsing makes the regex branch below reject dates that do not exist. The same
        // formatter does the second parse at the adult check.
        currentFormat.isLenient = false

        when {
            // StringUtils.isEmpty is true only for null or zero-length text, so a name made only
            // of spaces passes.
            org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext).text) -> {
                requireView().findViewById<TextInputLayout>(ViewIds.dataPersonNameTextinput).apply {
                    error = getString(R.string.name_null)
                }
                requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext).let {
                    // The error background has two variants chosen by BadApplication.themePosition.
                    // The zero case uses the plain drawable and any other value uses the dark one.
                    // The same choice is repeated in every check below.
                    it.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                }
                invalidViews.add(requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext))
                isValid = false
            }
            else -> {
                requireView().findViewById<TextInputLayout>(ViewIds.dataPersonNameTextinput).apply {
                    error = null
                }
                requireView().findViewById<EditText>(ViewIds.dataPersonNameEdittext).let {
                    // A valid text field gets a transparent background. The spinner, phone and
                    // email restore a themed corner drawable instead.
                    it.background = ContextCompat.getDrawable(context!!, R.color.transparent)
                }
            }
        }

        when {
            org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).text) -> {
                requireView().findViewById<TextInputLayout>(ViewIds.dataPersonAppTextinput).apply {
                    error = getString(R.string.last_name_null)
                }
                requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).let {
                    it.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                }
                invalidViews.add(requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext))
                isValid = false
            }
            else -> {
                requireView().findViewById<TextInputLayout>(ViewIds.dataPersonAppTextinput).apply {
                    error = null
                }
                requireView().findViewById<EditText>(ViewIds.dataPersonAppEdittext).let {
                    it.background = ContextCompat.getDrawable(context!!, R.color.transparent)
                }
            }
        }
        when {
            org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext).text) -> {
                requireView().findViewById<TextInputLayout>(ViewIds.dataPersonApmTextinput).apply {
                    error = getString(R.string.last_name2_null)
                }
                requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext).let {
                    it.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                }
                invalidViews.add(requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext))
                isValid = false
            }
            else -> {
                requireView().findViewById<TextInputLayout>(ViewIds.dataPersonApmTextinput).apply {
                    error = null
                }
                requireView().findViewById<EditText>(ViewIds.dataPersonApmEdittext).let {
                    it.background = ContextCompat.getDrawable(context!!, R.color.transparent)
                }
            }
        }
        when {
            // The regex checks the shape, and the strict parse rejects a value such as
            // "31/02/1990" that has the right shape but is not a real date.
            requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).text.toString().let { it.isEmpty() || !it.matches(Regex("\\d{2}/\\d{2}/\\d{4}")) || runCatching { currentFormat.parse(it) }.isFailure } -> {
                requireView().findViewById<TextInputLayout>(ViewIds.dataPersonBirthdateTextinput).apply {
                    error = getString(R.string.birthdate_null)
                }
                requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).let {
                    it.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                }
                invalidViews.add(requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext))
                isValid = false
            }
            else -> {
                // This parse cannot fail here, because the branch above has already accepted the
                // same text with the same strict formatter.
                calendar.time = currentFormat.parse(requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).text.toString())
                when {
                    // The parsed date falls at midnight, while the cutoff is now minus 18 years
                    // and keeps the current time of day. A person whose eighteenth birthday is
                    // today therefore passes, and one whose birthday is tomorrow fails.
                    calendar.time.after(DateTime.now().plusYears(-18).toDate()) -> {
                        requireView().findViewById<TextInputLayout>(ViewIds.dataPersonBirthdateTextinput).apply {
                            error = "El beneficiario debe ser mayor de edad"
                        }
                        requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).let {
                            it.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                        }
                        invalidViews.add(requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext))
                        isValid = false
                    }
                    else -> {
                        requireView().findViewById<TextInputLayout>(ViewIds.dataPersonBirthdateTextinput).apply {
                            error = null
                        }
                        requireView().findViewById<EditText>(ViewIds.dataPersonBirthdateEdittext).let {
                            it.background = ContextCompat.getDrawable(context!!, R.color.transparent)
                        }
                    }
                }
            }
        }
        when {
            // If the spinner has no selected item, this check does nothing and isValid is left
            // unchanged.
            requireView().findViewById<Spinner>(ViewIds.dataPersonParentescoSpinner).selectedItem != null -> when {
                // The placeholder is recognised by its "Selecciona" label, not by its "-1" id.
                requireView().findViewById<Spinner>(ViewIds.dataPersonParentescoSpinner).selectedItem.let {
                    ((it as ClsItemsAdapter)).label == "Selecciona"
                } -> {
                    requireView().findViewById<RelativeLayout>(ViewIds.rlSpinner).let {
                        it.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                    }
                    // Focus is requested from touch mode so the spinner can take it. The first
                    // entry of invalidViews can take it back at the end.
                    requireView().findViewById<Spinner>(ViewIds.dataPersonParentescoSpinner).requestFocusFromTouch()
                    requireView().findViewById<TextInputLayout>(ViewIds.dataPersonParentescoTil).apply {
                        error = "Es necesario seleccionar un Parentesco"
                    }
                    isValid = false
                }
                else -> {
                    requireView().findViewById<RelativeLayout>(ViewIds.rlSpinner).let {
                        it.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    }
                    requireView().findViewById<TextInputLayout>(ViewIds.dataPersonParentescoTil).apply {
                        error = null
                    }
                }
            }
        }
        // The phone and email checks depend on the argument, not on savingsBox, so the checkbox
        // never turns them off.
        if (!arguments!!.getBoolean("IS_SAVINGS_BOX")) {
            when {
                // Only the digits are counted, and there must be exactly 10. For example, "55 1234
                // 5678" has 10 digits and passes, while "55 1234 567" has 9 and fails.
                PhoneNumberTextWatcher.Factory.stripNonDigits(requireView().findViewById<EditText>(ViewIds.phoneBeneficiarieEdittext).text.toString()).length != 10 -> {
                    requireView().findViewById<TextInputLayout>(ViewIds.phoneBeneficiarieTextinput).apply {
                        error = getString(R.string.phonenumber_null)
                    }
                    requireView().findViewById<LinearLayout>(ViewIds.phoneBeneficiarieLayout).let {
                        it.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                    }
                    requireView().findViewById<EditText>(ViewIds.phoneBeneficiarieEdittext).requestFocus()
                    isValid = false
                }
                else -> {
                    requireView().findViewById<LinearLayout>(ViewIds.phoneBeneficiarieLayout).let {
                        it.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    }
                    requireView().findViewById<TextInputLayout>(ViewIds.phoneBeneficiarieTextinput).apply {
                        error = null
                    }
                }
            }
            when {
                // An empty email and a malformed one show the same message. Only the empty case
                // skips the pattern match.
                org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.emailBeneficiarieEdittext).text) -> {
                    requireView().findViewById<TextInputLayout>(ViewIds.emailBeneficiarieTextinput).apply {
                        error = getString(R.string.error_email)
                    }
                    requireView().findViewById<EditText>(ViewIds.emailBeneficiarieEdittext).let {
                        it.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                    }
                    invalidViews.add(requireView().findViewById<EditText>(ViewIds.emailBeneficiarieEdittext))
                    isValid = false
                }
                else -> when {
                    // android.util.Patterns.EMAIL_ADDRESS decides whether the text has the shape
                    // of an email address.
                    android.util.Patterns.EMAIL_ADDRESS.matcher(requireView().findViewById<EditText>(ViewIds.emailBeneficiarieEdittext).text).matches() -> {
                        requireView().findViewById<TextInputLayout>(ViewIds.emailBeneficiarieTextinput).apply {
                            error = null
                        }
                        requireView().findViewById<EditText>(ViewIds.emailBeneficiarieEdittext).let {
                            it.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                        }
                    }
                    else -> {
                        requireView().findViewById<TextInputLayout>(ViewIds.emailBeneficiarieTextinput).apply {
                            error = getString(R.string.error_email)
                        }
                        requireView().findViewById<EditText>(ViewIds.emailBeneficiarieEdittext).let {
                            it.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                        }
                        invalidViews.add(requireView().findViewById<EditText>(ViewIds.emailBeneficiarieEdittext))
                        isValid = false
                    }
                }
            }
        }
        when {
            // Only emptiness is checked, and only the background marks the error, because this
            // field gets no TextInputLayout message.
            org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.dataPersonPercentageEdittext).text) -> {

                requireView().findViewById<EditText>(ViewIds.dataPersonPercentageEdittext).let {
                    it.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                }
                invalidViews.add(requireView().findViewById<EditText>(ViewIds.dataPersonPercentageEdittext))
                isValid = false
            }
            else -> {
                requireView().findViewById<EditText>(ViewIds.dataPersonPercentageEdittext).let {
                    it.background = ContextCompat.getDrawable(context!!, R.color.transparent)
                }
            }
        }
        // Focus goes to the first failing text field in check order. This can replace focus that
        // the spinner or phone check requested earlier.
        if (invalidViews.size > 0) invalidViews[0].requestFocus()
        return isValid

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The host activity must implement this to receive the beneficiary, the savings box flag, the
     * phone with spaces removed, and the email as typed.
     */
    interface SucessBeneficiariesDataPerson {
        fun onBeneficiaryAdded(beneficiarie: BeneficiariesItem, savingsBox: Boolean, phone: String, email: String)
    }

}
