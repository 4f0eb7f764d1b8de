/*
 * Shows a form for adding, viewing or editing one beneficiary: names, birth date, relationship and
 * percentage. It reads its setup from the fragment arguments, fills the fields when opened to
 * query or edit, and lists the relationships in a spinner that starts with a "Selecciona"
 * placeholder. On Continue, validateForm checks each field and marks the bad ones. saveBeneficiary
 * then builds a Beneficiary from the fields, adds or replaces it in the list passed in, and sends
 * the whole list to the host activity. The host is captured in onAttach and released in onDetach,
 * so saving reaches the host only while the fragment is attached.
 */
package ObmeVia.beneficiaries

import ObmeVia.input.DateTextWatcher
import ObmeVia.Watchers.MaxPercentageWatcher
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.beneficiaries2.BeneficiaryContract
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.Parentesco
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bancadigital.utils.extensions.clearErrorOnTextChange
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiView
import org.apache.commons.lang3.StringUtils
import org.joda.time.DateTime

class BeneficiaryFormFragment : Fragment(), TiView, View.OnClickListener,
    AdapterView.OnItemSelectedListener {

    companion object {
        /**
         * The canonical class name; the tag property below returns this same value.
         */
        val TAG = BeneficiaryFormFragment::class.java.canonicalName
        val tag: String
            get() = TAG
    }

    private var beneficiary: Beneficiary? = null
    /**
     * Filled from the "Parentescos" argument. setupViews builds the spinner entries from it and
     * dereferences it with !!, so it must be supplied.
     */
    private var relationships: ArrayList<Parentesco>? = null
    /**
     * The host activity, set in onAttach and cleared in onDetach; saveBeneficiary sends the
     * updated list through it.
     */
    private var navigation: BeneficiaryContract.BeneficiariesLoadListener? = null

    private var isOpening = false
    private var isQueryOrEdit = false
    private var isSavingsBox = false
    /**
     * Key of the chosen spinner entry, parsed to an int. The placeholder's key is "-1", so it
     * holds -1 until a real relationship is picked.
     */
    private var selectedRelationshipId = 0
    /**
     * Index in beneficiaries that is overwritten when an existing beneficiary is saved in query or
     * edit mode.
     */
    private var benefitId = 0
    private var isNewForComplete = false
    /**
     * Upper limit for the percentage in validateForm. It stays 100 unless MAX_PERCENTAGE says
     * otherwise.
     */
    private var maxPercentage = 100

    /**
     * The list received as BENEFICIARIOS_LIST. saveBeneficiary adds or replaces one entry and
     * sends the whole list on.
     */
    private var beneficiaries = ArrayList<Beneficiary>()

    /**
     * Label of the selected spinner entry. The literal "Selecciona" marks the placeholder here, in
     * validateForm and in isFormFilled.
     */
    private var selectedRelationship = ""
    /**
     * Adapter position of the stored relationship. It is the list index plus one because position
     * 0 holds the placeholder.
     */
    private var selectedPosition = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_beneficiaries_form, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // The date watcher and the spinner listener are attached after setupViews, which has
        // already filled the fields and moved the spinner to the stored relationship.
        DateTextWatcher(requireView().findViewById(ViewIds.edt_date_of_birth), this, context)

        val spRelationships = requireView().findViewById<Spinner>(ViewIds.sp_relationship_beneficiaries_form)
        // This listener keeps selectedRelationship and selectedRelationshipId in step with the
        // spinner; both start at their defaults until it fires.
        spRelationships.onItemSelectedListener = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {

        // Hides the subtitle area of the toolbar on this screen.
        val contentMain = requireView().findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar)
        contentMain.visibility = View.GONE

        val btContinue = requireView().findViewById<Button>(ViewIds.btn_continue_beneficiares_form)
        btContinue.setOnClickListener(this)


        val etPercentage = requireView().findViewById<EditText>(ViewIds.edt_percent)

        // The watcher gets the MAX_PERCENTAGE argument directly, defaulting to 100 when it is
        // absent, the same value the field is set to below.
        MaxPercentageWatcher(etPercentage, arguments?.getInt("MAX_PERCENTAGE", 100) ?: 100)

        val backButton = requireView().findViewById<AppCompatImageView>(ViewIds.ic_back)
        backButton.setOnClickListener(this)

        clearErrorOnTextChange(
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_name_beneficiaries_form)
        )
        clearErrorOnTextChange(
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_last_name_beneficiaries_form)
        )
        clearErrorOnTextChange(
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_date_of_birth_beneficiaries_form)
        )
        clearErrorOnTextChange(
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_percent_beneficiarie_form)
        )


        // Every setting comes from the arguments. Without a bundle the flags keep their false
        // defaults and maxPercentage stays 100.
        arguments?.let {
            beneficiary = it.getParcelable("OBJ_BENEFICIARE")
            relationships = it.getParcelableArrayList("Parentescos")
            requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
                it.getString("TITLE_TOOLBAR")
            isOpening = it.getBoolean("IS_OPENING", false)
            isQueryOrEdit = it.getBoolean("IS_QUERY_OR_EDIT", false)
            maxPercentage = it.getInt("MAX_PERCENTAGE", 100)
            benefitId = it.getInt("ID_BENEFIT")
            isNewForComplete = it.getBoolean("IS_NEW_FOR_COMPLETE", false)
            isSavingsBox = it.getBoolean("IS_SAVINGS_BOX", false)

            it.getParcelableArrayList<Beneficiary>("BENEFICIARIOS_LIST")?.let {list ->
                beneficiaries.addAll(list)
            }

        }
        // Must run after beneficiary is read from the arguments, otherwise fillFields would find
        // nothing to show.
        if (isQueryOrEdit) {
            fillFields()
        }

        val spRelationships = requireView().findViewById<Spinner>(ViewIds.sp_relationship_beneficiaries_form)
        val itemAdapterList = ArrayList<ClsItemsAdapter>()
        // The placeholder occupies position 0, which shifts every relationship by one position in
        // the spinner.
        itemAdapterList.add(ClsItemsAdapter().withLabel("Selecciona").withKey("-1"))
        relationships!!.forEach {
            itemAdapterList.add(ClsItemsAdapter().withLabel(it.description).withKey(it.code))
        }
        spRelationships.adapter = SimpleSpinnerAdapter(requireActivity(), itemAdapterList)

        if (isQueryOrEdit) {
            // Compares the codes as integers, so "03" and "3" count as equal. A code that is not
            // numeric makes parseInt throw.
            relationships?.forEachIndexed { index, parentesco ->
                selectedPosition = index + 1
                if (Integer.parseInt(parentesco.code) == beneficiary?.idRelationship?.let { Integer.parseInt(it) }) {
                    spRelationships.setSelection(selectedPosition)
                    // The return leaves setupViews as well as the loop, so the close icon set
                    // below is applied only when no relationship matches.
                    return
                }
            }
        }
        backButton.setImageResource(R.drawable.sds_icons_cerrar)
    }

    @SuppressLint("SetTextI18n")
    private fun fillFields() {
        beneficiary?.run {
            requireView().findViewById<EditText>(ViewIds.edt_name).setText(names)
            requireView().findViewById<EditText>(ViewIds.edt_last_name).setText(lastName)
            requireView().findViewById<EditText>(ViewIds.edt_last_name_two).setText(secondLastName)
            requireView().findViewById<EditText>(ViewIds.edt_date_of_birth).setText(formatDate(birthday))
            requireView().findViewById<EditText>(ViewIds.edt_percent).setText("$percentage%")
        }
    }

    /**
     * Builds a Beneficiary from the current field values and merges it into beneficiaries.
     * Continue calls it only after validateForm passes; the accept button of showError calls it
     * directly.
     */
    private fun saveBeneficiary() {

        // The birth date is stored as typed, in dd/MM/yyyy, not in the ISO form that formatDate
        // reads. The relationship id is passed as a string.
        beneficiary = Beneficiary(
            requireView().findViewById<EditText>(ViewIds.edt_name).text.toString().trim(),
            requireView().findViewById<EditText>(ViewIds.edt_last_name).text.toString().trim(),
            requireView().findViewById<EditText>(ViewIds.edt_last_name_two).text.toString().trim(),
            requireView().findViewById<EditText>(ViewIds.edt_date_of_birth).text.toString().trim(),
            selectedRelationshipId.toString(),
            selectedRelationship,
            // the percentage text without its trailing "%"
            requireView().findViewById<EditText>(ViewIds.edt_percent).text.subSequence(
                0,
                requireView().findViewById<EditText>(ViewIds.edt_percent).length() - 1
            ).toString().trim()
        )

        beneficiary?.let {
            // When querying or editing a non-savings-box entry, the entry at benefitId is
            // replaced. With isNewForComplete the beneficiary is appended first, so if benefitId
            // equals the old size, the set replaces that appended element. In every other mode it
            // is simply appended.
            if (isQueryOrEdit && !isSavingsBox){
                if(isNewForComplete)
                    beneficiaries.add(it)
                beneficiaries[benefitId]  = it
            }else{
                beneficiaries.add(it)
            }
        }

        // The host gets the whole list, not just the saved beneficiary. If the fragment is
        // detached, navigation is null and nothing is sent.
        navigation?.onBeneficiariesLoaded(beneficiaries)
    }

    /**
     * Converts an ISO date to the form's pattern: "1990-05-12" parses as a LocalDate and becomes
     * "12/05/1990". Text that does not parse, such as a date already in dd/MM/yyyy, is returned
     * unchanged by the catch.
     */
    private fun formatDate(date: String?): String {
        val formatter = DateTimeFormatter.ofPattern("dd/MM/uuuu")
        try {
            val localAlarmDate = LocalDate.parse(date)
            return localAlarmDate.format(formatter).toString()
        }catch (e:Exception){
            return date!!
        }
    }

    /**
     * Checks every field instead of stopping at the first failure, so all invalid fields are
     * marked at once. Each failing field gets an error message and an error background chosen by
     * BadApplication.themeMode; each passing field has its error cleared and its background made
     * transparent. Returns true only when every check passes.
     */
    fun validateForm(): Boolean {
        var success = true
        val beginCalendar: Calendar = Calendar.getInstance(Locale.US)
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        // StringUtils.isEmpty is true only for zero length, so a name made only of spaces passes
        // here.
        if (StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.edt_name).text)) {
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_name_beneficiaries_form)
                .error = getString(R.string.name_null)
            requireView().findViewById<EditText>(ViewIds.edt_name).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                )
            success = false
        } else {
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_name_beneficiaries_form).error = null
            requireView().findViewById<EditText>(ViewIds.edt_name).background =
                ContextCompat.getDrawable(requireContext(), R.color.transparent)
        }

        if (StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.edt_last_name).text)) {
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_last_name_beneficiaries_form)
                .error = getString(R.string.last_name_null)
            requireView().findViewById<EditText>(ViewIds.edt_last_name).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                )
            success = false
        } else {
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_last_name_beneficiaries_form).error = null
            requireView().findViewById<EditText>(ViewIds.edt_last_name).background =
                ContextCompat.getDrawable(requireContext(), R.color.transparent)
        }


        // The regex checks only the layout, two digits, two digits and four digits separated by
        // slashes, not whether the date exists.
        if (requireView().findViewById<EditText>(ViewIds.edt_date_of_birth).text.isEmpty() ||
                !requireView().findViewById<EditText>(ViewIds.edt_date_of_birth).text.matches("\\d{2}/\\d{2}/\\d{4}".toRegex())) {
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_date_of_birth_beneficiaries_form)
                .error = getString(R.string.birthdate_null)
            requireView().findViewById<EditText>(ViewIds.edt_date_of_birth).background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
            )
            success = false
        } else {
            beginCalendar.time =
                dateFormat.parse(requireView().findViewById<EditText>(ViewIds.edt_date_of_birth).text.toString())
            // A birth date later than the moment exactly 18 years ago means the beneficiary is
            // under 18. A date one day short of that age is later than the cutoff and fails.
            if (beginCalendar.time.after(DateTime.now().plusYears(-18).toDate())) {
                requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_date_of_birth_beneficiaries_form)
                    .error = "El beneficiario debe ser mayor de edad"
                requireView().findViewById<EditText>(ViewIds.edt_date_of_birth).background = ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                )
                success = false
            } else {
                requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_date_of_birth_beneficiaries_form).error = null
                requireView().findViewById<EditText>(ViewIds.edt_date_of_birth).background =
                    ContextCompat.getDrawable(requireContext(), R.color.transparent)
            }
        }

        // Decides by the label, so any entry other than the "Selecciona" placeholder counts as a
        // chosen relationship.
        if (selectedRelationship != "Selecciona") {
            requireView().findViewById<RelativeLayout>(ViewIds.rl_relationship_beneficiaries_form).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_dark else R.drawable.sds_corner_edittext
                )
            requireView().findViewById<TextInputLayout>(ViewIds.til_relationship_beneficiaries_form).error = null
        } else {
            requireView().findViewById<RelativeLayout>(ViewIds.rl_relationship_beneficiaries_form).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                )
            requireView().findViewById<TextInputLayout>(ViewIds.til_relationship_beneficiaries_form)
                .error = "Es necesario seleccionar un parentesco"
            success = false
        }

        if (StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.edt_percent).text)) {
            requireView().findViewById<EditText>(ViewIds.edt_percent).background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
            )
            requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_percent_beneficiarie_form)
                .error = "Elige el porcentaje otorgado"
            success = false

        } else {
            // Drops the last character, expected to be the "%", before parsing: "25%" gives 25.
            // Text whose remainder is not an integer makes parseInt throw.
            if (Integer.parseInt(
                    requireView().findViewById<EditText>(ViewIds.edt_percent).text.subSequence(
                        0,
                        requireView().findViewById<EditText>(ViewIds.edt_percent).length() - 1
                    ).toString()
                ) == 0
            ) {
                requireView().findViewById<EditText>(ViewIds.edt_percent).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                    )
                requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_percent_beneficiarie_form)
                    .error = "Elige el porcentaje otorgado"
                success = false
            } else {
                // With maxPercentage 40, "50%" gives 50 > 40 and fails. This branch sets only the
                // error text and leaves the field background as it is.
                if (Integer.parseInt(
                        requireView().findViewById<EditText>(ViewIds.edt_percent).text.subSequence(
                            0,
                            requireView().findViewById<EditText>(ViewIds.edt_percent).length() - 1
                        ).toString()
                    ) > maxPercentage
                ) {
                    requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_percent_beneficiarie_form)
                        .error = "Sobrepasas el porcentaje que se puede asignar"
                    success = false
                } else {
                    requireView().findViewById<EditText>(ViewIds.edt_percent).background =
                        ContextCompat.getDrawable(requireContext(), R.color.transparent)
                }
            }
        }
        return success
    }

    /**
     * The msj text is shown in a dialog with accept and cancel buttons. Accept saves the
     * beneficiary without calling validateForm; cancel, or dismissing the dialog, just closes it.
     */
    fun showError(msj: String) {
        val dismissClickListener =
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }
        val dismissCancelListener =
            DialogInterface.OnCancelListener { dialog -> dialog.dismiss() }

        Utils.showAlertDialog(
            requireContext(),
            getString(R.string.app_name),
            msj,
            getString(R.string.btn_accept),
            { dialog, which ->
                saveBeneficiary()
                dialog.dismiss()
            }, getString(R.string.btn_cancel),
            dismissClickListener,
            dismissCancelListener
        )
    }

    // true while any required field is missing or still empty
    fun isFormFilled(): Boolean {

        // A null view, before onCreateView or after onDestroyView, counts as a missing field, so
        // the !! on the next check runs only once the view is known to exist.
        return view?.findViewById<EditText>(ViewIds.edt_name) == null ||
                view!!.findViewById<EditText>(ViewIds.edt_name).text.isEmpty() ||
                view?.findViewById<EditText>(ViewIds.edt_last_name) == null ||
                view!!.findViewById<EditText>(ViewIds.edt_last_name).text.isEmpty() ||
                view?.findViewById<EditText>(ViewIds.edt_date_of_birth) == null ||
                view!!.findViewById<EditText>(ViewIds.edt_date_of_birth).text.isEmpty() ||
                selectedRelationship == "Selecciona" ||
                view?.findViewById<EditText>(ViewIds.edt_percent) == null ||
                view!!.findViewById<EditText>(ViewIds.edt_percent).text.isEmpty()
    }

    /**
     * The host activity must implement BeneficiariesLoadListener; any other host makes attaching
     * fail with a RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is BeneficiaryContract.BeneficiariesLoadListener) throw RuntimeException(
            "$context must implement BeneficiaresViewV2.OnServiceUpdateNavigation"
        )
        navigation = context
    }

    override fun onDetach() {
        super.onDetach()
        navigation = null
    }

    override fun onClick(v: View?) {
        // The ids are compared against the same R.id values whose views got this listener in
        // setupViews. A null view matches no branch.
        when (v?.id) {
            // Closes the form by popping the activity's fragment back stack.
            R.id.ic_back -> requireActivity().supportFragmentManager.popBackStack()
            R.id.btn_continue_beneficiares_form -> {
                // Saving happens only when every field validates; otherwise the marked fields stay
                // on screen.
                if(validateForm()){
                    saveBeneficiary()
                }
            }

        }

    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The adapter holds ClsItemsAdapter entries, so the cast gives the label and key. For the
        // placeholder that is "Selecciona" and "-1".
        selectedRelationship = (parent?.getItemAtPosition(position) as ClsItemsAdapter).label
        selectedRelationshipId =
            Integer.parseInt((parent?.getItemAtPosition(position) as ClsItemsAdapter).key)

        // Only clears the relationship error when a real entry is chosen. Going back to the
        // placeholder leaves the field as it is until validateForm marks it.
        if (selectedRelationship != "Selecciona") {
            requireView().findViewById<RelativeLayout>(ViewIds.rl_relationship_beneficiaries_form).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_dark else R.drawable.sds_corner_edittext
                )
            requireView().findViewById<TextInputLayout>(ViewIds.til_relationship_beneficiaries_form).error = null
        }
    }

    /**
     * The stored label and id are left unchanged when the spinner loses its selection.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
