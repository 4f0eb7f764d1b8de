/*
 * Handles the Continue tap on the frequency screen. It logs a tracking event, then checks the form
 * fields one at a time, and a blocking failure leaves that field's error on screen. The goal
 * amount held in the shared view model state decides which checks run. When every required check
 * passes, the entered values are written into that state and the fragment's listener gets
 * onCancel4. Any failed check returns without writing anything.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTracker
import mx.com.dradatro.bancadigital.savings.vaquita.analitics.VaquitaTrackerImpl
import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaHelper
import mx.com.dradatro.bancadigital.utils.extensions.validateOption

/**
 * Keeps no state of its own; each click reads the views and the shared view model again through
 * the fragment.
 */
internal class ContinueClickListener(
    private val fragment: VaquitaFrecuencyFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The event is sent before any validation, so it is recorded for every tap, including taps
        // that fail.
        VaquitaTrackerImpl(fragment.requireContext()).track(event = VaquitaTracker.VaquitaEvent.SN_NEW_VAQ_FREC_BCONTINUAR)

        // Without a goal amount only the start and end dates are requested
        if (VaquitaFrecuencyFragment.getSharedViewModelOf(fragment).state.goalAmount!!.replace("$", "").replace(",", "").toDouble() == 0.0) {
            val helper = VaquitaHelper(null)
            // The callback receives an error message and a drawable resource id and applies them
            // to the start date's layout and container. The end date is checked only once this
            // check passes.
            if (helper.validateDate(
                    (fragment.findCachedViewById(ViewIds.data_frequency_edittext) as TextInputEditText)
                ) { isError, backgroundError, message ->
                    (fragment.findCachedViewById(ViewIds.frequency_date) as TextInputLayout).error = message
                    (fragment.findCachedViewById(ViewIds.date_layout) as LinearLayout).background = ContextCompat.getDrawable(
                        fragment.requireContext(),
                        backgroundError
                    )
                }
            ) {
                val helper2 = VaquitaHelper(null)
                if (helper2.validateDate((fragment.findCachedViewById(ViewIds.data_frequency_edittext_end) as TextInputEditText), true) { isError, backgroundError, message ->
                        (fragment.findCachedViewById(ViewIds.frequency_date_end) as TextInputLayout).error = message
                        (fragment.findCachedViewById(ViewIds.date_layout_end) as LinearLayout).background = ContextCompat.getDrawable(
                            fragment.requireContext(),
                            backgroundError
                        )
                    }
                ) {
                    // Only the two dates are saved on this path; endDate is written only here.
                    // Frequency, reminder, terms and amount keep whatever the state already held.
                    VaquitaFrecuencyFragment.getSharedViewModelOf(fragment).state.startDate = (fragment.findCachedViewById(ViewIds.data_frequency_edittext) as TextInputEditText).text.toString()
                    VaquitaFrecuencyFragment.getSharedViewModelOf(fragment).state.endDate = (fragment.findCachedViewById(ViewIds.data_frequency_edittext_end) as TextInputEditText).text.toString()
                    // State is written before the listener call, so the values are already in
                    // place when it runs.
                    VaquitaFrecuencyFragment.getListenerOf(fragment)!!.onCancel4()
                    return
                }
                return
            }
            return
        }
        // On the full path the frequency must be chosen first. If it is not, validateOption shows
        // the message in the given layout and text view, and the click ends.
        if (!(fragment.findCachedViewById(ViewIds.spn_frequency_spn) as Spinner).validateOption(
                (fragment.findCachedViewById(ViewIds.id_rl_spinner) as RelativeLayout),
                (fragment.findCachedViewById(ViewIds.id_txv_error_spn) as TextView),
                "Elige un opción",
                fragment.requireContext()
            )
        ) {
            return
        }
        val helper4 = VaquitaHelper(null)
        if (helper4.validateDate((fragment.findCachedViewById(ViewIds.data_frequency_edittext) as TextInputEditText)) { isError, backgroundError, message ->
                (fragment.findCachedViewById(ViewIds.frequency_date) as TextInputLayout).error = message
                (fragment.findCachedViewById(ViewIds.date_layout) as LinearLayout).background = ContextCompat.getDrawable(
                    fragment.requireContext(),
                    backgroundError
                )
            }
        ) {
            // A missing reminder only blocks when the date notification is on
            if (!(fragment.findCachedViewById(ViewIds.spn_reminder_spn) as Spinner).validateOption(
                    (fragment.findCachedViewById(ViewIds.id_rl_spinner_reminder) as RelativeLayout),
                    (fragment.findCachedViewById(ViewIds.id_txv_error_spn_reminder) as TextView),
                    "Elige una opción",
                    fragment.requireContext()
                )
            ) {
                if ((fragment.findCachedViewById(ViewIds.chk_item_date) as Switch).isChecked) {
                    return
                }
            }
            val helper6 = VaquitaHelper(null)
            // Checks the duration field against the fragment's minDuration and maxDuration. The
            // callback sets the same error text and background as DurationErrorFunction. If the
            // check fails, the method falls through and nothing is saved.
            if (helper6.validateRange(
                    (fragment.findCachedViewById(ViewIds.edt_mobile) as TextInputEditText),
                    fragment.minDuration, fragment.maxDuration
                ) { isValid, backgroundError ->
                    (fragment.findCachedViewById(ViewIds.til_duracion) as TextInputLayout).error = if (isValid) null else "Debes Ingresar un rango valido"
                    (fragment.findCachedViewById(ViewIds.duration_layout) as LinearLayout).setBackgroundResource(backgroundError)
                }
            ) {
                // Both the id and the description of each chosen spinner item are stored, read
                // from its ClsItemsAdapter.
                VaquitaFrecuencyFragment.getSharedViewModelOf(fragment).state.savingsPeriod = ((fragment.findCachedViewById(ViewIds.spn_frequency_spn) as Spinner).selectedItem as ClsItemsAdapter).idItem
                VaquitaFrecuencyFragment.getSharedViewModelOf(fragment).state.savingsPeriodDesc = ((fragment.findCachedViewById(ViewIds.spn_frequency_spn) as Spinner).selectedItem as ClsItemsAdapter).description
                VaquitaFrecuencyFragment.getSharedViewModelOf(fragment).state.startDate = (fragment.findCachedViewById(ViewIds.data_frequency_edittext) as TextInputEditText).text.toString()
                VaquitaFrecuencyFragment.getSharedViewModelOf(fragment).state.notification = (fragment.findCachedViewById(ViewIds.chk_item_date) as Switch).isChecked
                VaquitaFrecuencyFragment.getSharedViewModelOf(fragment).state.reminder = ((fragment.findCachedViewById(ViewIds.spn_reminder_spn) as Spinner).selectedItem as ClsItemsAdapter).idItem
                VaquitaFrecuencyFragment.getSharedViewModelOf(fragment).state.reminderDesc = ((fragment.findCachedViewById(ViewIds.spn_reminder_spn) as Spinner).selectedItem as ClsItemsAdapter).description
                // Terms and amount are stored as raw field text; the amount field is not validated
                // in this listener.
                VaquitaFrecuencyFragment.getSharedViewModelOf(fragment).state.totalTerms = (fragment.findCachedViewById(ViewIds.edt_mobile) as TextInputEditText).text.toString()
                VaquitaFrecuencyFragment.getSharedViewModelOf(fragment).state.periodAmount = (fragment.findCachedViewById(ViewIds.edt_pay_amount_time) as MoneyEditText).text.toString()
                VaquitaFrecuencyFragment.getListenerOf(fragment)!!.onCancel4()
                return
            }
        }
    }
}
