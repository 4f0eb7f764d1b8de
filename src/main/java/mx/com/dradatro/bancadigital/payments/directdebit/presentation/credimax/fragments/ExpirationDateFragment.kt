/*
 * Runs one step of a direct-debit flow in which the user chooses whether the charge runs with no
 * end or until a typed date, and passes that choice to the hosting activity through
 * ExpirationDateListener. All setup happens in onViewCreated and reads many argument keys, several
 * with !!, so the arguments must be in place before the view is created. Two radio buttons hold
 * the mode; onClick and onResume keep them exclusive and enable the date field only in date mode.
 * A TextWatcher rewrites the date text on every change, using formatAndValidateDate,
 * getTomorrowDate and formatDate, which all pass dates around as eight-digit ddMMyyyy strings.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.text.SimpleDateFormat
import java.util.Calendar

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker.DirectDebitEvent
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.InfoDialogFragment
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.format2.StringFormatter

/**
 * Implements View.OnClickListener so both radio buttons can share the onClick handler below.
 */
class ExpirationDateFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onAttach from the hosting activity; stays null if the cast fails, and then Continue
     * notifies no one.
     */
    private var listener : ExpirationDateListener? = null

    /**
     * Receives either the fixed text "Por tiempo indeterminado" or a full dd/MM/yyyy string typed
     * by the user.
     */
    interface ExpirationDateListener {
        fun onDateSelected (expirationDate: String)
    }

    companion object {

        val TAG = ExpirationDateFragment::class.java.canonicalName

        fun newInstance() = ExpirationDateFragment()

        fun getTag(): String? {
            return TAG
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast targets the activity, not the context passed in; a host that does not
            // implement the interface throws here, the exception is logged and the listener stays
            // null.
            listener = activity as ExpirationDateListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * The layout is inflated with attachToRoot false because the fragment manager attaches the
     * returned view itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_expiration_date, container, false)
    }

    override fun onResume() {
        super.onResume()
        // getInt returns 0 for a missing key, so absent TOTAL_STEP_PB or NUM_STEP_PB still
        // animate, with zero values.
        if (requireView().findViewById<ProgressBar?>(ViewIds.progressBar) != null) {
            if (arguments != null) {
                requireView().findViewById<ProgressBar>(ViewIds.progressBar)?.let {
                    Utils.animateProgress(
                        it,
                        requireArguments().getInt("TOTAL_STEP_PB"),
                        requireArguments().getInt("NUM_STEP_PB"),
                        false,
                        false
                    )
                }
            }
        }

        // onViewCreated always disables the date field, so this pass restores the radio state and
        // re-enables the field when the user returns in date mode; if both radios were checked,
        // the first block unchecks the date radio and end mode wins.
        if (requireView().findViewById<RadioButton?>(ViewIds.rbEndExpiration)!!.isChecked) {
            requireView().findViewById<RadioButton?>(ViewIds.rbEndExpiration)!!.isChecked = true
            requireView().findViewById<RadioButton?>(ViewIds.rbDateExpiration)!!.isChecked = false
            requireView().findViewById<LinearLayout?>(ViewIds.llEndExpiration)!!.requestFocus()
        }
        if (requireView().findViewById<RadioButton?>(ViewIds.rbDateExpiration)!!.isChecked) {
            requireView().findViewById<RadioButton?>(ViewIds.rbEndExpiration)!!.isChecked = false
            requireView().findViewById<RadioButton?>(ViewIds.rbDateExpiration)!!.isChecked = true
            requireView().findViewById<EditText?>(ViewIds.etDateEdittext)!!.isEnabled = true
            requireView().findViewById<LinearLayout?>(ViewIds.llDateExpiration)!!.requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tracker = DirectDebitTracker(requireContext())
        // ID_TAGGEO_CA is required: a missing value throws a NullPointerException before any view
        // is set up.
        tracker.trackEvent(DirectDebitEvent.TERM_CA, requireArguments().getString("ID_TAGGEO_CA")!!)
        BadApplication.requestManagerFrom(requireContext()).logAppsFlyerEvent(
            TipoFlujo.CARGO_AUTOMATICO, OrigenFlujo.HOME,
            EventoAppsFlyer.CARGO_AUTOMATICO_3
        )
        // Confirmation before leaving: "Si" finishes the whole activity, not just this step.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                Utils.showAlertDialog(
                    requireContext(), "", "¿Deseas salir de la operación?",
                    "Si",
                    { _: DialogInterface?, _: Int ->
                        requireActivity().finish()
                    },
                    "No", DismissDialogListener, null
                )
            }
        })
        requireView().findViewById<LinearLayout?>(ViewIds.lastStepLayout)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Goes back one step by popping this fragment off the back stack.
                requireFragmentManager().popBackStack()
            }
        })

        requireView().findViewById<ConstraintLayout?>(ViewIds.rootContainer)!!.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_background3 else R.color.sds_color_navbar_dark
            )
        )

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            requireArguments().getString("TITLE_TOOLBAR")
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)
        // COLOR_SB and COLOR_PB are colour resource ids; a missing key yields 0, and
        // ContextCompat.getColor throws for an id of 0.
        setProgressBarColor(
            requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )
        // This second call replaces the background set above; with theme position 0 it takes the
        // COLOR_TB resource id from the arguments.
        requireView().findViewById<ConstraintLayout?>(ViewIds.rootContainer)!!.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark
            )
        )

        // The comparison is exact and case-sensitive; any other product hides the account line and
        // shows the AMOUNT argument as given.
        if (requireArguments().getString("PRODUCTO")!!.compareTo("Credimax") == 0) {
            requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).visibility =
                View.VISIBLE
            // The parcelable is read as AccountProduct and stored as AccountAllowed; a missing
            // ORIGIN_ACCOUNT_SELECT throws here.
            val originAccount: AccountAllowed =
                requireArguments().getParcelable<AccountProduct>("ORIGIN_ACCOUNT_SELECT")!!

            if (originAccount != null && !TextUtils.isEmpty(originAccount.description) && !TextUtils.isEmpty(
                    originAccount.accountNumber
                )
            ) {
                // Label is the description, a space, then the account number after decryptTrimmed
                // and maskAccountLast4.
                requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).setText(
                    StringBuilder(originAccount.description).append(" ").append(StringFormatter.maskAccountLast4(
                        AesBase64Cipher.decryptTrimmed(
                            originAccount.accountNumber
                        )
                    ))
                )
                requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).setText(
                    Utils.formatAmountSpans(
                        AesBase64Cipher.decryptTrimmed(
                            StringFormatter.formatUsdCurrency(originAccount.balance.toDouble())
                        )
                    ),
                )
            } else {
                // Without a description or account number the step closes itself; the rest of
                // onViewCreated still runs on the view being popped.
                requireFragmentManager().popBackStack()
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).visibility =
                View.GONE
            requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).setText(
                requireArguments().getString("AMOUNT")
            )
        }


        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).setText(
            requireArguments().getString("LAST_STEP")
        )

        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).setText(
            requireArguments().getString("ACTUAL_STEP")
        )
        // Wrap-content params make the step title size to its own text.
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).layoutParams = params
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility =
            View.GONE
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep)
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep)
            .setImageResource(R.drawable.ic_ayuda_btn)
        // The date field starts disabled; only choosing the date radio, here or in onResume,
        // enables it.
        requireView().findViewById<EditText?>(ViewIds.etDateEdittext)!!.isEnabled = false
        requireView().findViewById<RadioButton?>(ViewIds.rbEndExpiration)!!.setOnClickListener(this)
        requireView().findViewById<RadioButton?>(ViewIds.rbDateExpiration)!!.setOnClickListener(this)
        requireView().findViewById<Button?>(ViewIds.btnContinue)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // End mode sends the fixed text; date mode sends only when the text has at least
                // 10 characters, a full dd/MM/yyyy. In all cases the tap is tracked below, even
                // when nothing is sent.
                if (requireView().findViewById<RadioButton?>(ViewIds.rbEndExpiration)!!.isChecked) {
                    listener?.onDateSelected("Por tiempo indeterminado")
                }
                if (requireView().findViewById<RadioButton?>(ViewIds.rbDateExpiration)!!.isChecked) {
                    val s: String = requireView().findViewById<EditText?>(ViewIds.etDateEdittext)!!.text.toString()
                    if (s.length >= 10) {
                        listener?.onDateSelected(s)
                    }
                }
                val tracker = DirectDebitTracker(requireContext())
                tracker.trackEvent(DirectDebitEvent.TERM_CA_CONTINUAR, requireArguments().getString("ID_TAGGEO_CA")!!)
            }
        })


        requireView().findViewById<FloatingActionButton?>(ViewIds.btnSearchActualStep)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog gets the TEXT_INFO argument and a fixed image; a new instance is
                // never visible yet, so the dialog is shown on each tap.
                val bundle = Bundle()
                bundle.putString("TEXT_INFO", requireArguments().getString("TEXT_INFO"))
                bundle.putInt("IMG_INFO", R.drawable.vencimiento)


                val fm: FragmentManager =
                    (context as FragmentActivity).supportFragmentManager
                val ft: FragmentTransaction = fm.beginTransaction()
                val newFragment: InfoDialogFragment = InfoDialogFragment.newInstance()
                newFragment.setArguments(bundle)

                if (!newFragment.isVisible) {
                    newFragment.show(ft, InfoDialogFragment.getTag())
                }
            }
        })


        // Masks the typed digits as dd/MM/yyyy and clamps complete dates to tomorrow .. ten years ahead
        requireView().findViewById<EditText?>(ViewIds.etDateEdittext)!!.addTextChangedListener(object : TextWatcher {
            // Holds the last text this watcher wrote; the comparison in onTextChanged stops the
            // setText call below, which fires the watcher again, from looping.
            private var previousText = ""
            // Fills the positions not yet typed, for example digits "1503" become "1503YYYY", so
            // formatDate always gets eight characters.
            private val pattern = "DDMMYYYY"
            // Shared by every call of formatAndValidateDate; only day, month and year are set
            // before the month length is read.
            private val calendar: Calendar = Calendar.getInstance()

            @SuppressLint("SimpleDateFormat")
            override fun onTextChanged(inputText: CharSequence?, start: Int, before: Int, count: Int) {
                if (inputText.toString() != previousText) {
                    var newText: String? = inputText.toString()
                    // Keeps only digits, dots included in the removal, for example "15/03/2" gives
                    // "15032".
                    var stringBuilderP =
                        Regex("[^\\d.]|\\.").replace(newText.toString(), "")
                    val stringBuilderR =
                        Regex("[^\\d.]|\\.").replace(previousText, "")
                    val addSpaces = 0
                    // Count the '/' separators in front of the typed digits
                    val space = 1
                    // Worked example: for "15032" the loop runs for i = 2 and 4, adding two
                    // separators, so the cursor lands at 7, just after "15/03/2"; eight digits
                    // give 8 + 2 = 10.
                    var cursorPosition = stringBuilderP.length + addSpaces
                    var i = 2
                    while (i <= stringBuilderP.length && i < 6) {
                        cursorPosition += space
                        i += 2
                    }
                    // Only a separator was removed: step back one position
                    if (stringBuilderP == stringBuilderR) {
                        // For example, deleting the slash from "15/" leaves the digits "15"
                        // unchanged, so the cursor moves from 3 to 2 and the slash is dropped.
                        cursorPosition--
                    }
                    // With more than eight digits only the first eight are used, and the cursor is
                    // clamped to 10 below.
                    newText = formatAndValidateDate(stringBuilderP)
                    newText = formatDate(newText)
                    if (cursorPosition < 0) {
                        cursorPosition = 0
                    } else if (cursorPosition > 10) {
                        cursorPosition = 10
                    }
                    // The shown text is the formatted string cut at the cursor, so placeholder
                    // letters never appear, for example "15/MM/YYYY" becomes "15/".
                    previousText = newText.substring(0, cursorPosition)
                    requireView().findViewById<EditText?>(ViewIds.etDateEdittext)!!.setText(previousText)
                    // Puts the caret at the end of what was kept, never past its length.
                    requireView().findViewById<EditText?>(ViewIds.etDateEdittext)!!.setSelection(
                        if (cursorPosition >= previousText.length) previousText.length else cursorPosition
                    )
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {}
            @SuppressLint("SimpleDateFormat")
            private fun formatAndValidateDate(input: String): String {
                // Incomplete input is only padded and not validated; validation starts once all
                // eight digits are present.
                if (input.length < 8) {
                    return input + pattern.substring(input.length)
                }
                // Month is clamped to 1..12, year to the current year through ten years later, and
                // day to 1 through that month's length in that year; for example, day 31 with
                // month 02 in a non-leap year becomes 28.
                var day = input.substring(0, 2).toInt()
                var month = input.substring(2, 4).toInt()
                var year = input.substring(4, 8).toInt()
                if (month < 1) {
                    month = 1
                } else if (month > 12) {
                    month = 12
                }
                // Day is set to 1 before month and year change so the calendar holds a valid date
                // of the target month when getActualMaximum reads its length.
                calendar[Calendar.DAY_OF_MONTH] = 1
                calendar[Calendar.MONTH] = month - 1
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                if (year < currentYear) {
                    year = currentYear
                } else if (year > currentYear + 10) {
                    year = currentYear + 10
                }
                calendar[Calendar.YEAR] = year
                if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                } else if (day < 1) {
                    day = 1
                }
                // With a four-digit year the three fields give exactly eight characters, ddMMyyyy.
                val formattedDate = String.format("%02d%02d%02d", day, month, year)
                // Both strings are parsed to midnight in the default time zone, so any date before
                // tomorrow, today included, is replaced by tomorrow's date.
                val dateFormatted =
                    SimpleDateFormat("dd/MM/yyyy").parse(formatDate(formattedDate))
                val validationDate = SimpleDateFormat("dd/MM/yyyy").parse(formatDate(
                    getTomorrowDate()
                ))
                if (dateFormatted.before(validationDate)) {
                    return getTomorrowDate()
                }
                return formattedDate
            }

        })
    }
    /**
     * Builds tomorrow's date from the device clock as ddMMyyyy; adding one DAY_OF_YEAR rolls over
     * into the next month or year as needed.
     */
    fun getTomorrowDate(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val dia = calendar[Calendar.DAY_OF_MONTH]
        val mes = calendar[Calendar.MONTH] + 1
        val ano = calendar[Calendar.YEAR]
        return String.format("%02d%02d%02d", dia, mes, ano)
    }
    /**
     * Needs at least eight characters, or substring throws; extra characters are ignored. For
     * example "15MMYYYY" gives "15/MM/YYYY".
     */
    fun formatDate(date: String): String {
        return String.format(
            "%s/%s/%s",
            date.substring(0, 2),
            date.substring(2, 4),
            date.substring(4, 8)
        )
    }

    override fun onClick(view: View?) {
        // Branches compare the clicked view's id with ids looked up from the layout; a null view
        // throws here.
        when (view!!.id) {
            requireView().findViewById<RadioButton?>(ViewIds.rbEndExpiration)!!.id, requireView().findViewById<LinearLayout?>(ViewIds.llEndExpiration)!!.id -> {
                requireView().findViewById<RadioButton?>(ViewIds.rbEndExpiration)!!.isChecked = true
                requireView().findViewById<RadioButton?>(ViewIds.rbDateExpiration)!!.isChecked = false
                requireView().findViewById<EditText?>(ViewIds.etDateEdittext)!!.isEnabled = false
                // Clearing the text goes back through the watcher, which writes an empty string
                // again and sets previousText to empty, so a later date entry starts fresh.
                requireView().findViewById<EditText?>(ViewIds.etDateEdittext)!!.setText("")
                requireView().findViewById<LinearLayout?>(ViewIds.llEndExpiration)!!.requestFocus()
            }
            requireView().findViewById<RadioButton?>(ViewIds.rbDateExpiration)!!.id, requireView().findViewById<LinearLayout?>(ViewIds.llDateExpiration)!!.id -> {
                requireView().findViewById<RadioButton?>(ViewIds.rbEndExpiration)!!.isChecked = false
                requireView().findViewById<RadioButton?>(ViewIds.rbDateExpiration)!!.isChecked = true
                // Date mode only enables the field; any text typed earlier stays.
                requireView().findViewById<EditText?>(ViewIds.etDateEdittext)!!.isEnabled = true
                requireView().findViewById<LinearLayout?>(ViewIds.llDateExpiration)!!.requestFocus()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
