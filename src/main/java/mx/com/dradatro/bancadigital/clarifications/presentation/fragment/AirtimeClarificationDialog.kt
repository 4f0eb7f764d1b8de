/*
 * Shows a non-cancelable dialog that asks for a mobile number and a company, which is picked from
 * a spinner filled from the "CLS_ITEMS" argument list. Picking a real company (a key other than
 * "-1") hides the company warning. Confirm checks the phone first and the company second. On
 * success it calls onCompanySelected and then onPhoneConfirmed with digits only, and cancels the
 * dialog. Cancel calls onDismissRequested and then cancels. Callbacks go through the listener
 * stored by setListener, so they are skipped when no listener is set.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import ObmeVia.adapters.SimpleSpinnerAdapter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bazdigitalmovil.R

class AirtimeClarificationDialog : DialogFragment() {

    // region : VARIABLES
    private var listener: AirtimeClarificationListener? = null
    private var items: ArrayList<ClsItemsAdapter>? = null
    // endregion

    // region : COMPANION OBJECT
    companion object Factory {
        /**
         * Fully qualified class name, exposed as a shared tag string; the !! holds because a named
         * top-level class always has a canonical name.
         */
        val tag = AirtimeClarificationDialog::class.java.canonicalName!!
        fun newInstance() = AirtimeClarificationDialog()
    }
    // endregion

    // region : LIFECYCLE METHODS
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with a null parent because the dialog has no container yet, so the root's
        // layout params are ignored.
        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.dialog_clarification_air_time, null, false
        )

        val builder = AlertDialog.Builder(context)

        val editTextMobile = dialogView.findViewById<EditText>(ViewIds.et_mobile)
        val confirmView = dialogView.findViewById<TextView>(ViewIds.tv_confirm)
        val cancelView = dialogView.findViewById<TextView>(ViewIds.tv_cancel)
        val textInputLayout = dialogView.findViewById<TextInputLayoutPerson>(ViewIds.til_mobile)
        val linearLayout = dialogView.findViewById<ConstraintLayout>(ViewIds.cl_mobile)
        val txvErrorSpinner = dialogView.findViewById<TextView>(ViewIds.txv_error_spinner)
        val spinner = dialogView.findViewById<Spinner>(ViewIds.spinner_companies)

        builder.setView(dialogView)

        val alert = builder.create()
        alert.setCancelable(true)
        // The dialog is shown before the listeners below are attached.
        alert.show()
        // After this and the fragment-level flag on the next line, back presses and outside
        // touches do not close the dialog; only a successful confirm or the cancel view close it.
        alert.setCancelable(false)
        isCancelable = false


        // Reformats the number as the user types; validation and callbacks later strip it back to
        // digits.
        editTextMobile.addTextChangedListener(PhoneNumberTextWatcher.create(editTextMobile, requireContext()));
        // The caller must put the list under exactly this key before the dialog is created,
        // otherwise items!! throws on the next line.
        items = arguments?.getParcelableArrayList("CLS_ITEMS")
        spinner.adapter = SimpleSpinnerAdapter(requireContext(), items!!)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                arg0: AdapterView<*>?,
                arg1: View?,
                position: Int,
                arg3: Long
            ) {
                // Only the spinner with id spinner_companies hides the warning; any other id leaves it
                // visible.
                val idSpn = arg0!!.id

                when (idSpn) {
                    R.id.spinner_companies -> {
                        //Se quita leyenda de advertencia
                        if (spinner.selectedItem != null) {
                            // The "-1" key marks the placeholder entry, so selecting it leaves the
                            // warning as it is.
                            if (("-1" != (spinner.selectedItem as ClsItemsAdapter).key)) {
                                txvErrorSpinner.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }

        // region : LISTENERS
        // region : CONFIRM VIEW
        confirmView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The phone is checked first; while it is invalid the company is not checked at
                // all.
                if (isPhoneInvalid(editTextMobile.text.toString())) {
                    textInputLayout.setError(requireContext().getString(R.string.phonenumber_null));
                    // Themes other than position 0 get the dark error background.
                    linearLayout.setBackground(
                        ContextCompat.getDrawable(
                            requireContext(),
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                        )
                    );
                    editTextMobile.requestFocus();
                } else {
                    //Se selecciona compañia
                    if (spinner.selectedItem != null) {
                        if (spinner.selectedItem != null) {
                            // Selecting the placeholder keeps the dialog open, shows the warning
                            // and sends no callbacks.
                            if (("-1" == (spinner.selectedItem as ClsItemsAdapter).key)) {
                                txvErrorSpinner.visibility = View.VISIBLE
                                txvErrorSpinner.setText(
                                    requireContext().getText(R.string.txt_spinner_error_clarification_airtime)
                                )
                                return
                            }
                        }

                        // Sends the item's description, not its key, and always before the phone
                        // callback.
                        listener?.onCompanySelected((spinner.selectedItem as ClsItemsAdapter).description)


                        //Se confirma número de celular

                        listener?.onPhoneConfirmed(
                            PhoneNumberTextWatcher
                                .stripNonDigits(editTextMobile.text.toString())
                        )
                        // Cancel runs only after both callbacks, so the listener sees company and
                        // phone before the dialog closes.
                        alert.cancel()
                    } else {
                        // A null selection, for example from an empty item list, shows the same
                        // warning as the placeholder.
                        txvErrorSpinner.visibility = View.VISIBLE
                        txvErrorSpinner.setText(
                            requireContext().getText(R.string.txt_spinner_error_clarification_airtime)
                        )
                    }
                }
            }
        })
        // endregion

        // region : CANCEL VIEW
        cancelView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The listener is told before the dialog closes, and only if one was set.
                listener?.onDismissRequested()
                alert.cancel()
            }
        })
        // endregion
        // endregion

        return alert
    }
    // endregion

    // region : HELPER METHODS
    fun setListener(airtimeClarification: AirtimeClarificationListener) {
        this.listener = airtimeClarification
    }

    // A valid mobile number has exactly 10 digits
    private fun isPhoneInvalid(phone: String) = PhoneNumberTextWatcher.stripNonDigits(
        phone
    ).length != 10

    // region : CACHE
    private var cache: HashMap<Any?, Any?>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the cache map when the view goes away; a null cache stays null.
        clearCache()
    }

    fun clearCache() {
        cache?.clear()
    }
    // endregion
    // endregion

    // region : INNER INTERFACES
    /** Interface to notify the result of [AirtimeClarificationDialog].
     *
     * Methods:
     * - [onCompanySelected] -> Company selected
     * - [onPhoneConfirmed] -> Phone number set
     * - [onDismissRequested] -> Dismiss request
     */
    interface AirtimeClarificationListener {
        /**
         * Receives the description of the chosen spinner item.
         */
        fun onCompanySelected(company: String)
        fun onDismissRequested()
        /**
         * Receives only the digits, e.g. "(55) 1234-5678" arrives as "5512345678".
         */
        fun onPhoneConfirmed(phone: String)
    }
    // endregion
}
