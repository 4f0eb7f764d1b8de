/*
 * Takes a postal code, asks ZipCodeViewModel for its colonies, and on a result opens the new
 * delivery address screen with the state, municipality, country, colony names and typed code in a
 * Bundle. onViewCreated sets the text style and a digits-only filter, then initAll wires the text
 * watcher, keyboard action, search button and four view-model observers, all tied to
 * viewLifecycleOwner. The view model drives a loading dialog, a no-coverage alert reached two ways
 * (the errorCobertura flag and error code 120400), and a retry-or-close dialog for other failures.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.ui

import ObmeVia.binding.ZipCodeBindingBase as LytFragmentZipCodeBinding
import ObmeVia.inputfilter.DigitsOnlyFilter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.elektra.delivery_address.viewmodel.ZipCodeViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.common.positiveButton
import mx.com.dradatro.bancadigital.elektra.util.common.showAlert
import mx.com.dradatro.bancadigital.elektra.util.common.showDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.LoadingDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.extensions.applyTextStyle
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeState
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeValue
import mx.com.dradatro.bancadigital.elektra.util.extensions.onDoneAction
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraException

class ZipCodeFragment : EKTBindingFragmentWithViewModel<LytFragmentZipCodeBinding, ZipCodeViewModel>(
    R.layout.fragment_zip_code
) {

    /**
     * Created once with the fragment, so showLoading and hideLoading always show and dismiss this
     * same instance.
     */
    private val loadingDialog = LoadingDialogFragment()
    private val pendingItems = mutableListOf<Any>()

    private fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun initAll() {

        binding.txtZipCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Any edit clears the error look and message that the search button sets, so an error
            // stays visible only until the user types again.
            override fun afterTextChanged(s: Editable) {
                binding.txtZipCode.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
                binding.tvErrorCodeLoginConfirmYouCode.visibility = View.GONE
            }
        })

        // The keyboard's done action clicks the search button, so both paths run the same empty
        // and length checks.
        binding.txtZipCode.onDoneAction { binding.btnSearch.performClick() }

        viewModel.zipCodeInfo.observeValue(viewLifecycleOwner) {
            // Results whose resultado is null are ignored, so a cleared value never triggers
            // navigation.
            if (it.resultado != null) {
                val addressArrayContent = arrayListOf<String>()
                binding.txtZipCode.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_normal) }
                binding.tvErrorCodeLoginConfirmYouCode.visibility = View.GONE

                val bundle = Bundle()
                // Only colony names are passed on; if colonies is null the list stays empty rather
                // than being left out of the Bundle.
                it.resultado?.colonies?.forEach { colonie ->
                    addressArrayContent.add(colonie.name)
                }
                bundle.putString("estado", it.resultado?.state)
                bundle.putString("municipio", it.resultado?.municipality)
                bundle.putString("pais", it.resultado?.country)
                bundle.putStringArrayList("addressArrayContent", addressArrayContent)
                bundle.putString("postalCode", binding.txtZipCode.text.toString())

                findNavController().navigate(R.id.to_new_delivery_address_fragment, bundle)
                // The stored info is cleared after navigating so the same result is not acted on a
                // second time and does not open the address screen again.
                viewModel.clearZipCodeInfo()
            }
        }

        viewModel.errorCobertura.observe(viewLifecycleOwner) { hasError ->

            if (hasError) {
                context?.let { ctx ->
                    showAlert(ctx) {
                        setTitle("Sin cobertura")
                        setMessage(
                            "No contamos con envíos al C.P. ${binding.txtZipCode.text}. Intenta con otro código o selecciona tu dirección predefinida."
                        )

                        positiveButton(getString(R.string.action_aceptar)) { it.dismiss() }
                    }
                }

                // The flag is reset once the alert is built, so each coverage error shows a single
                // alert.
                viewModel.resetErrorCobertura()
            }
        }

        binding.btnSearch.setOnClickListener {

            // Checks run in order: empty text gives label_error_et_empty, non-empty text that is
            // not 5 characters long (for example "0612") gives label_error_postal_code, and a
            // 5-character code such as "06120" is sent to the view model.
            val emptyText = binding.txtZipCode.text.toString() == ""

            if (!emptyText) {
                // With the digits-only filter from onViewCreated, a length of 5 means five digits.
                if (binding.txtZipCode.length() == 5) {
                    viewModel.fetchColoniasByZipCode(binding.txtZipCode.text.toString())
                } else {
                    binding.txtZipCode.background =
                        context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_error_gray_bg) }
                    binding.tvErrorCodeLoginConfirmYouCode.text = getString(R.string.label_error_postal_code)
                    binding.tvErrorCodeLoginConfirmYouCode.visibility = View.VISIBLE
                }
            } else {
                binding.txtZipCode.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_edit_text_state_error_gray_bg) }
                binding.tvErrorCodeLoginConfirmYouCode.text = getString(R.string.label_error_et_empty)
                binding.tvErrorCodeLoginConfirmYouCode.visibility = View.VISIBLE
            }
        }

        // true shows the loading dialog and false dismisses it through dismissSafely.
        viewModel.loading.observeValue(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else if (!it) {
                hideLoading()
            }
        }

        viewModel.zipCodeResult.observeState(viewLifecycleOwner) {
            // onSuccess does nothing here because navigation on success comes from the zipCodeInfo
            // observer.
            it.handleResult(
                onSuccess = {},
                onError = { t, r ->
                    when (t) {
                        is ElektraException -> {
                            // The error code is compared as a string; every other code, and every
                            // non-ElektraException failure, goes to the generic dialog.
                            when (t.codigo) {
                                // No delivery coverage for the entered postal code
                                "120400" -> {
                                    showAlert(requireContext()) {
                                        setTitle("Sin cobertura")
                                        setMessage(
                                            "No contamos con envíos al C.P. ${binding.txtZipCode.text}. Intenta con otro código o selecciona tu dirección predefinida."
                                        )

                                        positiveButton(getString(R.string.action_aceptar)) { it.dismiss() }
                                    }
                                }

                                else -> {
                                    showError(t, r)
                                }
                            }
                        }

                        else -> {
                            showError(t, r)
                        }
                    }
                }
            )
        }
    }

    private fun showLoading() {
        loadingDialog.show(parentFragmentManager)
    }

    private fun hideLoading() {
        loadingDialog.dismissSafely()
    }

    /**
     * Retry runs fetchColoniasByZipCode again with whatever the field holds now, not the code that
     * failed; Close dismisses the dialog and goes back through the activity. The r callback is not
     * called here.
     */
    private fun showError(t: Throwable, r: () -> Unit) {
        showDialogFragment(parentFragmentManager) {
            title = getString(R.string.error_generic_title_ekt)
            description = getString(R.string.error_generic_description_ekt)
            primaryButton(getString(R.string.action_reintentar)) {
                it.dismiss()
                viewModel.fetchColoniasByZipCode(binding.txtZipCode.text.toString())
            }
            secondaryButton(getString(R.string.action_cerrar)) {
                it.dismiss()
                requireActivity().onBackPressed()
            }
        }
    }


    override fun provideViewModelClass(): Class<ZipCodeViewModel> {
        return ZipCodeViewModel::class.java
    }

    override fun getVariableId(): Int {
        return R.color.neutral_6
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txtZipCode.applyTextStyle(
            R.style.SupportTextMiddle,
            R.style.SupportTextItalic
        )

        // plus appends the digit filter to the filters already on the field instead of replacing
        // them.
        binding.txtZipCode.filters = binding.txtZipCode.filters.plus(DigitsOnlyFilter.Factory.create())

        binding.toolbar.setOnBackClickListener {
            activity?.onBackPressed()
            // The keyboard is hidden with the fragment view's window token after the back action
            // has been sent.
            hideKeyboard(view)
        }

        // initAll runs last, after the view exists, because its observers use viewLifecycleOwner
        // and its listeners use binding.
        initAll()
    }
}
