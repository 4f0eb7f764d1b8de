/*
 * Runs a delivery-address form that either creates a new address or edits an existing one,
 * choosing the mode once from the fragment arguments. When a towns list arrives in the arguments,
 * the postal code is fixed and read-only, and saving creates a record through saveDir. Otherwise
 * the fields are prefilled from the arguments, each postal-code edit can start a town lookup, and
 * saving calls updateAddress with the stored id. Fields are checked on focus loss, error labels
 * clear on any edit, and validateForm checks everything again when save is pressed. View-model
 * observers drive the town list, the coverage warning, the loading dialog, the error dialog and
 * the navigation after a save, while several boolean flags carry state from the listeners to
 * validateForm.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import ObmeVia.binding.NewAddressBaseBinding
import ObmeVia.inputfilter.AlphanumericFilter
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direccion
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.delivery_address.viewmodel.NewDeliveryAddressViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.common.AlertDialogHelper
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.LoadingDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.encryption.EncryptElektraAes
import mx.com.dradatro.bancadigital.elektra.util.extensions.applyTextStyle
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeLiveData
import mx.com.dradatro.bazdigitalmovil.R
import java.text.Normalizer
import java.util.HashMap
import java.util.Locale

/**
 * The base class receives the layout resource and supplies the binding and viewModel properties
 * that every method here reads, so none of them may run before the view exists.
 */
class NewDeliveryAddressFragment : EKTBindingFragmentWithViewModel<NewAddressBaseBinding, NewDeliveryAddressViewModel>(R.layout.fragment_new_delivery_address_fragment) {

    /**
     * Guards showError so that only one error dialog is open at a time; either dialog button sets
     * it back to false.
     */
    private var errorShown = false

    /**
     * A single loading dialog instance, shown and dismissed each time the view model's loading
     * LiveData changes.
     */
    private val loadingDialog = LoadingDialogFragment()

    /**
     * True only while the postal code counts as usable: set in create mode from the arguments, or
     * when the edited code is exactly five characters long; cleared on every postal-code edit and
     * on a coverage error. validateForm saves nothing while it is false.
     */
    private var zipCodeValid = false

    /**
     * Picks the branch in validateForm: true means create through saveDir, false means update
     * through updateAddress. It is set once in setupListeners from the arguments.
     */
    private var fromZipLookup = false

    /**
     * Holds whether txtTown had text at the last check, which is either its focus loss or
     * validateForm.
     */
    private var townSelected = false

    /**
     * Set by the alias focus listener when the normalized alias equals one of the two reserved
     * words; validateForm refuses to save while it is true.
     */
    private var aliasTaken = false

    private fun dismissLoading() = loadingDialog.dismissSafely()

    /**
     * Shows the dialog on the parent fragment manager; dismissLoading above closes it through
     * dismissSafely.
     */
    private fun showLoading() = loadingDialog.show(parentFragmentManager)

