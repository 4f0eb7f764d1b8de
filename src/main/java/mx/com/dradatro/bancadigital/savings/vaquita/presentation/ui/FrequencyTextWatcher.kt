package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel
import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaHelper
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.savings.DreamSavingsHelper

/**
 * TextWatcher para controlar la interacción entre los campos de duración/frecuencia y el cálculo de montos.
 *
 * Esta clase es responsable de observar cambios en el campo de duración, validar el rango permitido,
 * y con base en los cambios actualizar dinámicamente los campos relacionados como el monto por aportación.
 *
 * También limpia el error del campo de duración cuando el valor es válido y ajusta la interfaz
 * para mantener la coherencia visual con el usuario.
 *
 * @property frequencyFragment Referencia al fragmento que contiene el formulario de frecuencia.
 */
class FrequencyTextWatcher(
    private val frequencyFragment: VaquitaFrecuencyFragment
) : TextWatcher {

    /** The form this watcher serves, for its range-error listener. */
    internal val fragment: VaquitaFrecuencyFragment
        get() = frequencyFragment

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No implementado
    }

    /**
     * Método llamado cuando el texto del campo de duración cambia.
     *
     * Realiza la validación del rango y actualiza los campos del formulario en consecuencia.
     * Si el rango es válido, calcula el monto de contribución por período.
     * Si no, limpia los campos relacionados.
     *
     * @param s El texto actual introducido por el usuario.
     * @param start Posición desde donde comenzó el cambio.
     * @param lengthBefore Longitud anterior antes del cambio.
     * @param lengthAfter Longitud nueva tras el cambio.
     */
    override fun onTextChanged(s: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Empty text resets the label and amount like an invalid range, but leaves tv_fin_vaquita
        // visibility as it was.
        if (s.isNotEmpty()) {
            // A new helper is built on every keystroke, so it carries no state between edits.
            val dreamSavingsHelper = VaquitaHelper(null)

            // Validación del rango ingresado por el usuario
            val validRange = dreamSavingsHelper.validateRange(
                frequencyFragment.requireView().findViewById<TextInputEditText>(ViewIds.edt_mobile),
                frequencyFragment.minDuration,
                frequencyFragment.maxDuration,
                DurationErrorListener(this)
            )

            // The plural flag is true for any trimmed text other than exactly "1", so "01" is
            // treated as plural.
            if (validRange) {
                // Como el rango es válido se actualizan los campos correspondientes
                frequencyFragment.requireView().findViewById<TextView>(ViewIds.tv_getamount).text = frequencyFragment
                    .getString(
                        R.string.lbl_frecuency_money,
                        s.toString().trim(),
                        DreamSavingsHelper().pluralizeTerm(
                            frequencyFragment.frequencyDescription,
                            s.toString().trim() != "1"
                        )
                    )

                // Calcular el monto por aportación dividiendo el total entre el número de aportaciones
                val maxAmount =
                    VaquitaFrecuencyFragment.getSharedViewModelOf(frequencyFragment).state.amount.replace("$", "").replace(",", "")
                // Strips "$" and "," before parsing, e.g. "$1,200.00" becomes 1200.0, and 1200.0 /
                // 12 gives 100.0. This relies on validateRange accepting only digit text, because
                // toInt throws on anything else. The total is the vaquita amount kept in the shared
                // state. Dividing a Double by an Int 0 yields Infinity rather than
                // throwing.
                val amount = maxAmount.toDouble() / s.toString().trim().toInt()

                // "%.2f" follows the device default locale, so the decimal separator may be a
                // comma rather than a point.
                frequencyFragment.requireView().findViewById<MoneyEditText>(ViewIds.edt_amount).setText(
                    String.format(
                        "%.2f",
                        amount
                    )
                )

                // Ocultar cualquier mensaje de error previo
                frequencyFragment.requireView().findViewById<TextInputLayout>(ViewIds.til_duracion).error = null

                // Restablecer el fondo del campo
                frequencyFragment.requireView().findViewById<LinearLayout>(ViewIds.ly_phone_number)
                    .background = ContextCompat.getDrawable(
                    frequencyFragment.requireContext(),
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                )

                // Calcular la fecha final basada en la nueva duración
                val viewModel: VaquitaViewModel = VaquitaFrecuencyFragment.getViewModelOf(frequencyFragment)
                // The end date depends on the frequency field text, the frequency id and the same
                // trimmed count used for the amount.
                viewModel.computeEndDate(
                    frequencyFragment.requireView().findViewById<TextInputEditText>(ViewIds.data_frequency_edittext).text.toString().trim(),
                    frequencyFragment.frequencyId,
                    s.toString().trim().toInt()
                )
            } else {
                // Si el rango no es válido se han de resetear los valores
                frequencyFragment.requireView().findViewById<TextView>(ViewIds.tv_fin_vaquita).visibility = View.GONE

                // Calls pluralizeTerm without the plural flag, so the label uses that method's
                // default form for a count of 0.
                frequencyFragment.requireView().findViewById<TextView>(ViewIds.tv_getamount).text = frequencyFragment
                    .getString(
                        R.string.lbl_frecuency_money,
                        "0",
                        DreamSavingsHelper().pluralizeTerm(
                            frequencyFragment.frequencyDescription
                        )
                    )

                // Writes 0 to the amount field so it does not keep the result of an earlier valid
                // count.
                frequencyFragment.requireView().findViewById<MoneyEditText>(ViewIds.edt_amount).setText(
                    String.format(
                        "%.2f",
                        0.0
                    )
                )
            }
        } else {
            // Cuando el campo está vacío, se restablecen valores por defecto
            frequencyFragment.requireView().findViewById<TextView>(ViewIds.tv_getamount).text = frequencyFragment
                .getString(
                    R.string.lbl_frecuency_money,
                    "0",
                    DreamSavingsHelper().pluralizeTerm(
                        frequencyFragment.frequencyDescription
                    )
                )

            frequencyFragment.requireView().findViewById<MoneyEditText>(ViewIds.edt_amount).setText(
                String.format(
                    "%.2f",
                    0.0
                )
            )
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // No implementado
    }
}
