/*
 * Runs the home screen: it asks HomeViewModel for product categories when the fragment is created
 * and for the delivery address on every resume, then shows each result through observers that
 * initAll registers once the view exists. A loading flag from the view model opens or closes a
 * loading dialog. A failed category load shows one retry dialog at a time, while a failed address
 * load only blanks the address fields. Tapping the address opens an address picker under request
 * code 1, and onActivityResult writes what it returns. homeEktTrackerImpl is set in initAll, so
 * tracking calls made before that point would fail.
 */
package mx.com.dradatro.bancadigital.elektra.home.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import ObmeVia.binding.ProductsBaseBinding
import ObmeVia.categories.CategoryAdapter
import ObmeVia.categories2.Category
import ObmeVia.bootstrap.AppBootstrap
import java.util.Locale
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.delivery_address.ui.DeliveryAddressActivity
import mx.com.dradatro.bancadigital.elektra.home.data.analitics.AnalyticsEktTracker
import mx.com.dradatro.bancadigital.elektra.home.data.analitics.HomeEktTracker
import mx.com.dradatro.bancadigital.elektra.home.viewModel.HomeViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.common.AlertDialogHelper
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.LoadingDialogFragment
import mx.com.dradatro.bancadigital.elektra.account.ui.AlwaysReuseItemAnimator
import mx.com.dradatro.bancadigital.elektra.util.extensions.applyAnnotations
import mx.com.dradatro.bancadigital.elektra.util.extensions.getTextAsSpannableString
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeLiveData
import mx.com.dradatro.bancadigital.elektra.util.extensions.toSpannableStringBuilder
import mx.com.dradatro.bazdigitalmovil.R

class HomeFragment : EKTBindingFragmentWithViewModel<ProductsBaseBinding, HomeViewModel>(R.layout.fragment_home) {

    /**
     * Set by both bindAddress and onActivityResult, with "predefinida" in any letter case replaced
     * by "Dirección predefinida".
     */
    private lateinit var aliasComplete: String
    private lateinit var homeEktTrackerImpl: AnalyticsEktTracker

    private val homeAdapter by lazy { CategoryAdapter() }
    private val ektLoadingDialog by lazy { LoadingDialogFragment() }
    private val informativeDialog by lazy { InformativeDialogFragment() }

    override fun provideViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
    override fun getVariableId(): Int = R.color.neutral_6

    /**
     * Stops a second error dialog from opening while one is showing. Either dialog button sets it
     * back to false.
     */
    private var errorShown: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadHome()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadDireccionRecepcion()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val text = data?.extras?.getString("alias")
            .toString()
            .lowercase(Locale.ROOT)

        // The check ignores case because the text was lowercased with Locale.ROOT, so
        // "PREDEFINIDA" becomes "Dirección predefinida". Any other alias is shown as returned,
        // with its case unchanged.
        aliasComplete = if (text == "predefinida") {
            "Dirección predefinida"
        } else {
            data?.extras?.getString("alias").toString()
        }

