/*
 * Collects the details of a deposit voucher as the second step of a deposit clarification flow,
 * checks them and hands them to the host activity. The fragment reads a string map, a
 * source-operation code and the previous step's title and subtitle from its arguments. It prefills
 * the form from the map when the map has entries, and it adapts the branch or ATM field to the
 * source operation. On submit, validateForm checks the five fields and writes each accepted value
 * back into that same map. Only when every field passes does the map go to the host through
 * VoucherActions.onSubmit.
 */
package ObmeVia.deposit

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarifications.utils.ClarificationHelper
import mx.com.dradatro.bancadigital.clarifications.utils.DateMaskTextWatcher
import mx.com.dradatro.bancadigital.clarifications.utils.HourTextWatcher
import mx.com.dradatro.bancadigital.clarifications.utils.SourceOperation
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.analytics.ClarificationDepositTracker
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.analytics.DepositTrackerImpl
import mx.com.dradatro.bancadigital.common.util.ResourceUtil
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class DepositVoucherFragment : Fragment() {

    /**
     * Filled in onViewCreated from the DATA_VOUCHER argument. It is the same map that validateForm
     * updates and onSubmit hands over, so after a failed submit it still holds the values of the
     * fields that passed.
     */
    private lateinit var voucherData: HashMap<String, String>
    /**
     * Null when the host context does not implement VoucherActions; then the close and submit taps
     * reach nobody, because both calls use the safe-call operator.
     */
    private var listener: VoucherActions? = null
    /**
     * Read with Bundle.getInt, which yields 0 when the key is absent; it is null only when there
     * are no arguments at all. It is compared against SourceOperation values to pick labels,
     * filters, messages and validation rules.
     */
    private var sourceOperation: Int? = null

    /**
     * Implemented by the host activity: onClose ends the flow, and onSubmit receives the voucher
     * map only after validateForm has returned true.
     */
    interface VoucherActions {
        fun onClose()
        fun onSubmit(voucherData: HashMap<String, String>)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as VoucherActions
        } catch (e: ClassCastException) {
            // La actividad no implementa VoucherActions
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_clarification_info_voucher, container, false)

    //Cuando regresas de la vista siguiente se actualiza el progres bar
    override fun onResume() {
        super.onResume()
        Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBar),4,2,false,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The two tracking events mark the ends of this step: TAG_9 fires when the view is built,
        // and TAG_10 fires in the submit handler only after validation passes.
        DepositTrackerImpl(requireContext()).trackerClarificationDepositEvent(
            ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_9
        )

        // The cast throws if DATA_VOUCHER is missing, because a null value cannot be cast to the
        // non-null HashMap type. An empty map is allowed and only skips the prefill below.
        voucherData = arguments?.getSerializable("DATA_VOUCHER") as HashMap<String, String>
        sourceOperation = arguments?.getInt("SOURCE_OPERATION")

        // Status bar and progress bar colours come from the secondary palette whatever
        // themePosition is; only the root background follows the theme.
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        // A themePosition of 0 selects the light palette. Any other value selects the dark one,
        // matching the drawable choice used in validateForm.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).
        setBackgroundColor(ContextCompat.getColor(requireContext(),if(BadApplication.themePosition==0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark))

        setProgressBarColor(requireView().findViewById(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(),R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(),R.color.sds_color_secondary_progress2))

        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.txt_title_request_clarification)
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text=getString(R.string.txt_step_two_clarification_deposit)
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
        // requireArguments throws when the fragment has no arguments. The two strings summarise
        // the previous step, which the lastStepLayout tap below returns to.
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text=requireArguments().getString("TITLE_LAST_STEP")
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text=requireArguments().getString("SUBTITLE_LAST_STEP")


        // Prefill for coming back to this step; the keys match those written by validateForm.
        // AMOUNT uses !!, so a non-empty map must hold that key, while the other setText calls
        // accept a missing entry.
        if(voucherData.isNotEmpty()){
            requireView().findViewById<EditText>(ViewIds.edtAccountOrCard).setText(voucherData["ACCOUNT_OR_CARD"])
            requireView().findViewById<MoneyEditText>(ViewIds.edtAmount).setText(voucherData["AMOUNT"]!!)
            requireView().findViewById<EditText>(ViewIds.edtBranchOfficeOrAtm).setText(voucherData["BRANCH_OFFICE_OR_ATM"])
            requireView().findViewById<EditText>(ViewIds.edtDate).setText(voucherData["DATE"])
            requireView().findViewById<EditText>(ViewIds.edtHour).setText(voucherData["HOUR"])
        }

        // Picks the label for the branch or ATM field. Only the branch case gets a 4-character
        // LengthFilter, and only the ATM case gets helper text; any other code gets the combined
        // label and neither of the two.
        val branchOfficeOrAtm = when(sourceOperation) {
            SourceOperation.BRANCH_OFFICE.value -> {
                requireView().findViewById<EditText>(ViewIds.edtBranchOfficeOrAtm).filters = arrayOf(InputFilter.LengthFilter(4))
                "Número de sucursal"
            }
            SourceOperation.ATM.value -> {
                requireView().findViewById<TextInputLayout>(ViewIds.tilBranchOfficeOrAtm).helperText="Empieza con la letra O seguido de 5 números."
                "Número de cajero"
            }
            else -> "Número de sucursal / cajero"
        }

        requireView().findViewById<TextView>(ViewIds.tvBranchOfficeOrAtm).text = branchOfficeOrAtm
        // The hour helper text is set for every source operation, unlike the branch or ATM helper
        // text above.
        requireView().findViewById<TextInputLayout>(ViewIds.tilHour).helperText="Ingresa la hora y minutos."

        // The white helper text is applied only when themePosition is exactly 1, so other non-zero
        // values keep the default color.
        if(BadApplication.themePosition==1) {
            val dateColor = ContextCompat.getColorStateList(requireContext(), R.color.white)
            requireView().findViewById<TextInputLayout>(ViewIds.tilBranchOfficeOrAtm).setHelperTextColor(dateColor)
            requireView().findViewById<TextInputLayout>(ViewIds.tilHour).setHelperTextColor(dateColor)
        }

        //Pon la fecha
        DateMaskTextWatcher(requireView().findViewById(ViewIds.edtDate),requireContext())
        //Pon la hora
        HourTextWatcher(requireView().findViewById(ViewIds.edtHour),requireContext())
        //Agrupa los dígitos de la cuenta o tarjeta de 4 en 4
        requireView().findViewById<EditText>(ViewIds.edtAccountOrCard).addTextChangedListener(CardNumberWatcher())
        requireView().findViewById<EditText>(ViewIds.edtBranchOfficeOrAtm).addTextChangedListener(UpperCaseWatcher())

        //Cierra el flujo
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            listener?.onClose()
        }
        //Da click al ultimo paso y te regresa
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener {
            // Returns to the previous step without calling the host; values a failed validateForm
            // call already wrote into voucherData stay in the map.
            parentFragmentManager.popBackStack()
        }

        //Da click en guardar datos del voucher
        requireView().findViewById<Button>(ViewIds.btnSubmit).setOnClickListener {
            // The tracking event and onSubmit happen only when validateForm returns true. On
            // false, the field errors it set remain on screen.
            if(validateForm())
            {
                DepositTrackerImpl(requireContext()).trackerClarificationDepositEvent(
                    ClarificationDepositTracker.ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_10
                )
                listener?.onSubmit(voucherData)
            }
        }
    }

    /**
     * Runs all five checks every time, with no early exit, so every invalid field shows its error
     * at once. Each check sets or clears its TextInputLayout error and swaps the field background
     * between the normal and error drawables for the current theme. Failing layouts go into views
     * in form order so that the first one can take focus. Accepted values are written into
     * voucherData as each check passes, before the overall result is known.
     */
    private fun validateForm(): Boolean {
        val views = mutableListOf<View>()
        //Valida la cuenta o tarjeta
        val accountOrCard = if (requireView().findViewById<EditText>(ViewIds.edtAccountOrCard).text.toString().isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilAccountOrCard).error = "Revisa que el número sea válido."
            requireView().findViewById<EditText>(ViewIds.edtAccountOrCard).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            views += requireView().findViewById<TextInputLayout>(ViewIds.tilAccountOrCard)
            false
        } else {
            if (isAccountOrCardValid()) {
                // Stored without spaces, so the grouping added by CardNumberWatcher does not reach
                // the host; "1234 5678 9012 3456" is saved as "1234567890123456".
                voucherData["ACCOUNT_OR_CARD"] = requireView().findViewById<EditText>(ViewIds.edtAccountOrCard).text.toString().replace(" ", "")
                requireView().findViewById<TextInputLayout>(ViewIds.tilAccountOrCard).error = null
                requireView().findViewById<EditText>(ViewIds.edtAccountOrCard).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                true
            } else {
                requireView().findViewById<TextInputLayout>(ViewIds.tilAccountOrCard).error = "Revisa que el número sea válido."
                requireView().findViewById<EditText>(ViewIds.edtAccountOrCard).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                views += requireView().findViewById<TextInputLayout>(ViewIds.tilAccountOrCard)
                false
            }
        }

        //Valida el monto ingresado
        val valAmount = requireView().findViewById<MoneyEditText>(ViewIds.edtAmount).text.toString().replace("$", "").replace(",", "")
        val amount = if (valAmount.isEmpty() || valAmount.toDouble()<=0.0) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilAmount).error = "Ingresa el monto depositado."
            requireView().findViewById<MoneyEditText>(ViewIds.edtAmount).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            views += requireView().findViewById<TextInputLayout>(ViewIds.tilAmount)
            false
        } else {
            voucherData["AMOUNT"] = valAmount
            requireView().findViewById<TextInputLayout>(ViewIds.tilAmount).error = null
            requireView().findViewById<MoneyEditText>(ViewIds.edtAmount).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            true
        }

        //Valida el numero de sucursal o cajero ingresado
        val validBranchOfficeOrAtm = if (requireView().findViewById<EditText>(ViewIds.edtBranchOfficeOrAtm).text.toString().isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilBranchOfficeOrAtm).error =
                when(sourceOperation) {
                    SourceOperation.BRANCH_OFFICE.value -> "Ingresa el número de sucursal."
                    else -> "Empieza con la letra O seguido de 5 números."
                }
            requireView().findViewById<EditText>(ViewIds.edtBranchOfficeOrAtm).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            views += requireView().findViewById<TextInputLayout>(ViewIds.tilBranchOfficeOrAtm)
            false
        } else {
            // isBranchOrAtmValid decides by sourceOperation. An accepted branch number goes
            // through ResourceUtil.padLeftWithZeros with width 4 before it is stored, while any
            // other source stores the text as typed.
            if (isBranchOrAtmValid(requireView().findViewById<EditText>(ViewIds.edtBranchOfficeOrAtm).text.toString())) {
                voucherData["BRANCH_OFFICE_OR_ATM"] =
                    when(sourceOperation) {
                        SourceOperation.BRANCH_OFFICE.value -> ResourceUtil.padLeftWithZeros(requireView().findViewById<EditText>(ViewIds.edtBranchOfficeOrAtm).text.toString(), 4)
                        else -> requireView().findViewById<EditText>(ViewIds.edtBranchOfficeOrAtm).text.toString()
                    }
                requireView().findViewById<TextInputLayout>(ViewIds.tilBranchOfficeOrAtm).error = null
                requireView().findViewById<EditText>(ViewIds.edtBranchOfficeOrAtm).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                true
            } else {
                requireView().findViewById<TextInputLayout>(ViewIds.tilBranchOfficeOrAtm).error =
                    when(sourceOperation) {
                        SourceOperation.BRANCH_OFFICE.value -> "Ingresa el número de sucursal."
                        else -> "Empieza con la letra O seguido de 5 números."
                    }
                requireView().findViewById<EditText>(ViewIds.edtBranchOfficeOrAtm).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                views += requireView().findViewById<TextInputLayout>(ViewIds.tilBranchOfficeOrAtm)
                false
            }
        }

        //Valida la fecha ingresada
        val date = if (requireView().findViewById<EditText>(ViewIds.edtDate).text.toString().isEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilDate).error = "Ingresa la fecha del depósito."
            requireView().findViewById<EditText>(ViewIds.edtDate).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            views += requireView().findViewById<TextInputLayout>(ViewIds.tilDate)
            false
        } else {
            // Only the two-digits, two-digits, four-digits shape with slashes is tested here, so
            // isWithin90Days only sees text in its dd/MM/yyyy shape. A mismatch shows the same
            // message as an empty field.
            if (requireView().findViewById<EditText>(ViewIds.edtDate).text.toString().matches("""\d{2}/\d{2}/\d{4}""".toRegex())) {
                if (isWithin90Days(requireView().findViewById<EditText>(ViewIds.edtDate).text.toString())) {
                    voucherData["DATE"] = requireView().findViewById<EditText>(ViewIds.edtDate).text.toString()
                    requireView().findViewById<TextInputLayout>(ViewIds.tilDate).error = null
                    requireView().findViewById<EditText>(ViewIds.edtDate).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    true
                } else {
                    requireView().findViewById<TextInputLayout>(ViewIds.tilDate).error = "El depósito a aclarar no debe exceder 90 días naturales."
                    requireView().findViewById<EditText>(ViewIds.edtDate).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                    views += requireView().findViewById<TextInputLayout>(ViewIds.tilDate)
                    false
                }
            } else {
                requireView().findViewById<TextInputLayout>(ViewIds.tilDate).error = "Ingresa la fecha del depósito."
                requireView().findViewById<EditText>(ViewIds.edtDate).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                views += requireView().findViewById<TextInputLayout>(ViewIds.tilDate)
                false
            }
        }

        //Valida la hora ingresada
        val hour = if (requireView().findViewById<EditText>(ViewIds.edtHour).text.toString().isBlank()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tilHour).error =
                "Ingresa la hora y minutos."
            requireView().findViewById<EditText>(ViewIds.edtHour).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            views += requireView().findViewById<TextInputLayout>(ViewIds.tilHour)
            false
        } else {
            // Only the shape of two digits, a colon and two digits is checked, so "14:30" passes
            // and "9:30" fails; the value is stored exactly as typed.
            if (requireView().findViewById<EditText>(ViewIds.edtHour).text.toString().matches("""\d{2}:\d{2}""".toRegex())) {
                voucherData["HOUR"] = requireView().findViewById<EditText>(ViewIds.edtHour).text.toString()
                requireView().findViewById<TextInputLayout>(ViewIds.tilHour).error = null
                requireView().findViewById<EditText>(ViewIds.edtHour).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                true
            } else {
                requireView().findViewById<TextInputLayout>(ViewIds.tilHour).error = "Ingresa la hora y minutos."
                requireView().findViewById<EditText>(ViewIds.edtHour).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition==0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                views += requireView().findViewById<TextInputLayout>(ViewIds.tilHour)
                false
            }
        }

        // Focus goes to the first failing layout in form order: account, amount, branch or ATM,
        // date, hour.
        if(views.size > 0){
            views[0].requestFocus()
        }

        // All five results were already computed above, so the short-circuiting && here does not
        // skip any check.
        return accountOrCard && amount && validBranchOfficeOrAtm && date && hour
    }

    /**
     * Counts the characters left after removing spaces; 14 or 16 pass. A grouped 16-digit card
     * shown as 19 characters therefore passes.
     */
    private fun isAccountOrCardValid(): Boolean {
        val input = requireView().findViewById<EditText>(ViewIds.edtAccountOrCard).text.toString().replace(" ", "")
        val length = input.length

        return length == 14 || length == 16
    }

    //Valida que el numero de sucursa o cajero sea correcto
    private fun isBranchOrAtmValid(text: String): Boolean {
        val p1 =
            if(sourceOperation == SourceOperation.ATM.value)
                ClarificationHelper.operationPattern.matcher(text).matches()
            else !ClarificationHelper.zeroPattern.matcher(text).matches() && ClarificationHelper.shortNumberPattern.matcher(text).matches()

        return p1
    }

    /**
     * Dates after today give a negative difference, so they fail this check.
     */
    private fun isWithin90Days(dateString: String): Boolean {
        // The parsed date falls at midnight in the default time zone, and DAYS.convert truncates.
        // So at 15:00 a date exactly 90 days back gives 90 days plus 15 hours, which counts as 90
        // and is accepted, while 91 days back is rejected. Today's own date gives 0 days and
        // passes.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val otherDate = dateFormat.parse(dateString)!!
        val currentDate = Calendar.getInstance().time
        val diff = currentDate.time - otherDate.time
        return diff >= 0 && TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) <= 90
    }

    companion object {
        /**
         * Computed once from the class; getClassName returns it unchanged.
         */
        private val canonicalName = DepositVoucherFragment::class.java.canonicalName!!

        fun getClassName(): String = canonicalName

        /**
         * Creates the fragment without arguments. The caller has to set DATA_VOUCHER,
         * SOURCE_OPERATION, TITLE_LAST_STEP and SUBTITLE_LAST_STEP before the view is created,
         * because onViewCreated reads them.
         */
        fun newInstance() = DepositVoucherFragment()
    }

    class UpperCaseWatcher : TextWatcher {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // El texto convertido no se aplica al campo
            s.toString().uppercase(Locale.getDefault())
        }

        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

    }

    /**
     * Regroups the account or card field into blocks of four digits after each edit, for up to 16
     * digits.
     */
    class CardNumberWatcher : TextWatcher {
        /**
         * The last text this watcher produced. Comparing against it lets afterTextChanged ignore
         * the change caused by its own replace call, which would otherwise re-enter the watcher
         * without end.
         */
        private var formattedText = ""

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            if (s.toString() != formattedText) {
                // Every non-digit character is removed before regrouping, not only spaces; for
                // example, "123456789" becomes "1234 5678 9".
                val noSpacesText = s.toString().replace("[^\\d]".toRegex(), "")
                // Beyond 16 digits formattedText is not rebuilt, so the replace below puts back
                // the last accepted text and the extra digit is dropped.
                if (noSpacesText.length <= 16) {
                    val stringBuilder = StringBuilder()
                    for (i in noSpacesText.indices) {
                        if (i > 0 && i % 4 == 0) {
                            stringBuilder.append(" ")
                        }
                        stringBuilder.append(noSpacesText[i])
                    }
                    formattedText = stringBuilder.toString()
                    s.filters = arrayOf()
                }
                // Writing the text back fires afterTextChanged again, and the equality check above
                // ends that second pass at once.
                s.replace(0, s.length, formattedText, 0, formattedText.length)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }
}
