/*
 * Shows a full-height summary of the product purchase held in EKTGlobalVariables.productData and
 * lets the customer change the delivery address, contact data and weekly plan before confirming.
 * The plan shown everywhere, and sent in the order, is the abonosSemanales entry at
 * selectedPlanIndex. Helper listener and observer classes receive this sheet and call back into
 * its public forward methods, which lead to the private steps. A confirmed purchase goes through
 * permission and GPS checks, then authentication; only an authentication success runs
 * sendPurchase, which passes the request to viewModel.createOrder and also stores it on
 * productData. When an order result arrives, the order code is saved, the thank-you page opens and
 * the sheet closes.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import ObmeVia.binding.PurchaseSummaryFragmentBinding as DataBindingBase
import ObmeVia.format.PhoneNumberTextWatcher
import ObmeVia.format.formatCurrency
import ObmeVia.inputfilter.DigitsAndSpacesFilter
import ObmeVia.order.PedidoEktRequest
import ObmeVia.order.PedidoToVtexEntity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar

import java.util.Locale

import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.purchase.data.analitics.PurchaseEktTracker.PurchaseEktEvent
import mx.com.dradatro.bancadigital.elektra.purchase.data.analitics.PurchaseEktTrackerImpl
import mx.com.dradatro.bancadigital.elektra.purchase.viewmodel.PurchaseSummaryViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingBottomSheetFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.LoadingDialogFragment as EKTLoadingDialog
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.EKTLocationFragment
import mx.com.dradatro.bancadigital.elektra.util.common.positiveButton
import mx.com.dradatro.bancadigital.elektra.util.common.showAlertDialog
import mx.com.dradatro.bancadigital.elektra.util.common.showDialogFragment as showErrorDialog
import mx.com.dradatro.bancadigital.elektra.util.extensions.BAZException
import mx.com.dradatro.bancadigital.elektra.util.extensions.configureEditText
import mx.com.dradatro.bancadigital.elektra.util.extensions.formatCat
import mx.com.dradatro.bancadigital.elektra.util.extensions.getDateTimeFormat
import mx.com.dradatro.bancadigital.elektra.util.extensions.observe
import mx.com.dradatro.bancadigital.elektra.util.extensions.observeNonNull
import mx.com.dradatro.bancadigital.elektra.util.extensions.stringFromRes
import mx.com.dradatro.bancadigital.elektra.util.extensions.toSpannableStringBuilder
import mx.com.dradatro.bancadigital.location.BaseGpsUtil
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment as EKTAuthenticateDialogFragment
import mx.com.dradatro.bancadigital.elektra.purchase.ui.GenericErrorLambda as GenericErrorDialog
import mx.com.dradatro.bancadigital.elektra.purchase.ui.ObserverViewsLambda5 as EktResultObserver
import mx.com.dradatro.bancadigital.elektra.purchase.ui.ObserverViewsLambda6 as EktStateObserver
import mx.com.dradatro.bancadigital.elektra.purchase.ui.ValidateLocationLambda as GpsStateCallback
import mx.com.dradatro.bancadigital.elektra.purchase.ui.VerifyPermissionLambda as PermissionStateCallback
import ObmeVia.fincado.FincadoResult
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Bottom sheet backed by PurchaseSummaryViewModel and the purchase summary data binding; the
 * layout resource is passed to the base class.
 */