        // Request code 1 is the delivery address picker
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Street and number are joined by one space, so calle "Reforma" and num "222" give
            // "Reforma 222". Unlike bindAddress, the alias is written as plain text here, without
            // the label_receive_in wrapper.
            binding.iclAddressHome.tvAddress.text = data?.extras?.getString("calle").toString() + ' ' + data?.extras?.getString("num").toString()
            binding.iclAddressHome.tvAliasAddress.text = aliasComplete
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAll()
    }

    /**
     * Error path for the address load, so the screen never keeps an address that belonged to an
     * earlier load.
     */
    private fun clearAddressFields() {
        binding.iclAddressHome.apply {
            tvAliasAddress.text = " "
            tvAddress.text = " "
        }
    }

    private fun bindAddress(direccionRecepcion: Direcciones) {
        // Uses the same "predefinida" mapping as onActivityResult. A null direccion or alias gives
        // an empty alias.
        val aliasFormatted =
            if (direccionRecepcion.direccion?.alias?.lowercase() == "predefinida") {
                "Dirección predefinida"
            } else {
                direccionRecepcion.direccion?.alias ?: ""
            }

        aliasComplete = aliasFormatted

        binding.iclAddressHome.apply {
            // The alias is placed into the label_receive_in string through its annotations instead
            // of being shown on its own.
            tvAliasAddress.text = getTextAsSpannableString(R.string.label_receive_in).toSpannableStringBuilder().applyAnnotations(requireContext(), aliasComplete)
            // A missing street or number becomes empty, so a street alone still ends with a
            // trailing space.
            tvAddress.text = String.format("%s %s", direccionRecepcion.direccion?.calle ?: "", direccionRecepcion.direccion?.numeroExterior ?: "")
        }
    }

    private fun manageError(err: Throwable) {
        if (!errorShown) {
            errorShown = true
            // Retry asks loadHome to run again, and the category observer then either shows the
            // list or opens this dialog once more. Close navigates back.
            AlertDialogHelper.showDialogFragment(parentFragmentManager) {
                setDescription(getString(R.string.error_generic_description_ekt))
                setTitle(getString(R.string.error_generic_title_ekt))
                setPrimaryButton(getString(R.string.action_reintentar)) {
                    it.dismiss()
                    viewModel.loadHome()
                    errorShown = false
                }
                setSecondaryButton(getString(R.string.action_cerrar)) {
                    it.dismiss()
                    requireActivity().onBackPressed()
                    errorShown = false
                }
                setScreenNameAndError("home", err)
            }
        }
    }

    /**
     * Shows the informative dialog only while the bootstrap flag is pending, then clears the flag
     * so later category loads do not show it again. It also records tracking event 3.
     */
    private fun manageInformationOfUser() {
        AppBootstrap.instance.apply {
            if (isInformativeDialogPending()) {
                informativeDialog.show(parentFragmentManager, InformativeDialogFragment.tag)
                setInformativeDialogPending(false)
                homeEktTrackerImpl.track(HomeEktTracker.HomeEktEvent.ON_HOME_EKT_TAG_3)
            }
        }
    }

    private fun showLoadingDialog() {
        ektLoadingDialog.show(parentFragmentManager)
    }

    private fun hideLoadingDialog() {
        ektLoadingDialog.dismissSafely()
    }

    private fun initAll() {
        AppBootstrap.instance.isHomeTrackerEnabled = false

        // Must be assigned before the observers and item clicks below, because they call track on
        // it.
        homeEktTrackerImpl = AnalyticsEktTracker(requireContext())
        homeEktTrackerImpl.track(HomeEktTracker.HomeEktEvent.ON_HOME_EKT_TAG_1)
        homeEktTrackerImpl.trackAppsFlyerEvent(HomeEktTracker.HomeEktEventAppsFlyer.ON_HOME_EKT_TAG_1)

        binding.toolbar.setOnBackClickListener {
            activity?.onBackPressed()
        }

        binding.iclAddressHome.addressContainer.setOnClickListener {
            val intent = Intent(requireContext(), DeliveryAddressActivity::class.java)
            // Request code 1 matches the check in onActivityResult.
            startActivityForResult(intent, 1, null)
        }

        viewModel.categoriasLiveData.observeLiveData(viewLifecycleOwner) {
            // A null category list is treated as empty. The informative dialog is checked only
            // after a successful load.
            it.handle({ categories ->
                setupCategories(categories.categories ?: arrayListOf())
                manageInformationOfUser()
            }, { error, _ -> manageError(error) })
        }

        viewModel.direccionRecepcionLiveData.observeLiveData(viewLifecycleOwner) {
            // A failed address load clears the fields without showing any error dialog.
            it.handle({ bindAddress(it) }, { _, _ -> clearAddressFields() })
        }

        viewModel.isLoadingLiveData.observeLiveData(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoadingDialog() else if (!isLoading) hideLoadingDialog()
        }
    }

    private fun setupCategories(categoryList: ArrayList<Category>) {
        homeAdapter.setCategories(categoryList)
        // Records the lowercased description for tracking, then stores the count, name and
        // description in the shared productData object before navigating to the product list page.
        homeAdapter.setOnItemClickListener { count, descripcion, nombre ->
            homeEktTrackerImpl.track(HomeEktTracker.HomeEktEvent.ON_HOME_EKT_TAG_2, element = descripcion.lowercase(Locale.getDefault()))
            binding.root.transitionName = "viewPager"
            EKTGlobalVariables.productData.apply {
                this.count = count
                this.title = nombre
                this.message = descripcion
            }
            Navigation.findNavController(binding.root).navigate(R.id.productListPageFragment)
        }
        // The adapter is attached again on every successful category load, reusing the same lazily
        // created homeAdapter.
        binding.productsRecycler.apply {
            adapter = homeAdapter
            itemAnimator = AlwaysReuseItemAnimator()
        }
    }

    companion object
}
