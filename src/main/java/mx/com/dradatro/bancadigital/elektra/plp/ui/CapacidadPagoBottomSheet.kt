/*
 * Shows a bottom sheet about the user's payment capacity, with text that depends on whether a
 * session is active. On view creation it asks the view model to fetch the capacity amount. Each
 * value that arrives rebuilds both text lines and the suggestion list visibility. One suggestion
 * is added to the list when the view is created. Dismissing the sheet sets the shared product
 * data's capacity-sheet flag back to false.
 */
package mx.com.dradatro.bancadigital.elektra.plp.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import ObmeVia.binding.CapacidadPagoInsuficienteBinding
import ObmeVia.session.SessionState
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.elektra.plp.viewmodel.CapacityPaymentViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingBottomSheetFragment
import mx.com.dradatro.bancadigital.elektra.util.base.ReflectiveViewModelFactory
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables
import mx.com.dradatro.bancadigital.elektra.util.custom_views.SuggestionView
import mx.com.dradatro.bancadigital.elektra.util.extensions.applyAnnotations
import mx.com.dradatro.bancadigital.elektra.util.extensions.getTextAsSpannableString
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeChanges
import mx.com.dradatro.bancadigital.elektra.util.extensions.toSpannableStringBuilder

class CapacidadPagoBottomSheet: EKTBindingBottomSheetFragment<CapacidadPagoInsuficienteBinding>(
    R.layout.bottom_sheet_capacidad_pago_insuficiente
) {
    private val viewModelDelegate by viewModels<CapacityPaymentViewModel> { ReflectiveViewModelFactory() }

    /**
     * The amount is used only in the session-active second line. A failed fetch arrives here as 0.
     */
    private fun showCapacityMessages(capacityPayment: Long) {
        binding.tvText1.text = if (SessionState.isActive()) {
            getTextAsSpannableString(R.string.label_recuerda_limite_de_compra)
                .toSpannableStringBuilder()
                .applyAnnotations(requireContext())

        } else getString(R.string.label_capacidad_de_pago_insuficiente)

        binding.tvText2.text = if (SessionState.isActive()) {
            getTextAsSpannableString(R.string.label_limite_compra)
                .toSpannableStringBuilder()
                .applyAnnotations(requireContext(), capacityPayment)

        } else getString(R.string.label_adquirir_productos)

        // Suggestions are visible only when no session is active, unless the product-data check
        // below overrides this.
        binding.llSugerencias.visibility = if (!SessionState.isActive()) View.VISIBLE else View.GONE

        // Overrides the texts above with the generic message and always shows the suggestions
        if (!EKTGlobalVariables.productData.hasInstallmentCapacity() && EKTGlobalVariables.productData.isCapacityRequired()){
            binding.tvText1.text = getString(R.string.label_capacidad_de_pago_insuficiente_wihtout_cdp_plazos)
            binding.tvText2.text = getString(R.string.label_adquirir_productos)
            binding.llSugerencias.visibility = View.VISIBLE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Calls the base class first, then clears the shared flag, so the flag is reset however
        // the sheet is dismissed.
        EKTGlobalVariables.productData.setCapacitySheetShown(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new fetch starts every time the view is created. The observer is registered with
        // viewLifecycleOwner rather than the fragment.
        viewModel.fetchCapacityPayment()
        viewModel.capacityPaymentData.observeChanges(
            viewLifecycleOwner
        ) { showCapacityMessages(it) }

        // The suggestion is added in code on each onViewCreated run, so a recreated view gets it
        // again.
        binding.llSugerencias.addView(SuggestionView(requireContext()).apply {
            setText(getString(R.string.label_sugerencia_adelantar_pagos))
        })
    }

    /**
     * The delegate is created lazily on first access, which is the fetch call in onViewCreated.
     */
    private val viewModel get() = viewModelDelegate
}
