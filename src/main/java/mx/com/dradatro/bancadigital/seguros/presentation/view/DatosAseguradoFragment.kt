/*
 * Runs the insured-person step of an insurance purchase. It swaps a child container between a
 * first-person form, a third-person form and a third-person address form, and passes presenter
 * results (catalogues, client data, postal codes) to whichever child is visible. The presenter
 * calls back through the SegurosView methods, and showProgress acts as the advance signal. From
 * the third-person form it opens the address form. From the first-person or address form it builds
 * a summary list and pushes ResumeFragment onto the parent stack. Shared state lives in the
 * property delegates and in clientDataRequest, whose tipoPersona is set whenever a form is shown
 * and whose muestraProgreso comes from showClientData before the summary reads it. Views are found
 * through a per-view cache that onDestroyView clears.
 */
package mx.com.dradatro.bancadigital.seguros.presentation.view

import ObmeVia.crypto.decrypt
import ObmeVia.crypto.decryptAccountNumber
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.formatting.formatUsdCurrency
import ObmeVia.formatting.maskAccountLast4
import ObmeVia.offers.ClientDataRequest
import ObmeVia.postalcode.PostalCodeResponse
import ObmeVia.login.LogInRealmDataSource
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ItemDescription
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.seguros.analytics.SegurosTracker
import mx.com.dradatro.bancadigital.seguros.analytics.Seguros_Tracker.SeguroEvent
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import mx.com.dradatro.bancadigital.seguros.data.model.response.PrivacyNotice
import mx.com.dradatro.bancadigital.seguros.presentation.presenter.DatosAseguradoPresenterImpl
import mx.com.dradatro.bancadigital.seguros.util.BAZRadioButton
import mx.com.dradatro.bancadigital.seguros.util.BAZRadioGroup
import mx.com.dradatro.bancadigital.seguros.util.accountSelectedDelegate
import mx.com.dradatro.bancadigital.seguros.util.aptoPrimeraPersonaDelegate
import mx.com.dradatro.bancadigital.seguros.util.aptoTerceraPersonaDelegate
import mx.com.dradatro.bancadigital.seguros.util.buildBundle
import mx.com.dradatro.bancadigital.seguros.util.dataClienteResponseDelegate
import mx.com.dradatro.bancadigital.seguros.util.finalidadesSecundariasDelegate
import mx.com.dradatro.bancadigital.seguros.util.getDrawableForToolbar
import mx.com.dradatro.bancadigital.seguros.util.paraMiSelectedDelegate
import mx.com.dradatro.bancadigital.seguros.util.privacidadIntegralDelegate
import mx.com.dradatro.bancadigital.seguros.util.seguroNameDelegate
import mx.com.dradatro.bancadigital.seguros.util.seguroOfertaInfoDelegate
import mx.com.dradatro.bancadigital.seguros.util.transferenciaDatosDelegate
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import java.util.HashMap

/**
 * Acts as the presenter's SegurosView and listens to the person radio group, so the presenter and
 * the radio buttons both drive which child form is shown.
 */