    /**
     * Runs in two passes. The first pass calls every validator so that all errors appear together.
     * The if then checks the flags and calls the validators again, stopping at the first false.
     * Example: street "Av" has length 2, below 4, so it shows the length error, returns false and
     * nothing is sent. The postal code's own result from the first pass is ignored; zipCodeValid
     * decides instead.
     */
    private fun validateForm() {
        validateField(binding.txtZipCode, binding.tvErrorPostalCodeNewAddress, 5)
        validateField(binding.txtStreet, binding.tvErrorStreetNewAddress, 4)
        validateField(binding.txtHouseNumber, binding.tvErrorHouseNumberNewAddress, 1)
        // The town has no minimum length, so any non-empty text passes, whether it was picked from
        // the dropdown or typed.
        if (binding.txtTown.text.toString() != "") {
            binding.txtTown.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
            binding.tvErrorTownNewAddress.isVisible = false
            townSelected = true
        } else {
            binding.txtTown.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_error_gray_bg) }
            binding.tvErrorTownNewAddress.text = getString(R.string.label_error_selected_town)
            binding.tvErrorTownNewAddress.isVisible = true
            townSelected = false
        }
        validateField(binding.txtReference, binding.tvErrorReferenceNewAddress, 10)
        validateField(binding.txtWhoReceives, binding.tvErrorWhoReceivesNewAddress, 3)
        // Calls the alias focus listener with hasFocus false, so the reserved-word check runs on
        // the current text. This sets aliasTaken and the alias error label even when the alias
        // field never lost focus.
        binding.txtAliasAddress.onFocusChangeListener?.onFocusChange(binding.txtAliasAddress, false)
        if (zipCodeValid && !aliasTaken && validateField(binding.txtAliasAddress, binding.tvErrorAliasNewAddress, 4) && validateField(binding.txtStreet, binding.tvErrorStreetNewAddress, 4) && validateField(binding.txtHouseNumber, binding.tvErrorHouseNumberNewAddress, 1) && validateField(binding.txtReference, binding.tvErrorReferenceNewAddress, 10) && validateField(binding.txtWhoReceives, binding.tvErrorWhoReceivesNewAddress, 3) && townSelected ) {
                // Create path. Every text value goes through encrypt before it enters the model,
                // and municipio, estado and pais come from the arguments rather than from fields.
                if (fromZipLookup) {
                        val args = arguments
                        if (args != null) {
                            // saveDir takes the receiver's name as a separate argument from the
                            // Direccion. The id stays empty here, while the update path fills it
                            // from idDireccion.
                            viewModel.saveDir(
                                EncryptElektraAes.encrypt(binding.txtWhoReceives.text.toString()),
                                Direccion().also {
                                    it.id = ""
                                    it.calle = EncryptElektraAes.encrypt(binding.txtStreet.text.toString())
                                    it.numeroExterior = EncryptElektraAes.encrypt(binding.txtHouseNumber.text.toString())
                                    it.numeroInterior = EncryptElektraAes.encrypt(binding.txtApartmentNumber.text.toString())
                                    it.colonia = EncryptElektraAes.encrypt(binding.txtTown.text.toString())
                                    // getString returns a nullable String, and toString on null
                                    // yields the text "null", so a missing key is encrypted as
                                    // that word instead of failing.
                                    it.municipio = EncryptElektraAes.encrypt(args.getString("municipio").toString())
                                    it.codigoPostal = EncryptElektraAes.encrypt(binding.txtZipCode.text.toString())
                                    it.entidadFederativa = EncryptElektraAes.encrypt(arguments?.getString("estado").toString())
                                    it.pais = EncryptElektraAes.encrypt(args.getString("pais").toString())
                                    it.alias = EncryptElektraAes.encrypt(binding.txtAliasAddress.text.toString())
                                    it.referencia = EncryptElektraAes.encrypt(binding.txtReference.text.toString())
                                    it.recepcionProductos = true
                                }
                            )
                        }
                } else {
                        val args = arguments
                        if (args != null) {
                            // Update path. The id from idDireccion is passed both as the first
                            // argument and inside Direccion, and the receiver's name goes into the
                            // Direcciones wrapper instead of a separate argument.
                            viewModel.updateAddress(
                                args.getString("idDireccion").toString(),
                                Direcciones().also { dirs ->
                                    dirs.nombreCompletoReceptor = EncryptElektraAes.encrypt(binding.txtWhoReceives.text.toString())
                                    dirs.direccion = Direccion().also {
                                        it.id = args.getString("idDireccion").toString()
                                        it.alias = EncryptElektraAes.encrypt(binding.txtAliasAddress.text.toString())
                                        it.calle = EncryptElektraAes.encrypt(binding.txtStreet.text.toString())
                                        it.codigoPostal = EncryptElektraAes.encrypt(binding.txtZipCode.text.toString())
                                        it.colonia = EncryptElektraAes.encrypt(binding.txtTown.text.toString())
                                        it.entidadFederativa = EncryptElektraAes.encrypt(arguments?.getString("estado").toString())
                                        it.municipio = EncryptElektraAes.encrypt(args.getString("municipio").toString())
                                        it.numeroExterior = EncryptElektraAes.encrypt(binding.txtHouseNumber.text.toString())
                                        it.numeroInterior = EncryptElektraAes.encrypt(binding.txtApartmentNumber.text.toString())
                                        // Unlike the create path, the country is a fixed literal
                                        // here and not read from the arguments.
                                        it.pais = EncryptElektraAes.encrypt("México          ")
                                        it.referencia = EncryptElektraAes.encrypt(binding.txtReference.text.toString())
                                        it.recepcionProductos = true
                                    }
                                }
                            )
                        }
                }
        }
    }

    /**
     * Returns true only for non-empty text whose length is at least number, and updates the
     * background and error label either way. Empty text shows the generic empty message; short
     * text shows the length message formatted with number. Example: reference "Casa azul" has 9
     * characters, below 10, so the length error for 10 shows and the result is false.
     */
    private fun validateField(et: TextInputEditText, tvError: TextView, number: Int): Boolean {
        return if (et.text.toString() == "") {
            et.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_error_gray_bg) }
            tvError.text = getString(R.string.label_error_et_empty)
            tvError.isVisible = true
            false
        } else {
            if (et.length() >= number) {
                et.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
                tvError.isVisible = false
                true
            } else {
                et.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_error_gray_bg) }
                tvError.text = getString(R.string.label_error_et_length, number)
                tvError.isVisible = true
                false
            }
        }
    }

    /**
     * TYPE_NULL stops the soft keyboard from editing the field, and the key listener swallows
     * hardware keys. setText from code still works, which is how the postal code is filled right
     * after this call.
     */
    private fun makeReadOnly(et: TextInputEditText) {
        et.inputType = InputType.TYPE_NULL
        et.setTextIsSelectable(false)
        et.setOnKeyListener(KeyBlockingListener)
    }

    private object KeyBlockingListener : View.OnKeyListener {
        /**
         * Returning true marks every key event as handled, so none of them reaches the text field.
         */
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?) = true
    }

    /**
     * Closes the soft keyboard for the window that holds v, using its window token.
     */
    private fun hideKeyboard(v: View) {
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * Order matters. Styles and filters come first, then focus validators, then the watchers that
     * clear errors, then the mode decision and prefill, which fires those watchers, and last the
     * observers. It needs viewLifecycleOwner, so it runs from onViewCreated.
     */
    private fun setupListeners() {
        setupFieldStyles()

        // Setup focus listeners para validar cuando pierdan foco
        binding.txtZipCode.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    if (binding.txtZipCode.text.toString() != "") {
                        if (binding.txtZipCode.length() >= 5) {
                            binding.txtZipCode.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
                            binding.tvErrorPostalCodeNewAddress.isVisible = false
                        } else {
                            binding.txtZipCode.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_error_gray_bg) }
                            binding.tvErrorPostalCodeNewAddress.text = getString(R.string.label_error_postal_code)
                            binding.tvErrorPostalCodeNewAddress.isVisible = true
                        }
                    } else {
                        binding.txtZipCode.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_error_gray_bg) }
                        binding.tvErrorPostalCodeNewAddress.text = getString(R.string.label_error_et_empty)
                        binding.tvErrorPostalCodeNewAddress.isVisible = true
                    }
                }
            }
        }

        // Keeps townSelected in step with the field each time it loses focus.
        binding.txtTown.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    if (binding.txtTown.text.toString() != "") {
                        binding.txtTown.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
                        binding.tvErrorTownNewAddress.isVisible = false
                        townSelected = true
                    } else {
                        binding.txtTown.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_error_gray_bg) }
                        binding.tvErrorTownNewAddress.text = getString(R.string.label_error_selected_town)
                        binding.tvErrorTownNewAddress.isVisible = true
                        townSelected = false
                    }
                }
            }
        }

        // A view holds only one focus listener, so the alias gets this custom one instead of
        // validateFieldOnFocusLostNoRef, which would replace it.
        binding.txtAliasAddress.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    if (binding.txtAliasAddress.text.toString().isNotEmpty()) {
                        if (binding.txtAliasAddress.length() >= 4) { // VALIDAR QUE EL ALIAS NO SEA "DIRECCIÓN PREDEFINIDA"
                            // The text is trimmed, lowercased with Locale.ROOT and stripped of
                            // spaces. NFD then splits accented letters into a base letter plus a
                            // combining mark, and the regex drops every non-ASCII character.
                            // Example: "Dirección Predefinida" becomes "direccionpredefinida",
                            // which matches.
                            val normalizedAlias = Regex("[^\\p{ASCII}]").replace(
                                Normalizer.normalize(
                                    binding.txtAliasAddress.text.toString().trim().lowercase(Locale.ROOT).replace(" ", ""),
                                    Normalizer.Form.NFD
                                ), ""
                            )
                            if (normalizedAlias == "predefinida" || normalizedAlias == "direccionpredefinida") {
                                binding.tvErrorAliasNewAddress.text = "Alias no disponible, captura uno nuevo."
                                binding.tvErrorAliasNewAddress.isVisible = true
                                binding.txtAliasAddress.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_error_gray_bg) }
                                // aliasTaken is set on focus loss, and validateForm runs this
                                // check again before it reads the value.
                                aliasTaken = true
                            } else {
                                binding.txtAliasAddress.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
                                binding.tvErrorAliasNewAddress.isVisible = false
                                aliasTaken = false
                            }
                        } else {
                            // A short alias leaves aliasTaken as it was, but validateForm still
                            // blocks, because its own length check for 4 fails.
                            binding.txtAliasAddress.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_error_gray_bg) }
                            binding.tvErrorAliasNewAddress.text = getString(R.string.label_error_et_length, 4)
                            binding.tvErrorAliasNewAddress.isVisible = true
                        }
                    } else {
                        binding.txtAliasAddress.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_error_gray_bg) }
                        binding.tvErrorAliasNewAddress.text = getString(R.string.label_error_et_empty)
                        binding.tvErrorAliasNewAddress.isVisible = true
                        aliasTaken = false
                    }
                }
            }
        }

        // The generic fields get focus validators that only change visuals. The error_null calls
        // then add watchers that hide the same errors as soon as the text changes.
        validateFieldOnFocusLostNoRef(binding.txtStreet, binding.tvErrorStreetNewAddress, 4)
        validateFieldOnFocusLostNoRef(binding.txtHouseNumber, binding.tvErrorHouseNumberNewAddress, 1)
        validateFieldOnFocusLostNoRef(binding.txtReference, binding.tvErrorReferenceNewAddress, 10)
        validateFieldOnFocusLostNoRef(binding.txtWhoReceives, binding.tvErrorWhoReceivesNewAddress, 3)
        error_null(binding.txtAliasAddress, binding.tvErrorAliasNewAddress)
        error_null(binding.txtStreet, binding.tvErrorStreetNewAddress)
        error_null(binding.txtHouseNumber, binding.tvErrorHouseNumberNewAddress)
        // Clears the town error while typing but leaves townSelected alone; that flag is updated
        // only on focus loss or in validateForm.
        binding.txtTown.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.txtTown.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
                binding.tvErrorTownNewAddress.isVisible = false
            }
        })
        error_null(binding.txtReference, binding.tvErrorReferenceNewAddress)
        error_null(binding.txtWhoReceives, binding.tvErrorWhoReceivesNewAddress)

        // Mode decision. A towns list means create mode, and its absence means edit mode, with
        // different titles, visibility and listeners.
        if (arguments != null) {
            // Create mode trusts the arguments. The adapter is built from the passed list, the
            // postal code is locked and filled in, and both flags become true without any lookup,
            // because no postal-code watcher is attached in this branch.
            if (arguments?.getStringArrayList("addressArrayContent") != null || binding.txtZipCode.length() > 0) {
                val townsList = arguments?.getStringArrayList("addressArrayContent") as MutableList<String>
                val adapterTowns = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, townsList)
                binding.txtTown.setAdapter(adapterTowns)
                binding.tvDeliveryPostalCode.text = "C.P. " + arguments?.getString("postalCode")
                makeReadOnly(binding.txtZipCode)
                binding.txtZipCode.setText(arguments?.getString("postalCode"))
                zipCodeValid = true
                fromZipLookup = true
            } else {
                // Edit mode hides the coverage banner and intro text until a lookup result or a
                // coverage error shows them again.
                binding.toolbar.setTitle("EDITAR TU DIRECCIÓN")
                binding.llCodePostal.isVisible = false
                binding.tvEnterNewAddress.isVisible = false
                fromZipLookup = false
                if (arguments?.getString("cp") != null) {
                    binding.txtZipCode.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
                    binding.tvErrorPostalCodeNewAddress.isVisible = false
                    zipCodeValid = false
                    if (binding.txtZipCode.length() == 5) {
                        zipCodeValid = true
                    }
                } else {
                    // With no cp argument, the town field starts empty.
                    binding.txtTown.setText("")
                }
                // Attached before the prefill below. Every edit clears zipCodeValid, and only a
                // code of exactly five characters starts a lookup and sets it back. Example:
                // "0600" gives false with no call; "06000" calls getColoniasByZipCode and gives
                // true.
                binding.txtZipCode.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        binding.txtZipCode.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
                        binding.tvErrorPostalCodeNewAddress.isVisible = false
                        zipCodeValid = false
                        if (binding.txtZipCode.length() == 5) {
                            viewModel.getColoniasByZipCode(binding.txtZipCode.text.toString())
                            zipCodeValid = true
                        }
                    }
                })
                // Setting cp first fires the watcher above, so a five-character stored code starts
                // a town lookup at once. The town text is set last, and the lookup observer only
                // swaps the adapter, so this text stays.
                arguments?.let {
                    binding.txtZipCode.setText(it.getString("cp"))
                    binding.txtAliasAddress.setText(it.getString("alias"))
                    binding.txtStreet.setText(it.getString("calle"))
                    binding.txtHouseNumber.setText(it.getString("num"))
                    binding.txtApartmentNumber.setText(it.getString("numInt"))
                    binding.txtReference.setText(it.getString("ref"))
                    binding.txtWhoReceives.setText(it.getString("nombre"))
                    binding.txtTown.setText(it.getString("col"))
                }
            }
        }

        // Listeners ViewModel

        viewModel.getZipCodeInfoLive().observeLiveData(viewLifecycleOwner) { results ->
            // Solo una lista de colonias vacía detiene la actualización
            if (results.data?.colonies?.isEmpty() != true) {
                // A success restores the normal colors that a coverage error greyed out and shows
                // the tick banner with the current code.
                binding.txtZipCode.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
                binding.llCodePostal.isVisible = true
                binding.ivAvailableDelivery.setImageResource(R.drawable.ic_tick)
                binding.tvAvailableDeliveryNewAddress.text = "Envío disponible al"
                binding.tvDeliveryPostalCode.text = "C.P. ${binding.txtZipCode.text}"
                context?.let { binding.tvAvailableDeliveryNewAddress.setTextColor(ContextCompat.getColor(it, R.color.neutral_2)) }
                binding.tvEnterNewAddress.isVisible = true
                binding.tvEnterNewAddress.text = "Continúa capturando la nueva dirección."
                binding.tvErrorPostalCodeNewAddress.isVisible = false
                context?.let { binding.tvAvailableDeliveryNewAddress.setTextColor(ContextCompat.getColor(it, R.color.neutral_2)) }
                context?.let { binding.tvFormTitle.setTextColor(ContextCompat.getColor(it, R.color.neutral_2)) }
                context?.let { binding.tvFormSubtitle.setTextColor(ContextCompat.getColor(it, R.color.neutral_3)) }
                context?.let { binding.tvFormSectionTitle.setTextColor(ContextCompat.getColor(it, R.color.neutral_2)) }
                context?.let { binding.tvFormSectionSubtitle.setTextColor(ContextCompat.getColor(it, R.color.neutral_3)) }
                // Builds the dropdown from the colony names. When data or colonies is null, the
                // list stays empty and the dropdown offers nothing.
                val townsList = mutableListOf<String>()
                results.data?.colonies?.forEach { colonia ->
                    townsList.add(colonia.name)
                }
                val adapterTowns = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, townsList)
                binding.txtTown.setAdapter(adapterTowns)
                viewModel.doNothing()
            }
        }

        // A coverage error greys the form, clears the town and its choices, and sets zipCodeValid
        // to false, which blocks saving until another code passes. It then asks the view model to
        // reset the flag.
        viewModel.getErrorCoberturaLive().observe(viewLifecycleOwner, Observer {
            if (it) {
                binding.txtZipCode.background = context?.let { ctx -> ContextCompat.getDrawable(ctx, R.drawable.shape_edit_text_state_error_gray_bg) }
                binding.llCodePostal.isVisible = true
                binding.ivAvailableDelivery.setImageResource(R.drawable.ic_warning_red)
                binding.tvAvailableDeliveryNewAddress.text = "No contamos con envíos al"
                binding.tvDeliveryPostalCode.text = "C.P. ${binding.txtZipCode.text}"
                context?.let { ctx -> binding.tvAvailableDeliveryNewAddress.setTextColor(ContextCompat.getColor(ctx, R.color.primary_red)) }
                binding.tvErrorPostalCodeNewAddress.text = "No contamos con envíos a este C.P."
                binding.tvEnterNewAddress.text = "Ingresa otro C.P. para continuar."
                binding.tvEnterNewAddress.isVisible = true
                binding.tvErrorPostalCodeNewAddress.isVisible = true
                context?.let { ctx -> binding.tvFormTitle.setTextColor(ContextCompat.getColor(ctx, R.color.neutral_4)) }
                context?.let { ctx -> binding.tvFormSubtitle.setTextColor(ContextCompat.getColor(ctx, R.color.neutral_4)) }
                context?.let { ctx -> binding.tvFormSectionTitle.setTextColor(ContextCompat.getColor(ctx, R.color.neutral_4)) }
                context?.let { ctx -> binding.tvFormSectionSubtitle.setTextColor(ContextCompat.getColor(ctx, R.color.neutral_4)) }
                binding.txtTown.setText("")
                val townsList = mutableListOf<String>()
                binding.txtTown.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, townsList))
                zipCodeValid = false
                viewModel.resetErrorCobertura()
            }
        })

        // Mirrors the view model's loading state onto the shared loading dialog.
        viewModel.getLoadingLive().observeLiveData(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else if (!it) {
                dismissLoading()
            }
        }

        // Resets the view model's flag before showing the dialog, which showError keeps from
        // opening twice.
        viewModel.getErrorNuevaDireccionLive().observeLiveData(viewLifecycleOwner) {
            if (it) {
                viewModel.resetErrorNuevaDireccion()
                showError()
            }
        }

        // Determina la navegación después de guardar la dirección
        val fromAccount = findNavController().graph.arguments["flagAccount"]?.defaultValue as Boolean
        // fromAccount comes from the navigation graph's default argument value, not from this
        // fragment's arguments, and is read once at setup. Every value emitted here puts alias,
        // calle and num into the activity's RESULT_OK intent, then either opens the address list
        // or finishes the activity.
        viewModel.getSaveNuevaDireccionLive().observeLiveData(viewLifecycleOwner) {
            val bundle = bundleOf(
                "alias" to binding.txtAliasAddress.text.toString(),
                "calle" to binding.txtStreet.text.toString(),
                "num" to binding.txtHouseNumber.text.toString()
            )
            val returnIntent = Intent().apply {
                putExtras(bundle)
            }
            requireActivity().setResult(Activity.RESULT_OK, returnIntent)
            if (fromAccount) {
                findNavController().navigate(R.id.action_id_nav_graph_new_delivery_address_fragment_to_id_nav_graph_delivery_addresses_fragment)
            } else {
                requireActivity().finish()
            }
        }

        // Unlike the save observer, this one reads flagAccount from the fragment arguments. When
        // it is true, it goes back without setting a result; otherwise it returns the same three
        // extras and finishes the activity.
        viewModel.getSuccessUpdateAddressLive().observeLiveData(viewLifecycleOwner) {
            if (it) {
                viewModel.resetSuccessUpdateAddress()
                if (arguments != null && arguments?.getBoolean("flagAccount") == true) {
                    requireActivity().onBackPressed()
                    view?.let { it1 -> hideKeyboard(it1) }
                } else {
                    val bundle = bundleOf(
                        "alias" to binding.txtAliasAddress.text.toString(),
                        "calle" to binding.txtStreet.text.toString(),
                        "num" to binding.txtHouseNumber.text.toString()
                    )
                    val returnIntent = Intent().apply {
                        putExtras(bundle)
                    }
                    requireActivity().setResult(Activity.RESULT_OK, returnIntent)
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Replaces any focus listener the field already had. The Boolean from validateField is
     * dropped, so the effect is only visual.
     */
    private fun validateFieldOnFocusLostNoRef(et: TextInputEditText, tvError: TextView, min: Int) {
        et.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    validateField(et, tvError, min)
                }
            }
        }
    }

    /**
     * AlphanumericFilter is appended to each field's existing filters instead of replacing them.
     * The postal code, street and town get only the text style.
     */
    private fun setupFieldStyles() {
        binding.txtZipCode.applyTextStyle(R.style.SupportTextMiddle, R.style.SupportTextItalic)
        binding.txtAliasAddress.applyTextStyle(R.style.SupportTextMiddle, R.style.SupportTextItalic)
        binding.txtAliasAddress.filters = binding.txtAliasAddress.filters + AlphanumericFilter.create()
        binding.txtStreet.applyTextStyle(R.style.SupportTextMiddle, R.style.SupportTextItalic)
        binding.txtHouseNumber.applyTextStyle(R.style.SupportTextMiddle, R.style.SupportTextItalic)
        binding.txtHouseNumber.filters = binding.txtHouseNumber.filters + AlphanumericFilter.create()
        binding.txtApartmentNumber.applyTextStyle(R.style.SupportTextMiddle, R.style.SupportTextItalic)
        binding.txtApartmentNumber.filters = binding.txtApartmentNumber.filters + AlphanumericFilter.create()
        binding.txtTown.applyTextStyle(R.style.SupportTextMiddle, R.style.SupportTextItalic)
        binding.txtReference.applyTextStyle(R.style.SupportTextMiddle, R.style.SupportTextItalic)
        binding.txtReference.filters = binding.txtReference.filters + AlphanumericFilter.create()
        binding.txtWhoReceives.applyTextStyle(R.style.SupportTextMiddle, R.style.SupportTextItalic)
        binding.txtWhoReceives.filters = binding.txtWhoReceives.filters + AlphanumericFilter.create()
    }

    /**
     * Hides the error on any change to the text, including setText from code such as the prefill.
     */
    private fun error_null(et: TextInputEditText, tvError: TextView) {
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                et.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
                tvError.isVisible = false
            }
        })
    }

    /**
     * Retry reruns validateForm, which sends the request again if the form still passes; close
     * goes back. Each button sets errorShown to false so a later error can open a new dialog.
     */
    private fun showError() {
        // Si ya se está mostrando el error NO mostrar (un nuevo error)
        if (!errorShown) {
            errorShown = true
            AlertDialogHelper.showDialogFragment(parentFragmentManager) {
                setTitle(getString(R.string.error_generic_title_ekt))
                setDescription(getString(R.string.error_generic_description_ekt))
                setPrimaryButton(getString(R.string.action_reintentar)) { dialog ->
                    dialog.close()
                    errorShown = false
                    validateForm()
                }
                setSecondaryButton(getString(R.string.action_cerrar)) { dialog ->
                    dialog.close()
                    requireActivity().onBackPressed()
                    errorShown = false
                }
            }
        }
    }

    override fun provideViewModelClass() = NewDeliveryAddressViewModel::class.java

    override fun getVariableId(): Int = R.color.neutral_6

    /**
     * The save button's only action is validateForm, which, together with the dialog's retry, is
     * the only way a create or update request starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        binding.toolbar.setOnBackClickListener {
            requireActivity().onBackPressed()
            hideKeyboard(view)
        }
        binding.btnSaveAddress.setOnClickListener {
            validateForm()
        }
    }

    private var viewCache: HashMap<Any, Any>? = null

    override fun releaseBinding() = viewCache?.clear().run { }

    /**
     * releaseBinding runs after the base class has handled its own view teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseBinding()
    }
}
