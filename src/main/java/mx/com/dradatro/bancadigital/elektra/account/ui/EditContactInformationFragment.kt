/*
 * Shows a form for editing an email address and phone number and sends it through
 * EditContactInformationViewModel. Input listeners clear a field's error as soon as it is edited
 * and ask the view model to validate when it loses focus. The save button or the email's enter
 * action submits the form. The view model's result stream decides the outcome: success reports
 * back to the caller and leaves the screen, failure opens a retry dialog. Its loading flag shows
 * or hides a single loading dialog.
 */
package mx.com.dradatro.bancadigital.elektra.account.ui

import ObmeVia.binding.EditContactInformationBinding
import ObmeVia.format.PhoneNumberTextWatcher
import ObmeVia.inputfilter.DigitsAndSpacesFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import mx.com.dradatro.bancadigital.elektra.account.viewmodel.EditContactInformationViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.common.AlertDialogHelper
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.LoadingDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.extensions.clearError
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeBoolean
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeEktState
import mx.com.dradatro.bancadigital.elektra.util.extensions.setOnEnterAction
import mx.com.dradatro.bazdigitalmovil.R

class EditContactInformationFragment : EKTBindingFragmentWithViewModel<EditContactInformationBinding, EditContactInformationViewModel>(
    R.layout.fragment_edit_contact_information
) {

    override fun getVariableId(): Int {
        return R.color.neutral_6
    }

    override fun provideViewModelClass(): Class<EditContactInformationViewModel> {
        return EditContactInformationViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses += so this filter is added to any filters already set on the field instead of
        // replacing them.
        binding.txtPhoneNumber.filters += DigitsAndSpacesFilter.create()

        binding.toolbar.setOnBackClickListener {
            requireActivity().onBackPressed()
        }

        binding.saveButton.setOnClickListener {
            viewModel.submitContactInformation()
        }

        binding.txtEmail.setOnEnterAction {
            viewModel.submitContactInformation()
        }

        // Clearing on every edit removes a stale message while the user types; validation only
        // runs again when the field loses focus.
        binding.txtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.tilEmail.clearError()
            }
        })

        binding.txtPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.tilPhoneNumber.clearError()
            }
        })

        // Registered after the error-clearing watcher, so on each edit both run, in the order they
        // were added.
        binding.txtPhoneNumber.addTextChangedListener(PhoneNumberTextWatcher(binding.txtPhoneNumber))

        // On success, an empty bundle is sent under this request key, so a listener can only react
        // to the key itself. The screen is then closed.
        observeEktState(viewModel.editContactInformationResult, viewLifecycleOwner) { resultData ->
            resultData.handleResult(
                onSuccess = {
                    setFragmentResult("UPDATE_CONTACT_INFORMATION_REQUEST_KEY", bundleOf())
                    requireActivity().onBackPressed()
                },
                onError = { error, retry ->
                    manageError(error, retry)
                }
            )
        }

        // Every true shows the loading dialog and every false dismisses the same instance.
        observeBoolean(viewModel.isLoading, viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        binding.txtEmail.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) viewModel.validateEmail()
        }

        binding.txtPhoneNumber.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) viewModel.validatePhone()
        }
    }

    /**
     * Shows generic text, whatever the error. Retry submits the form again through the view model,
     * and close leaves the screen like the toolbar's back button.
     */
    private fun manageError(error: Throwable, retry: () -> Unit) {
        AlertDialogHelper.showDialogFragment(parentFragmentManager) {
            setTitle(getString(R.string.error_generic_title_ekt))
            setDescription(getString(R.string.error_generic_description_ekt))
            setPrimaryButton(getString(R.string.action_reintentar)) {
                it.dismiss()
                viewModel.submitContactInformation()
            }
            setSecondaryButton(getString(R.string.action_cerrar)) {
                it.dismiss()
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Lazy, so one dialog is created on the first show and is reused for every later show and
     * hide.
     */
    private val ektLoadingDialog by lazy {
        LoadingDialogFragment()
    }

    private fun showLoading() {
        ektLoadingDialog.show(parentFragmentManager)
    }

    private fun hideLoading() {
        ektLoadingDialog.dismissSafely()
    }

    companion object {

    }
}