class DatosAseguradoFragment : TiFragment<DatosAseguradoPresenterImpl, SegurosView>(), SegurosView,
    BAZRadioGroup.CheckedChangeListener {
    /**
     * Set from the host context in onAttach and called only after the summary is pushed, and then
     * only when a third-person progress entry with a name exists.
     */
    private var listener: OnResumeSelectedListener? = null

    /**
     * A single dialog instance is reused: onContinue shows it and onBack dismisses it.
     */
    private val loadingDialog = LoadingDialogFragment()

    private val accountSelected by accountSelectedDelegate()
    private var seguroOfertaInfo by seguroOfertaInfoDelegate()
    private var dataClienteResponse by dataClienteResponseDelegate()
    private val seguroName by seguroNameDelegate()
    /**
     * showParaMiFragment sets this to false and showParaTerceroFragment sets it to true.
     */
    private var isParaMiSelected by paraMiSelectedDelegate()
    private var isPrivacidadIntegral by privacidadIntegralDelegate()
    private var isFinalidadesSecundarias by finalidadesSecundariasDelegate()
    private var isTransferenciaDatos by transferenciaDatosDelegate()
    /**
     * Decides which radio button is enabled and which form onViewCreated shows first; both flags
     * are also sent to the presenter in showEmptyState.
     */
    override val isAptoPrimeraPersona: Boolean by aptoPrimeraPersonaDelegate()
    override val isAptoTerceraPersona: Boolean by aptoTerceraPersonaDelegate()

    /**
     * Built up across calls: tipoPersona when a form is shown, muestraProgreso and nombreOferta in
     * showClientData, and privacyNotice in showSuccess, after which it is passed whole to
     * saveClientData.
     */
    val clientDataRequest: ClientDataRequest = ClientDataRequest()
    /**
     * Only showItems replaces this catalogue; visible children are told to reload from it.
     */
    var ocupaciones: List<ClsItemsAdapter> = emptyList()
        private set
    /**
     * Stays empty until showSections runs, and isPending reports true while it is empty.
     */
    var estados: List<ItemDescription> = emptyList()
        private set
    /**
     * Stays empty unless seguroName matches one of the three plans in onViewCreated; it is used as
     * the tracking label and as TYPE_SEGURO_ORIGEN for the summary.
     */
    private var tipoSeguro: String = ""

    /**
     * Created lazily by findViewCached and emptied when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Navigation functions
    private fun showParaMiFragment(animate: Boolean) {
        // Reuses a child already registered under the same tag and only creates a new form when
        // none exists.
        isParaMiSelected = false
        clientDataRequest.tipoPersona = "PRIMERA_PERSONA"
        var fragment = childFragmentManager.findFragmentByTag(DatosParaMiFragment.getClassName())
        if (fragment == null) fragment = DatosParaMiFragment()
        addChildFragment(fragment, DatosParaMiFragment.getClassName(), animate)
    }

    private fun showParaTerceroFragment(animate: Boolean) {
        isParaMiSelected = true
        clientDataRequest.tipoPersona = "TERCERA_PERSONA"
        // The third-person form is found by its own tag, so switching back and forth reuses one
        // instance.
        var fragment = childFragmentManager.findFragmentByTag(DatosParaTerceroFragment.getTag())
        if (fragment == null) {
            fragment = DatosParaTerceroFragment()
        }
        // Once the replace is queued, the form scroll view is moved to the top so the new form
        // starts at its first field.
        addChildFragment(fragment, DatosParaTerceroFragment.getTag(), animate)
        (findViewCached(R.id.sv_seguros_form) as NestedScrollView).fullScroll(View.FOCUS_UP)
    }

    private fun showTerceroDomicilioFragment() {
        var fragment = parentFragmentManager.findFragmentByTag(DatosTerceroDomicilio.tagName)
        if (fragment == null) fragment = DatosTerceroDomicilio()
        childFragmentManager.beginTransaction()
        // Passing true gives this back-stack entry the address form's tag as its name, while the
        // other forms push unnamed entries.
        addChildFragment(fragment, DatosTerceroDomicilio.tagName, true, true)
        (findViewCached(R.id.sv_seguros_form) as NestedScrollView).fullScroll(View.FOCUS_UP)
    }

    private fun setFragmentAnimations(
        transaction: FragmentTransaction,
        fragment: Fragment,
        animate: Boolean,
    ) {
        // Initial shows from onViewCreated pass false, so the first form appears without a slide.
        if (!animate) return

        // The first-person form slides in from the left and every other form from the right, and
        // the pop animations mirror them, so Back reverses the direction.
        if (fragment is DatosParaMiFragment) {
            transaction.setCustomAnimations(
                R.anim.enter_from_left,
                R.anim.exit_to_right,
                R.anim.enter_from_right,
                R.anim.exit_to_left
            )
        } else {
            transaction.setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
        }
    }

    /**
     * Builds the purchase summary from the offer, the insured person and the chosen account, then
     * opens ResumeFragment. First-person data comes from the stored client response and the login
     * record, and third-person data comes from the request's progress entry.
     */
    private fun navigateToResumeFragment() {
        // Datos del asegurado: propios o del tercero que corresponde al seguro actual
        val clientResponse = dataClienteResponse
        val progresoPla = clientResponse?.progress?.progresoSeguros
        // The third-person entry is the one whose offerName equals seguroName; the result is null
        // when no entry matches.
        val progresoThird = clientDataRequest.muestraProgreso?.progresoTerceraPersona?.find {
            it.offerName == seguroName
        }

        // If the validity, name or address is null, the method returns without navigating. For
        // example, a third-person flow with no entry matching seguroName gives a null
        // progresoThird and stops here.
        val vigencia = when (clientDataRequest.tipoPersona) {
            "PRIMERA_PERSONA" -> progresoPla?.policyData?.validity
            else -> progresoThird?.policyData?.validity
        } ?: return

        val nombreCompleto = when (clientDataRequest.tipoPersona) {
            "PRIMERA_PERSONA" -> getNombrePrimerPersona()
            else -> progresoThird?.name
        } ?: return

        val direccionCompleta = when (clientDataRequest.tipoPersona) {
            "PRIMERA_PERSONA" -> progresoPla?.address?.fullAddress
            else -> progresoThird?.address?.fullAddress
        } ?: return

        val itemsResumen = arrayOf(
            // Costo del seguro
            ClsItemsResume().withTitle("${getString(R.string.txt_safe)} ${seguroOfertaInfo?.oferta?.nombre} ")
                .withLabel(getString(R.string.txt_safe_cost))
                .withValue("${formatUsdCurrency(seguroOfertaInfo?.oferta?.costo.orEmpty().decrypt(seguroOfertaInfo?.tokenCode)?.replace("$", "")?.toDouble())}&")
                .withIcon(R.drawable.sds_icons_seguros).withFlag("false"),

            // Suma asegurada
            ClsItemsResume().withLabel(getString(R.string.txt_sum_assured))
                .withValue("${formatUsdCurrency(seguroOfertaInfo?.oferta?.sumaAsegurada.orEmpty().decrypt(seguroOfertaInfo?.tokenCode)?.replace("$", "")?.replace(",", "")?.toDouble())}&")
                .withSubItem(true).withFlag("false"),

            // Asegurado
            ClsItemsResume()
                .withLabel(getString(if (seguroName == "Plan Mujer") R.string.txt_assured_female else R.string.txt_assured))
                .withValue("${nombreCompleto}***").withSubItem(true).withFlag("false"),

            // Domicilio
            ClsItemsResume().withLabel(getString(R.string.txt_address_res))
                .withValue("${Utils.formatNomina(direccionCompleta)}***").withSubItem(true).withFlag("false"),

            // Vigencia
            ClsItemsResume().withLabel(getString(R.string.txt_validity)).withValue(vigencia).withSubItem(true),

            // Cuenta de pago
            ClsItemsResume().withTitle(getString(R.string.txt_account_page)).withIcon(R.drawable.ic_sendmoney_card)
                .withSubtitle("${accountSelected?.divisa} ${
                    maskAccountLast4(decryptAccountNumber(accountSelected?.card))}").withValue("${formatUsdCurrency(accountSelected?.balance?.toDouble())}&").withOrigin(
                    TAG!!
                )
        )
        // Spread into an ArrayList so the list can be put into the arguments bundle.
        val lstResume = arrayListOf(*itemsResumen)

        // Empaquetamos y navegamos
        val response = ResumeFragment.newInstance().apply {
            // ResumeFragment reads these keys. Among them, the step count marks this as step 3 of
            // 3, and RESUME_FROM and TYPE_SEGURO_ORIGEN identify the flow and plan it came from.
            arguments = buildBundle {
                put("TITLE_TOOLBAR", "Solicitud de ${seguroOfertaInfo?.oferta?.nombre} ")
                put("COLOR_SB", R.color.sds_color_secondary_statusbar2)
                put("COLOR_TB", R.color.sds_color_primary)
                put("COLOR_PB", R.color.sds_color_primary_progress1)
                put("TOTAL_STEP_PB", 3)
                put("NUM_STEP_PB", 3)
                put("HIDDEN_SUBTITLE", false)
                put("DESC_BTN_RESUME", "CONTINUAR")
                put("SHOW_NOTIFY", false)
                put("IS_PAYMENT_PLANS", true)
                put("SHOW_INFO_LEGAL_CA", true)
                put("OPTION_FLOW_ADVISER", 1)
                put("TYPE_INVESTMENT_OPENING", 5)
                put("LIST_RESUME", lstResume)
                put("TYPE_SEGURO_ORIGEN", tipoSeguro)
                put("SHOW_IMG_INFO_LEGAL_CA", true)
                put("STR_SUBTITLE_NOTIFY", "Al continuar, aceptas la contratación del seguro ${seguroOfertaInfo?.oferta?.nombre} ")
                put("RESUME_FROM", SegurosActivity::class.java.canonicalName)
            }
        }

        val transaction = parentFragmentManager.beginTransaction()
        // The summary is added on top in the parent container, not swapped in, and goes on the
        // back stack, so Back returns to this fragment with its children intact.
        transaction.add(R.id.fl_seguros_container, response, ResumeFragment.TAG)
        transaction.addToBackStack(ResumeFragment.TAG)
        transaction.commit()

        listener?.let {
            // return@let skips the callback when there is no third-person name, which includes
            // every first-person flow without a matching third-person entry.
            val planName = progresoThird?.name ?: return@let
            it.onResumeSelected(planName)
        }
    }

    /**
     * Replaces whatever is in the form container, so only one child form is in it at a time. Each
     * change is pushed on the child back stack, and commitAllowingStateLoss keeps it from throwing
     * when the state has already been saved.
     */
    private fun addChildFragment(fragment: Fragment, className: String, animate: Boolean, isTerceroDomicilioFragment:Boolean= false) {
        val transaction = childFragmentManager.beginTransaction()

        setFragmentAnimations(transaction, fragment, animate)

        transaction.replace(R.id.llFieldsFormContainer, fragment, className)
        if (isTerceroDomicilioFragment) {
            transaction.addToBackStack(className)
        } else {
            transaction.addToBackStack(null)
        }
        transaction.commitAllowingStateLoss()
    }

    // Dialog functions
    override fun showError(message: String) {
        // Shows a plain dialog with the message and one accept button.
        showSimpleDialog(
            null,
            message,
            getString(R.string.btn_accept),
            "",
            null,
            null
        )
    }

    /**
     * Offers retry or exit. The callbacks dismiss the dialog; onShow also pops this fragment's
     * manager back stack, and onCancel finishes the activity.
     */
    override fun showConfirmDialog(title: String?, message: String, accept: (() -> Unit)?) {
        Utils.showServiceErrorFragment(
            requireFragmentManager(),
            false,
            "Operación no realizada",
            message,
            title,
            true,
            "REINTENTAR",
            true,
            "Salir",
            object : DialogCallbacks {
                override fun onShow(di: DialogInterface?) {
                    di?.dismiss()
                    this@DatosAseguradoFragment.fragmentManager?.popBackStack()
                }

                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                }

                override fun onCancel(dialog: Dialog?) {
                    dialog?.dismiss()
                    activity?.finish()
                }
            })
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun showProgress() {
        // Advances according to the child currently in the form container. Nothing happens when
        // the container is empty or holds another type.
        val currentFragment: Fragment? = childFragmentManager.findFragmentById(R.id.llFieldsFormContainer)
        if (currentFragment != null) {
            when (currentFragment) {
                is DatosParaMiFragment -> {
                    // The final tracking value is "1" for the first-person path and "2" for the
                    // third-person path.
                    SegurosTracker(context!!).trackEvent(SeguroEvent.SEGURO_TAG_17, "seguros", tipoSeguro, "1")
                    navigateToResumeFragment()
                }
                is DatosParaTerceroFragment -> {
                    SegurosTracker(context!!).trackEvent(SeguroEvent.SEGURO_TAG_17, "seguros", tipoSeguro, "2")
                    // In the third-person flow the address form comes before the summary.
                    showTerceroDomicilioFragment()
                }
                is DatosTerceroDomicilio -> {
                    navigateToResumeFragment()
                }
            }
        }
    }

    override fun onBack() {
        loadingDialog.dismiss()
    }

    override fun onContinue() {
        // The dialog is removed before show, so a dialog already added is not added a second
        // time.
        fragmentManager?.let {
            loadingDialog.let { dialog ->
                it.beginTransaction().remove(dialog).commit()
                dialog.show(it, null)
            }
        }
    }

    /**
     * Offers only an exit: when its dialog starts it is dismissed and the activity is finished.
     */
    override fun showSegurosLimitError(title: String?, message: String, accept: (() -> Unit)?) {
        Utils.showServiceErrorFragment(
            parentFragmentManager,
            false,
            "Operación no realizada",
            message,
            title,
            true,
            "SALIR",
            false,
            "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                    activity?.finish()
                }
            }
        )
    }


    // Componentes callbacks
    override fun onButtonChecked(buttonId: Int) {
        // Any other button id is ignored.
        when (buttonId) {
            R.id.rbParaMi -> showParaMiFragment(animate = true)
            R.id.rbParaTercero -> showParaTerceroFragment(animate = true)
        }
    }

    /** The states catalogue has not been loaded yet. */
    override fun isPending(): Boolean = estados.isEmpty()

    override fun showSections(estados: List<ItemDescription>) {
        // A third-person form that is not visible is not updated here.
        this.estados = estados
        // Actualizar el fragment si ya está visible
        val fragment = childFragmentManager.findFragmentByTag(DatosParaTerceroFragment.getTag())
        if (fragment is DatosParaTerceroFragment && fragment.isVisible) {
            fragment.setupEstados()
        }
    }

    override fun showItems(ocupaciones: List<ClsItemsAdapter>) {
        // Only visible children are refreshed; each form is told to reload the occupations from
        // this fragment.
        this.ocupaciones = ocupaciones
        // Actualizar DatosParaMiFragment si está visible
        val fragmentAsegurado = childFragmentManager.findFragmentByTag(DatosParaMiFragment.getClassName())
        if (fragmentAsegurado is DatosParaMiFragment && fragmentAsegurado.isVisible) {
            fragmentAsegurado.populateSelectOptions()
        }

        // Actualizar DatosParaTerceroFragment si está visible
        val fragmentTercero = childFragmentManager.findFragmentByTag(DatosParaTerceroFragment.getTag())
        if (fragmentTercero is DatosParaTerceroFragment && fragmentTercero.isVisible) {
            fragmentTercero.setupOcupaciones()
        }
    }

    override fun showOptions(catalogPostalCodeResponse: PostalCodeResponse) {
        // Pasar el catálogo a DatosParaMiFragment si está visible
        val fragmentAsegurado = childFragmentManager.findFragmentByTag(DatosParaMiFragment.getClassName())
        if (fragmentAsegurado is DatosParaMiFragment && fragmentAsegurado.isVisible) {
            fragmentAsegurado.bindCatalogResponse(catalogPostalCodeResponse)
        }

        // Pasar el catálogo a DatosTerceroDomicilio si está visible
        val fragmentDomicilio = childFragmentManager.findFragmentByTag(DatosTerceroDomicilio.tagName)
        if (fragmentDomicilio is DatosTerceroDomicilio && fragmentDomicilio.isVisible) {
            fragmentDomicilio.updateCatalogPostalCode(catalogPostalCodeResponse)
        }
    }

    override fun refreshData() {
        // Refreshes the first-person form's address visibility and clears the address form's
        // dependent fields, each only if visible.
        val fragment = childFragmentManager.findFragmentByTag(DatosParaMiFragment.getClassName())
        if (fragment is DatosParaMiFragment && fragment.isVisible) {
            fragment.updateAddressVisibility()
        }

        val fragmentTercero = childFragmentManager.findFragmentByTag(DatosTerceroDomicilio.tagName)
        if (fragmentTercero is DatosTerceroDomicilio && fragmentTercero.isVisible) {
            fragmentTercero.clearDependentFields()
        }
    }

    override fun showClientData(dataClienteResponse: DatosClienteResponse, codi: PostalCodeResponse?) {
        // Guardar la respuesta del cliente en el delegate
        this.dataClienteResponse = dataClienteResponse
        clientDataRequest.muestraProgreso = dataClienteResponse.progress?.copy()
        clientDataRequest.nombreOferta = seguroName

        // Pasar el catálogo a DatosParaMiFragment si está visible
        val fragmentAsegurado = childFragmentManager.findFragmentByTag(DatosParaMiFragment.getClassName())
        if (fragmentAsegurado is DatosParaMiFragment && fragmentAsegurado.isVisible) {
            fragmentAsegurado.fillPostalCatalog(codi)
        }

        // Pasar el catálogo a DatosParaTercero si está visible
        val fragmentTercero = childFragmentManager.findFragmentByTag(DatosParaTerceroFragment.getTag())
        if (fragmentTercero is DatosParaTerceroFragment && fragmentTercero.isVisible) {
            fragmentTercero.fillFormFromInsured()
        }
    }

    /**
     * Passes the entered postal code to the presenter; the catalogue comes back through
     * showOptions.
     */
    override fun showMessage(cp: String) {
        getPresenter().getCatalogPostalCode(cp)
    }

    /**
     * Saves whichever third-person form is visible and then calls showSuccess, which saves the
     * request through the presenter.
     */
    override fun showTerms() {
        // Determinar qué fragment está visible y notificarle
        val fragmentTercero = childFragmentManager.findFragmentByTag(DatosParaTerceroFragment.getTag())
        if (fragmentTercero is DatosParaTerceroFragment && fragmentTercero.isVisible) {
            fragmentTercero.saveInsuredData()
            showSuccess()
        }

        val fragmentDomicilio = childFragmentManager.findFragmentByTag(DatosTerceroDomicilio.tagName)
        if (fragmentDomicilio is DatosTerceroDomicilio && fragmentDomicilio.isVisible) {
            fragmentDomicilio.saveFormData()
            showSuccess()
        }
    }

    /**
     * Builds the privacy notice, with "X" for each accepted flag and empty strings when the offer
     * does not apply the notice, then asks the presenter for the client data. seguroOfertaInfo
     * must be non-null or the !! throws.
     */
    override fun showEmptyState() {
        val planSeguro = PrivacyNotice().apply {
            if (seguroOfertaInfo!!.aplicaAvisoPrivacidad) {
                transferenciaDatos = if (isTransferenciaDatos) "X" else ""
                finalidadesSecundarias = if (isFinalidadesSecundarias) "X" else ""
                privacidadIntegral = if (isPrivacidadIntegral) "X" else ""
            } else {
                transferenciaDatos = ""
                finalidadesSecundarias = ""
                privacidadIntegral = ""
            }
        }
        getPresenter().getDatosCliente(isAptoPrimeraPersona, isAptoTerceraPersona, seguroName.toString(), planSeguro)
    }

    /**
     * Reads the login record with id 0 through a blocking call on the calling thread and closes
     * the Realm afterwards. It keeps only the first word of the name in lowercase, so "MARIA
     * LOPEZ" becomes "maria" before formatNomina.
     */
    fun getNombrePrimerPersona(): String? {
        val realm = RealmProvider.getRealm()
        val logIn = LogInRealmDataSource(realm).findById(0L).toBlocking().first() as LogIn
        realm.close()
        return Utils.formatNomina(logIn.nombre.split(" ")[0].lowercase())
    }

    /**
     * Attaches the same privacy notice built as in showEmptyState, then saves. If muestraProgreso
     * is still null, the notice is not attached but the save is still requested.
     */
    override fun showSuccess() {
        // Obtener los datos del usuario y agregar la información de avisos de privacidad
        val planSeguro = PrivacyNotice().apply {
            if (seguroOfertaInfo!!.aplicaAvisoPrivacidad) {
                transferenciaDatos = if (isTransferenciaDatos) "X" else ""
                finalidadesSecundarias = if (isFinalidadesSecundarias) "X" else ""
                privacidadIntegral = if (isPrivacidadIntegral) "X" else ""
            } else {
                transferenciaDatos = ""
                finalidadesSecundarias = ""
                privacidadIntegral = ""
            }
        }

        clientDataRequest.muestraProgreso?.privacyNotice = planSeguro
        getPresenter().saveClientData(clientDataRequest)
    }

    // Lifecycle functions
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnResumeSelectedListener; otherwise the cast throws
        // ClassCastException.
        listener = context as OnResumeSelectedListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_datos_asegurado, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaches the view explicitly before any UI setup, so presenter callbacks can reach this
        // fragment from the start.
        getPresenter().attachView(this)

        initToolbar()

        // Progress bar
        val progressBar = findViewCached(R.id.progressBar) as ProgressBar?
        progressBar?.let {
            // Posting delays the animation until the view has been laid out.
            view.post {
                Utils.animateProgress(it, 4, 3, false, false)
            }
        }

        // Any other plan name leaves tipoSeguro empty.
        when (seguroName) {
            "Plan Mujer" -> tipoSeguro = "1"
            "Plan Accidente" -> tipoSeguro = "2"
            "Plan Infarto" -> tipoSeguro = "3"
        }

        SegurosTracker(requireContext()).trackScreen(SeguroEvent.SEGURO_TAG_6, "seguros", tipoSeguro)

        (findViewCached(R.id.iv_close) as AppCompatImageView).setImageResource(R.drawable.close_green)

        (findViewCached(R.id.iv_close) as AppCompatImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                activity?.finish()
            }
        })


        (findViewCached(R.id.iv_back) as ImageView).setImageDrawable(getDrawableForToolbar(R.drawable.ic_back_dark_icon, R.drawable.ic_back_light_icon))

        // Get plan name and price from arguments.
        val planName  = arguments?.getString("NOMBRE_AFOERTA_ARG") ?: ""
        (findViewCached(R.id.tv_title_bar) as TextView).text = "Solicitud de $planName"

        // Shown as the subtitle; both arguments fall back to empty strings when missing.
        val planPrice = arguments?.getString("PRECIO_OFERTA_ARG") ?: ""


        (findViewCached(R.id.tvSubtitleDescription) as TextView).text = planPrice

        // Configure BAZRadioButtons
        (findViewCached(R.id.rbParaMi) as BAZRadioButton).isEnabled = isAptoPrimeraPersona
        (findViewCached(R.id.rbParaTercero) as BAZRadioButton).isEnabled = isAptoTerceraPersona

        // performClick only marks the radio button. The group listener is registered only
        // afterwards, so onButtonChecked is not reached, and the form is shown here without
        // animation. If neither flag is set, the third-person path is still taken.
        if (isAptoPrimeraPersona) {
            (findViewCached(R.id.rbParaMi) as BAZRadioButton).performClick()
            showParaMiFragment(animate = false)
        } else {
            (findViewCached(R.id.rbParaTercero) as BAZRadioButton).performClick()
            showParaTerceroFragment(animate = false)
        }

        // Set up RadioGroup listener
        (findViewCached(R.id.rg_insurance_visibility_option) as BAZRadioGroup)
            .setOnCheckedChangedListener(this)
    }

    /**
     * Thirty-Inch calls this to create the presenter, which receives the context.
     */
    override fun providePresenter(): DatosAseguradoPresenterImpl {
        return DatosAseguradoPresenterImpl(requireContext())
    }

    override fun onDestroyView() {
        // Clearing the cache keeps views of the destroyed hierarchy from being returned after the
        // view is recreated.
        super.onDestroyView()
        // Limpiar cache al destruir la vista
        clearViewCache()
    }

    /**
     * Must run after the view exists because it uses requireView. The title set here is later
     * replaced by onViewCreated with the plan name.
     */
    @SuppressLint("ResourceAsColor", "SetTextI18n")
    fun initToolbar(){
        Utils.statusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)
        (findViewCached(R.id.progressBar) as ProgressBar).visibility = View.VISIBLE
        (findViewCached(R.id.tv_subtitle_bar) as TextView).visibility = View.GONE
        // This container is found by its view tag, not by id, and the cast fails if the tag is on
        // another type.
        val llPerson = requireView().findViewWithTag<View>("ll_person") as ConstraintLayout

        // Fondo según el tema activo de la aplicación
        if (BadApplication.themeMode == 0) {
            // A themeMode of 0 gives the primary color; any other value gives the dark background.
            llPerson.background = ContextCompat.getDrawable(requireContext(), R.color.sds_color_primary)
        } else {
            llPerson.background= ContextCompat.getDrawable(requireContext(), R.color.sds_color_background3_dark)
        }

        (findViewCached(R.id.progressBar) as ProgressBar).setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )

        (findViewCached(R.id.tv_title_bar) as TextView).text = " Solicitud de Plan"
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns null when there is no view yet or the id is not in it. Misses are not cached, so a
     * later call looks the view up again.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        return viewCache?.get(id) ?: run {
            view?.findViewById<View>(id)?.also { viewCache?.set(id, it) }
        }
    }

    /**
     * Implemented by the host activity; it receives the third-person name after the summary opens.
     */
    interface OnResumeSelectedListener {
        fun onResumeSelected(planName:String)
    }
    companion object {
        /**
         * Used as the summary's origin, where it is unwrapped with !!.
         */
        val TAG: String? = DatosAseguradoFragment::class.java.canonicalName
    }
}