class PurchaseSummaryBottomSheet :
    EKTBindingBottomSheetFragmentWithViewModel<DataBindingBase, PurchaseSummaryViewModel>(R.layout.bottom_sheet_purchase_summary) {
    /**
     * Text built by showAddress; it is assigned only when an address with a non-null direccion has
     * arrived.
     */
    private lateinit var address: String
    /**
     * Set only by showAddress; sendPurchase reads it, so a purchase sent before any address
     * arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var direccionesFin: Direcciones
    private lateinit var purchasesEktTrackerImpl: PurchaseEktTrackerImpl
    private lateinit var gpsUtilClass: BaseGpsUtil
    /**
     * The LOCATION_REQUEST_KEY listener passes results to the view model only while this is true.
     */
    private var locationRequested = false
    /**
     * While "CONTACT_READY", tapping the contact row opens EditContactActivity; the
     * validateContactNumber observer or setContactStatus can change it to "EDIT_CONTACT", after
     * which taps do nothing.
     */
    private var contactStatus = "CONTACT_READY"
    /**
     * Filled by the userFullName observer and sent as nombreUsuario; it stays empty if the
     * observer never emits.
     */
    private var contactName = ""
    /**
     * Filled by the userMail observer and sent as correoUsuario.
     */
    private var contactEmail = ""
    private var locationDenied = true

    /**
     * One loading dialog instance is created on first use and reused for every show and dismiss.
     */
    private val ektLoadingDialog by lazy { EKTLoadingDialog() }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResultContract()) {
            // Only RESULT_OK reloads the contact data and shows the success snackbar; a cancelled
            // edit leaves the screen unchanged.
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.refreshContactInformation()
                showSnackbar()
            }
        }

    override fun provideViewModelClass(): Class<PurchaseSummaryViewModel> {
        return PurchaseSummaryViewModel::class.java
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the address or installment screens reloads the
        // data.
        viewModel.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The design_bottom_sheet container exists only once the dialog is showing, so sizing
        // waits for the show listener.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            setupBottomSheet(bottomSheetDialog)
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The GPS helper and tracker are created first because the listeners and callbacks set up
     * below use them.
     */
    private fun init() {
        gpsUtilClass = BaseGpsUtil()
        purchasesEktTrackerImpl = PurchaseEktTrackerImpl(requireContext())
        // Each tracked event sends the lowercased category, the price as text and the product UPC.
        purchasesEktTrackerImpl.trackEvent(
            PurchaseEktEvent.ON_PURCHASE_EKT_TAG_1,
            productCategory = EKTGlobalVariables.productData.category
                .lowercase(Locale.ROOT),
            price = EKTGlobalVariables.productData.price.toString(),
            upc = EKTGlobalVariables.productData.producto.upc
        )
        // The tap navigates to the delivery address screen first and then logs the tracking event.
        binding.clReceiveAddress.setOnClickListener {
            findNavController().navigate(R.id.action_id_nav_graph_purchase_summary_to_id_nav_graph_delivery_address_activity)
            purchasesEktTrackerImpl.trackEvent(
                PurchaseEktEvent.ON_PURCHASE_EKT_TAG_2,
                productCategory = EKTGlobalVariables.productData.category.lowercase(Locale.ROOT),
                price = EKTGlobalVariables.productData.price.toString(),
                upc = EKTGlobalVariables.productData.producto.upc
            )
        }

        binding.clContactInformation.setOnClickListener {
            purchasesEktTrackerImpl.trackEvent(
                PurchaseEktEvent.ON_PURCHASE_EKT_TAG_3,
                productCategory = EKTGlobalVariables.productData.category
                    .lowercase(Locale.ROOT),
                price = EKTGlobalVariables.productData.price.toString(),
                upc = EKTGlobalVariables.productData.producto.upc
            )
            // In "EDIT_CONTACT" the tap is still tracked, but no edit screen opens, since the
            // inline fields are used instead.
            if (contactStatus == "CONTACT_READY") {
                resultLauncher.launch(Intent(requireContext(), EditContactActivity::class.java))
            }
        }

        // The e-mail field gets its own configurator, focus listener and text watcher, each built
        // from the same binding.
        binding.txtEmail.apply {
            configureEditText(this, PhoneInputConfigurator(binding))
            onFocusChangeListener = ContactNameFocusListener(binding)
            addTextChangedListener(ContactNameWatcher(binding))
        }

        binding.txtPhoneNumber.apply {
            onFocusChangeListener = PhoneFocusListener(binding)
            addTextChangedListener(PhoneWatcher(binding))
            // Two watchers are attached to the phone field; the formatting watcher is added after
            // PhoneWatcher.
            addTextChangedListener(PhoneNumberTextWatcher(binding.txtPhoneNumber))
        }

        binding.clInstallments.apply {
            setOnClickListener {
                purchasesEktTrackerImpl.trackEvent(
                    PurchaseEktEvent.ON_PURCHASE_EKT_TAG_4,
                    productCategory = EKTGlobalVariables.productData.category
                        .lowercase(Locale.ROOT),
                    price = EKTGlobalVariables.productData.price.toString(),
                    upc = EKTGlobalVariables.productData.producto.upc
                )
                // The "fromSummary" argument tells the installment screen it was opened from this
                // summary.
                val args = bundleOf("fromSummary" to true)
                findNavController().navigate(
                    R.id.action_id_nav_graph_purchase_summary_to_id_nav_graph_installment_payments,
                    args
                )
            }
            // The plan row is usable only with two or more plans; with 0 or 1 entries it is
            // disabled and ignores taps.
            isEnabled = EKTGlobalVariables.productData.abonosSemanales.size > 1
            isClickable = EKTGlobalVariables.productData.abonosSemanales.size > 1
        }

        // Swiping to confirm is handled by ConfirmListener, which gets both the binding and this
        // sheet.
        binding.swipeConfirmPurchase.setOnConfirmedListener(
            ConfirmListener(
                binding,
                this
            )
        )

        binding.btnActionPurchaseSummary.setOnClickListener(LocationButtonListener(this))

        // The CAT rate comes from catValues at selectedPlanIndex, so that list must have an entry
        // for the chosen plan or this throws IndexOutOfBoundsException.
        val catAnual =
            EKTGlobalVariables.productData.catValues[EKTGlobalVariables.productData.selectedPlanIndex].catRate
        binding.tvTextCatAnualPurchaseSummary.text =
            stringFromRes(R.string.label_description_cat_anual).toSpannableStringBuilder()
                .formatCat(requireContext(), catAnual)

        // += builds a new filter array that keeps the field's existing filters and appends this
        // one.
        binding.txtPhoneNumber.filters += DigitsAndSpacesFilter.Factory.alphaNumericsWithSpaces()
        // The static summary is drawn before the observers and fragment-result listeners are
        // attached.
        showProductSummary()
        observerViews()
        observerResultBackFragments()
    }

    private fun observerResultBackFragments() {
        // After the installment screen reports a change, the weekly payment, term and discounted
        // payment are redrawn from the new selectedPlanIndex.
        setFragmentResultListener("BUNDLE_CHANGES_INSTALLMENT_SUMMARY") { _, _ ->
            binding.apply {

                // toInt truncates the amount, so an abono of 349.9 would show as "$349".
                tvPayWeeklyPurchaseSummary.text = String.format(
                    "$%d",
                    EKTGlobalVariables.productData.abonosSemanales[EKTGlobalVariables.productData.selectedPlanIndex].abono
                        .toInt()
                )
                tvTimeLimitPurchaseSummary.text = String.format(
                    "%d semanas",
                    EKTGlobalVariables.productData.abonosSemanales[EKTGlobalVariables.productData.selectedPlanIndex].plazo
                )
                tvPayWeeklyWithDiscountPurchaseSummary.text = String.format(
                    "$%d",
                    EKTGlobalVariables.productData.abonosSemanales[EKTGlobalVariables.productData.selectedPlanIndex].abonoConDescuento
                        .toInt()
                )
            }

        }
        // Results are forwarded only when the key matches and a location request is pending.
        setFragmentResultListener("LOCATION_REQUEST_KEY") { requestKey, _ ->
            if ("LOCATION_REQUEST_KEY" == requestKey && locationRequested)
                viewModel.onLocationResult()
        }

    }

    private fun showAddress(direcciones: Direcciones) {
        // A null direccion leaves the texts and direccionesFin untouched.
        direcciones.direccion?.let {
            direccionesFin = direcciones
            // Predefined addresses show the postal code only partially
            address = "En ${it.calle} ${it.numeroExterior} ${it.colonia}" + if (it.tipo != "predefinida") ", C.P.${it.codigoPostal}" else ", C.P. ***${
                it.codigoPostal?.takeLast(2)
            }"
            binding.tvNameReceivePurchaseSummary.text = direcciones.nombreRecibe
            binding.tvAddressPurchaseSummary.text = address
        }
    }

    private fun observerViews() {
        viewModel.apply {
            // Prompts for contact data are handled by ContactDataObserver, which receives this
            // sheet.
            observe(promptContactData, viewLifecycleOwner, ContactDataObserver(this@PurchaseSummaryBottomSheet))
            observe(validateContactNumber, viewLifecycleOwner) {
                // Each blank field is handled on its own, hiding its read-only text and showing
                // its input layout; either blank field sets "EDIT_CONTACT".
                if (it.phoneNumber.isNullOrBlank()) {
                    binding.tvPhoneNumberPurchaseSummary.visibility = View.GONE
                    binding.tvTitlePhoneNumber.visibility = View.VISIBLE
                    binding.tilPhoneNumber.visibility = View.VISIBLE
                    contactStatus = "EDIT_CONTACT"
                }
                if (it.email.isNullOrBlank()) {
                    binding.tvEmailContactPurchaseSummary.visibility = View.GONE
                    binding.tvTitleEmail.visibility = View.VISIBLE
                    binding.tilEmail.visibility = View.VISIBLE
                    contactStatus = "EDIT_CONTACT"
                }
            }
            observe(userFullName, viewLifecycleOwner) {
                contactName = it
            }
            observe(userMail, viewLifecycleOwner) {
                contactEmail = it
            }
            // Event and result LiveData go to observer classes that call back into this sheet's
            // forward methods; null results are skipped.
            observe(event, viewLifecycleOwner, EktStateObserver(this@PurchaseSummaryBottomSheet))
            observeNonNull(result, viewLifecycleOwner, EktResultObserver(this@PurchaseSummaryBottomSheet))
            // Loading state true shows the shared loading dialog; false dismisses it.
            observe(this.loadingLive, viewLifecycleOwner) {
                if (it)
                    showLoadingDialog()
                else
                    dismissLoading()
            }
        }

    }

    private fun dismissLoading() {
        ektLoadingDialog.dismissSafely()
    }

    private fun showProductSummary() {
        binding.apply {
            EKTGlobalVariables.apply {
                productData.producto.also {
                    tvTitleProductToBuyPurchaseSummary.text = it.nombre
                    tvPreviousPriceProductPurchaseSummary.text = it.precioAnterior.formatCurrency()
                    tvPriceProductPurchaseSummary.text = it.precioActual.formatCurrency()
                    // diff is the previous price minus the current price; when it formats as "$0"
                    // it is shown plain, otherwise it is wrapped in label_minus_credit.
                    it.precioAnterior.minus(it.precioActual).also { diff ->
                        if (diff.formatCurrency() == "$0")
                            tvDiscountCreditProductPurchaseSummary.text = diff.formatCurrency()
                        if (diff.formatCurrency() != "$0")
                            tvDiscountCreditProductPurchaseSummary.text =
                                getString(R.string.label_minus_credit, diff.formatCurrency())
                    }
                }
                tvPayWeeklyWithDiscountPurchaseSummary.text =
                    productData.abonosSemanales[productData.selectedPlanIndex].abonoConDescuento.formatCurrency()
                tvPayWeeklyPurchaseSummary.text = String.format(
                    "$%d",
                    productData.abonosSemanales[productData.selectedPlanIndex].abono
                )

                // With one plan or none the arrow is INVISIBLE, keeping its space, which matches
                // the disabled plan row.
                ivToTimeLimitFromPurchaseSummary.visibility =
                    if (productData.abonosSemanales.size <= 1)
                        View.INVISIBLE
                    else View.VISIBLE
                tvTimeLimitPurchaseSummary.text = String.format(
                    "%d semanas",
                    productData.abonosSemanales[productData.selectedPlanIndex].plazo
                )
                tvPayWeeklyWithDiscountPurchaseSummary.text = String.format(
                    "$%d",
                    productData.abonosSemanales[productData.selectedPlanIndex].abonoConDescuento.toLong()
                )
                // deliveryType 3 shows label_receive_free with the formatted deliveryDate; every
                // other type shows the fixed express and tomorrow labels.
                if (productData.deliveryType == 3) {
                    tvExpressDeliveryPurchaseSummary.text = getString(R.string.label_receive_free)
                    tvReceiveTomorrowPurchaseSummary.text = getString(
                        R.string.label_receive_today_2,
                        productData.deliveryDate.getDateTimeFormat(requireContext())
                    )
                } else {
                    tvExpressDeliveryPurchaseSummary.text = getString(R.string.label_receive_express_free)
                    tvReceiveTomorrowPurchaseSummary.text = getString(R.string.label_receive_tomorrow)
                }
            }
        }
        if (EKTGlobalVariables.productData.deliveryType == 3) {
            binding.tvExpressDeliveryPurchaseSummary.text = getString(R.string.label_receive_free)
            binding.tvReceiveTomorrowPurchaseSummary.text = getString(
                R.string.label_receive_today_2,
                EKTGlobalVariables.productData.deliveryDate.getDateTimeFormat(requireContext())
            )
        } else {
            binding.tvExpressDeliveryPurchaseSummary.text = getString(R.string.label_receive_express_free)
            binding.tvReceiveTomorrowPurchaseSummary.text = getString(R.string.label_receive_tomorrow)
        }
    }

    private fun showLoadingDialog() {
        ektLoadingDialog.showSafely(parentFragmentManager)
    }

    private fun showSnackbar() {
        // The snackbar is anchored to the activity's bottom navigation, so it appears above that
        // bar.
        val bottomNav = requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav)
        Snackbar.make(
            requireView(),
            getString(R.string.message_edit_contact_information_successfully),
            Snackbar.LENGTH_SHORT
        )
            .setAnchorView(bottomNav).show()
    }

    /**
     * Sets the material sheet container's height to the full screen height and expands it; a
     * missing container throws NullPointerException at the non-null assertion.
     */
    private fun setupBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        BottomSheetBehavior.from<FrameLayout?>(bottomSheet!!).apply {
            val layoutParams = bottomSheet.layoutParams
            val windowHeight = getScreenHeight()
            // If the container has no layout params yet, only the expanded state is applied.
            if (layoutParams != null) {
                layoutParams.height = windowHeight
            }
            bottomSheet.layoutParams = layoutParams
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun showGenericError(throwable: Throwable) {
        // The error dialog is built with this sheet and the throwable, then shown through
        // showErrorDialog.
        GenericErrorDialog(this@PurchaseSummaryBottomSheet, throwable).also {
            requireFragmentManager().showErrorDialog(it)
        }
    }

    private fun handleError(throwable: Throwable) {
        // The listed BAZException codes -10510, -4207 and -1, any other code, and non-BAZException
        // throwables all reach showGenericError.
        if (throwable is BAZException) {
            when (throwable.code) {
                -10510 -> showGenericError(throwable)
                -4207 -> showGenericError(throwable)
                -1 -> showGenericError(throwable)
                else -> showGenericError(throwable)
            }
        } else {
            showGenericError(throwable)
        }
    }

    private fun manageError(throwable: Throwable) {
        // Unlike handleError, this builds a ManageErrorDialog and shows it on the parent fragment
        // manager.
        ManageErrorDialog(this@PurchaseSummaryBottomSheet, throwable).also {
            parentFragmentManager.showErrorDialog(it)
        }
    }

    private fun showAuthenticateDialog() {
        val authenticateDialogFragment = EKTAuthenticateDialogFragment()
        // The dialog opens at the HOTWORD stage; the callback is attached after show, before the
        // asynchronous show transaction runs.
        authenticateDialogFragment.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialogFragment.show(
            parentFragmentManager,
            EKTAuthenticateDialogFragment.TAG
        )
        authenticateDialogFragment.setAuthenticateCallback(object : AuthenticateCallback {
            override fun onDialogClosed() {
            }

            override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                // CANCEL marks location as denied; SUCCESS sends the order and then closes the
                // dialog; other statuses, and closing the dialog, do nothing here.
                if (status == AuthenticateDialogFragment.Status.CANCEL) {
                    locationDenied = true
                }
                if (status == AuthenticateDialogFragment.Status.SUCCESS) {
                    sendPurchase()
                    authenticateDialogFragment.dismiss()
                }
            }
        })
    }

    private fun showInvalidLocationDialog() {
        showAlertDialog(requireContext()) {
            setTitle(getString(R.string.title_location_dialog))
            setMessage(getString(R.string.description_location_dialog))
            val string = getString(R.string.action_aceptar)
            // The accept button has an empty action, so the alert only informs and closes.
            positiveButton(string) {}
        }
    }

    private fun showLocationFragment() {
        EKTLocationFragment().show(
            parentFragmentManager,
            EKTLocationFragment.getTag()
        )
    }

    /**
     * Builds the order from contactName, contactEmail, the phone and e-mail texts on the sheet,
     * direccionesFin and the selected plan; productData needs a valid selectedPlanIndex and at
     * least one image URL.
     */
    private fun sendPurchase() {
        val pedidoEktRequest = PedidoEktRequest(
            pedido = PedidoToVtexEntity(
                businessPartner = EKTGlobalVariables.productData.producto.upc.toString(),
                allowInconsistency = 1,
                nombreUsuario = contactName,
                correoUsuario = contactEmail,
                telefono = binding.tvPhoneNumberPurchaseSummary.text.toString(),
                telefonoEmergencia = binding.tvEmailContactPurchaseSummary.text.toString(),
                calle = direccionesFin.nombreRecibe.toString(),
                asentamiento = direccionesFin.direccion?.codigoPostal.toString(),
                tipoAsentamiento = direccionesFin.direccion?.municipio.toString(),
                numeroExt = direccionesFin.direccion?.estado.toString(),
                cp = direccionesFin.direccion?.calle.toString(),
                poblacion = direccionesFin.direccion?.numeroExterior.toString(),
                estado = direccionesFin.direccion?.colonia.toString(),
                lugar = direccionesFin.direccion?.ciudad.toString(),
                instrucciones = if (direccionesFin.direccion?.referencias.toString()
                        .isNullOrBlank()
                ) "Sin referencia" else direccionesFin.direccion?.referencias.toString(),
            ),
            clientCode = EKTGlobalVariables.productData.clientCode,
            cuota = EKTGlobalVariables.productData.abonosSemanales[EKTGlobalVariables.productData.selectedPlanIndex].abono,
            numeroPedido = EKTGlobalVariables.productData.abonosSemanales[EKTGlobalVariables.productData.selectedPlanIndex].montoFinanciado,
            upc = EKTGlobalVariables.productData.producto.precioContado,
            producto = EKTGlobalVariables.productData.producto.precioCredito,
            plazo = EKTGlobalVariables.productData.abonosSemanales[EKTGlobalVariables.productData.selectedPlanIndex].plazo
                .toInt(),
            tipoTrx = 0,
            impactaCredito = 1,
            telClienteRemplazo = 0,
            modalidadSeguro = when (EKTGlobalVariables.productData.deliveryType) {
                // deliveryType 1 gives modalidadSeguro 2, 2 gives 1, 3 gives 3, and any other
                // value gives 0.
                1 -> 2
                2 -> 1
                3 -> 3
                else -> 0
            },
            abonoSemanal = EKTGlobalVariables.productData.abonosSemanales[EKTGlobalVariables.productData.selectedPlanIndex].abonoConDescuento,
            precio = EKTGlobalVariables.productData.producto.precioBase.toInt(),
            totalPagar = EKTGlobalVariables.productData.abonosSemanales[EKTGlobalVariables.productData.selectedPlanIndex].totalPagar,
            portafolio = EKTGlobalVariables.productData.portfolio,
            entrega = EKTGlobalVariables.productData.deliveryDate,
            canal = EKTGlobalVariables.productData.channel,
            seguroDescripcion = EKTGlobalVariables.productData.producto.nombre,
            productImage = EKTGlobalVariables.productData.producto.urlImagenes[0]
        )
        pedidoEktRequest.toString()
        // The request goes to the view model and is also stored on productData without waiting for
        // the create-order result.
        viewModel.createOrder(pedidoEktRequest)
        EKTGlobalVariables.productData.saveOrder(pedidoEktRequest)
    }

    // The sheet's steps as its callback classes (permission, location and result observers) call them.
    fun forwardShowAuthenticate() = showAuthenticateDialog()
    fun forwardShowLocation() = showLocationFragment()
    fun forwardShowInvalidLocation() = showInvalidLocationDialog()
    /**
     * The validity callback is wrapped in GpsStateCallback and reaches validateLocation's
     * checkLocation call.
     */
    fun forwardValidateLocation(valid: (Boolean) -> Unit) = validateLocation(valid)
    fun forwardHandleError(throwable: Throwable) = handleError(throwable)
    fun forwardManageError(throwable: Throwable) = manageError(throwable)
    /**
     * Lets callback classes switch contact handling, for example back to "CONTACT_READY" after the
     * contact is saved.
     */
    fun setContactStatus(status: String) {
        contactStatus = status
    }
    fun forwardShowAddress(direcciones: Direcciones) = showAddress(direcciones)
    fun forwardVerifyPermissionAndGps() = verifyPermissionAndGps()

    /** Sends the phone and e-mail typed on the sheet as the customer's contact. */
    fun forwardSaveContact(phoneNumber: String, email: String) {
        // Both LiveData values are set before editContactInformation runs, so the call has the
        // typed values available.
        viewModel.phoneNumberText.value = phoneNumber
        viewModel.emailText.value = email
        viewModel.editContactInformation()
    }

    /**
     * The order was placed: its id (or folio) is kept with the purchase, the sheet closes and the
     * thank-you page shows the order.
     */
    fun forwardSaveFincadoAndBuyProduct(fincado: FincadoResult) {
        // orderId wins over folio; with orderId null and folio "A12" the code is "A12", and with
        // both null it is empty.
        EKTGlobalVariables.productData.code = fincado.orderId ?: fincado.folio ?: ""
        // The thank-you page is shown on the parent fragment manager before dismiss, so it stays
        // after this sheet closes.
        mx.com.dradatro.bancadigital.elektra.thank_you_page.ui.ThankYouPageFragment().show(parentFragmentManager, "ThankYouPageFragment")
        dismiss()
    }

    /**
     * Left empty, so the base class does not release the binding through this hook.
     */
    override fun releaseBinding() {}

    private fun validateLocation(valid: (Boolean) -> Unit) {
        // checkLocation reports through GpsStateCallback, which passes the result to the valid
        // lambda.
        gpsUtilClass.checkLocation(GpsStateCallback(valid))
    }

    private fun verifyPermissionAndGps() {
        // Runtime permissions exist from API 23; on older versions they are granted at install, so
        // authentication starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            gpsUtilClass.checkPermissions(PermissionStateCallback(this))
        } else {
            showAuthenticateDialog()
        }
    }

    private fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        // The host context is cast to Activity; a detached sheet has no context, and the non-null
        // assertion then throws.
        val activity = context as Activity?
        val windowManager = activity!!.windowManager
        // heightPixels from the default display's metrics is the height given to the sheet in
        // setupBottomSheet.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    companion object

}
