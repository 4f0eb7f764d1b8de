package mx.com.dradatro.bancadigital.elektra.login.ui

import ObmeVia.binding.LoginBindingBase
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import mx.com.dradatro.bancadigital.elektra.btnNavegation.ButtomNavigationActivity
import mx.com.dradatro.bancadigital.elektra.login.viewmodel.LoginViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.LoadingDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The store's login screen: greets the client by name and logs in with the fingerprint (the
 * credentials the bank app keeps) or with the password typed on the screen. A successful login
 * opens the store; the back row returns to the bank app.
 */
class LoginFragmentEKT :
    EKTBindingFragmentWithViewModel<LoginBindingBase, LoginViewModel>(R.layout.fragment_login_ekt) {

    private var loadingDialog: LoadingDialogFragment? = null

    override fun provideViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupActions()
        viewModel.loadUser()
    }

    private fun observeViewModel() {
        viewModel.name.observe(viewLifecycleOwner) { binding.tvNombre.text = it }
        viewModel.isFingerprintAvailable.observe(viewLifecycleOwner) { available ->
            binding.clHuella.visibility = if (available) View.VISIBLE else View.GONE
            binding.clContrasena.visibility = if (available) View.GONE else View.VISIBLE
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            if (loading) showLoading() else hideLoading()
        }
        viewModel.loginResult.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.handleResult(
                onSuccess = { openStore() },
                onError = { _, _ ->
                    hideLoading()
                    Toast.makeText(requireContext(), getString(R.string.general_error_service), Toast.LENGTH_LONG).show()
                }
            )
        }
    }

    private fun setupActions() {
        binding.btnIngresaHuella.setOnClickListener { viewModel.loginWithStoredCredentials() }
        binding.imgHuella.setOnClickListener { viewModel.loginWithStoredCredentials() }
        binding.btnIngresar.setOnClickListener { viewModel.loginWithNip() }
        binding.btnIngresaContrasena.setOnClickListener {
            binding.clHuella.visibility = View.GONE
            binding.clContrasena.visibility = View.VISIBLE
        }
        binding.clGoToBaz.setOnClickListener { requireActivity().finish() }
    }

    private fun openStore() {
        startActivity(Intent(requireContext(), ButtomNavigationActivity::class.java))
        requireActivity().finish()
    }

    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment().also { it.show(parentFragmentManager) }
        }
    }

    private fun hideLoading() {
        loadingDialog?.dismissSafely()
        loadingDialog = null
    }

    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
    }

    companion object {
        private val TAG: String = LoginFragmentEKT::class.java.canonicalName!!

        fun getFragmentTag(): String = TAG
    }
}
