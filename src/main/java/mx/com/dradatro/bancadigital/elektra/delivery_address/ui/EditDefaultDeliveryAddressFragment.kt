/*
 * Shows a read-only summary of a delivery address passed in the fragment arguments and lets the
 * user edit only the receiver's name, then sends the whole address, each field encrypted, to the
 * view model for update. onViewCreated sets up the name field and toolbar, then
 * populateAddressFields fills the views and subscribes to the view model's loading, success and
 * result streams before the save button is wired to submitAddress. A successful update pops the
 * back stack; a failure opens a dialog whose retry button calls submitAddress again with the same
 * arguments.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import ObmeVia.binding.DefaultAddressBindingBase as FragmentEditDefaultDeliveryAddressBinding
import ObmeVia.inputfilter.AlphanumericFilter
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direccion
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.delivery_address.viewmodel.EditDefaultDeliveryAddressViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.common.AlertDialogHelper
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.LoadingDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.encryption.EncryptElektraAes
import mx.com.dradatro.bancadigital.elektra.util.extensions.applyTextStyle
import mx.com.dradatro.bancadigital.elektra.util.extensions.hideKeyboard
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeValue
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeEkt
import mx.com.dradatro.bazdigitalmovil.R

class EditDefaultDeliveryAddressFragment: EKTBindingFragmentWithViewModel<FragmentEditDefaultDeliveryAddressBinding, EditDefaultDeliveryAddressViewModel>(R.layout.fragment_edit_default_delivery_address)  {

    /**
     * One dialog instance is kept for the fragment's life, so every loading toggle shows or
     * dismisses the same object.
     */
    private val progressDialog: LoadingDialogFragment = LoadingDialogFragment()

    /**
     * Must run after the view exists, since it reads binding and viewLifecycleOwner; it is called
     * once from onViewCreated, so each observer is registered once per view.
     */
    private fun populateAddressFields(){
        var stringBuilder:StringBuilder
        arguments?.apply {
            stringBuilder = StringBuilder()
            // Builds the summary line from the arguments; the postal code is masked to its last
            // two characters, so "12345" shows as "***45". The !! on numInt and cp throws if
            // either key is missing.
            stringBuilder.append(getString("calle"))
                .append(" ").append(getString("num"))
                .append(" ").append(if(getString("numInt")!!.isNotBlank()) "Int. " else "")
                .append("C.P. ")
                .append("***").append(getString("cp")!!.takeLast(2))
                .append(", ").append(getString("estado")).append(", ")
                .append(getString("municipio")).append(", ")
                .append(getString("loc"))
            binding.tvLabelDefaultAddress.setText(getString("alias"))
            binding.defAddress.setText(stringBuilder.toString())
            binding.txtWhoReceives.setText(getString("nombre"))
        }
        //Reset error on text change
        binding.txtWhoReceives.resetErrorOnTextChange(binding.tvErrorWhoReceivesEditAddress)
        //Success response
        viewModel.loading.observeValue(viewLifecycleOwner) { isLoading ->
            when {
                // Any true value shows the shared dialog and any false value dismisses it.
                isLoading -> showLoaderDialog()
                !isLoading -> {
                    hideLoaderDialog()
                }
            }
        }
        // On success the flag is cleared through the view model before leaving the screen by
        // popping this fragment off the back stack.
        viewModel.successUpdateAddress.observeValue(viewLifecycleOwner) { success ->
            if (success) {
                viewModel.resetSuccessUpdateAddress()
                findNavController().popBackStack()
            }
        }
        // The success branch does nothing here; navigation comes from successUpdateAddress above,
        // and errors open showErrorDialog.
        viewModel.updateAddressResult.observeEkt(viewLifecycleOwner) { result ->
            result.handleResult({  },{ error, reintentar ->  showErrorDialog(error, reintentar) })
        }
    }

    /**
     * Shows a generic error text rather than the throwable's message; retry reruns submitAddress,
     * so validation and encryption happen again, and close goes back as the system back button
     * would.
     */
    private fun showErrorDialog(e: Throwable, reintentar: ()-> Unit ){
        AlertDialogHelper.builder(parentFragmentManager){
            description = getString(R.string.error_generic_description_ekt)
            title = getString(R.string.error_generic_title_ekt)
            primaryButton(getString(R.string.action_reintentar)){
                it.dismiss()
                submitAddress()
            }
            secondaryButton(getString(R.string.action_cerrar)){
                it.dismiss()
                requireActivity().onBackPressed()
            }
        }
    }

    private fun hideLoaderDialog() {
        progressDialog.dismissSafely()
    }

    private fun showLoaderDialog() {
        progressDialog.show(parentFragmentManager)
    }

    private fun submitAddress(){
        // Nothing is sent unless the name has at least 3 characters; validateLength also sets the
        // field's error state.
        if(binding.txtWhoReceives.validateLength(binding.tvErrorWhoReceivesEditAddress, 3)){
            arguments?.also { args ->
                val addresses = Direcciones().apply {
                    nombreCompletoReceptor = EncryptElektraAes.encrypt(binding.txtWhoReceives.text.toString())
                }
                val address = Direccion().apply {
                    // Each argument goes through toString before encryption, so a missing key is
                    // encrypted as the text "null" rather than failing.
                    id = EncryptElektraAes.encrypt(args.getString("idDireccion").toString())
                    alias = EncryptElektraAes.encrypt(args.getString("alias").toString())
                    calle = EncryptElektraAes.encrypt(args.getString("calle").toString())
                    codigoPostal = EncryptElektraAes.encrypt(args.getString("cp").toString())
                    colonia = EncryptElektraAes.encrypt(args.getString("col").toString())
                    entidadFederativa = EncryptElektraAes.encrypt(args.getString("estado").toString())
                    municipio = EncryptElektraAes.encrypt(args.getString("municipio").toString())
                    numeroExterior = EncryptElektraAes.encrypt(args.getString("num").toString())
                    // Sends the encrypted interior number from numInt.
                    numeroInterior = EncryptElektraAes.encrypt(args.getString("numInt").toString())
                    // Country and product reception are fixed values, not taken from the
                    // arguments.
                    pais = EncryptElektraAes.encrypt("México")
                    referencia = EncryptElektraAes.encrypt(args.getString("ref").toString())
                    recepcionProductos = true
                }
                addresses.direccion = address
                // The id is also passed in plain form as the first argument, separately from the
                // encrypted copy inside the address.
                viewModel.updateAddress(args.getString("idDireccion").toString(), addresses)
            }
        }
    }

    /**
     * Any edit returns the field to its normal background and hides its error text, undoing what
     * validateLength set on failure.
     */
    private fun TextInputEditText.resetErrorOnTextChange(errorTextView: TextView) {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No se necesita implementar
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No se necesita implementar
            }

            override fun afterTextChanged(s: Editable?) {
                // Restablecer el estado normal del campo
                this@resetErrorOnTextChange.background = this@EditDefaultDeliveryAddressFragment.context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
                errorTextView.visibility = View.GONE
            }
        })
    }

    private fun TextInputEditText.validateLength(errorMessageTextView: TextView, minLength: Int): Boolean {
        // Only a truly empty string takes the first branch; whitespace-only text is checked by
        // length, so "  " fails with the length message when minLength is 3.
        val trimmedText = text.toString()

        return when {
            trimmedText == "" -> {
                // Error: campo vacío
                background = this@EditDefaultDeliveryAddressFragment.context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_error_gray_bg) }
                errorMessageTextView.text = getString(R.string.label_error_et_empty)
                errorMessageTextView.visibility = View.VISIBLE
                false
            }
            length() < minLength -> {
                // Error: longitud menor a minLength
                background = this@EditDefaultDeliveryAddressFragment.context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_error_gray_bg) }
                // The length message is formatted with minLength, for example 3 for the receiver
                // name.
                errorMessageTextView.text = getString(R.string.label_error_et_length, minLength)
                errorMessageTextView.visibility = View.VISIBLE
                false
            }
            else -> {
                // Éxito: campo válido
                background = this@EditDefaultDeliveryAddressFragment.context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
                errorMessageTextView.visibility = View.GONE
                true
            }
        }
    }

    override fun getVariableId(): Int = R.color.neutral_6

    override fun provideViewModelClass(): Class<EditDefaultDeliveryAddressViewModel> {
        return EditDefaultDeliveryAddressViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txtWhoReceives.applyTextStyle(R.style.SupportTextMiddle, R.style.SupportTextItalic)
        // Appends the alphanumeric filter to the filters already set on the field instead of
        // replacing them.
        binding.txtWhoReceives.filters = binding.txtWhoReceives.filters + AlphanumericFilter()
        binding.toolbar.setOnBackClickListener {
            this.activity?.onBackPressed()
            requireView().hideKeyboard()
        }
        // Fills the views and starts observing before the save button can trigger an update.
        populateAddressFields()
        binding.btnSave.setOnClickListener {
            submitAddress()
        }
    }
}
