/*
 * Runs the preapproved card request as one activity that swaps fragments inside root_layout,
 * starting on a web fragment. Fragments talk back only through "TOR" fragment results, whose
 * ACTION value either stores data on the shared PreApprovedViewModel (card type, address, adviser
 * number, email, terms) or moves between the card type, address and summary screens. A summary
 * click attaches the result observer, shows a loading dialog and sends the request through
 * confirmCardSending. The outcome arrives on viewModel.result and becomes a success or error
 * dialog, with tracking events, and every button on those dialogs ends the activity.
 */
package mx.com.dradatro.bancadigital.tor.preapproved

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.result.ApiResult
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.common.util.replaceFragmentWithTransition
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialog
import mx.com.dradatro.bancadigital.common.util.showSuccessFragmentDialog
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.tor.coexistence.fragment.AddressTorFragment
import mx.com.dradatro.bancadigital.tor.coexistence.fragment.ResumTorFragment
import mx.com.dradatro.bancadigital.tor.coexistence.fragment.TypeCardFragment
import mx.com.dradatro.bancadigital.tor.coexistence.fragment.WebTorFragment
import mx.com.dradatro.bancadigital.tor.data.analitics.IRequestTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.TorActivationTracker
import mx.com.dradatro.bancadigital.tor.data.api.model.ApplyTorResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CardNumberPaymentRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.generic.BadResponseException
import mx.com.dradatro.bancadigital.tor.generic.GenericServiceErrorException
import mx.com.dradatro.bancadigital.tor.preapproved.viewModel.PreApprovedViewModel
import mx.com.dradatro.bazdigitalmovil.R

class PreApprovedActivity : LocationPermissionActivity(), FragmentResultListener {

    /**
     * Scoped to this activity, so values set from fragment results survive configuration changes;
     * PreApprovedViewModelProducer supplies the factory that builds it.
     */
    private val viewModel: PreApprovedViewModel by viewModels(factoryProducer = PreApprovedViewModelProducer)
    /**
     * The loading dialog currently shown, or null before the first showLoadingDialog call; each
     * show replaces it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Becomes true once the result observer is attached, so later summary clicks do not register
     * extra observers that would each show dialogs for the same result.
     */
    private var isResultObserved = false

    /**
     * With no extras at all the view model fields keep their defaults; when extras exist, missing
     * keys fall back to empty strings or false.
     */
    private fun loadExtras() {
        if (intent.extras != null) {
            viewModel.cardType = intent.extras!!.getString("ORIGINTAG", "")
            viewModel.isFinished = intent.extras!!.getBoolean("ISCLASSIC", false)
            viewModel.promoCode = intent.extras!!.getString("URL", "")
            // An empty or absent URL extra is replaced by a fixed content address, so promoCode is
            // never left empty once extras are present.
            if (viewModel.promoCode.isEmpty()) {
                viewModel.promoCode = "https://cms.bank.example:8443/content/CMS/app20/android/fichaProducto/Ficha_TarjetaOro.html"
            }
        }
    }

    /**
     * A null domicile is replaced by one with nine empty fields, so the adviser step below always
     * runs before the request is sent.
     */
    private fun confirmDomicile() {
        showLoadingDialog()
        if (viewModel.domicile == null)
            viewModel.domicile = CustomerDomicile("", "", "", "", "", "", "", "", "")

        viewModel.domicile?.run {
            // Only a null or empty asesor is overwritten, and it takes addressLabel; for example,
            // asesor null with addressLabel "4521" becomes "4521", while an existing asesor is
            // kept.
            if (asesor.isNullOrEmpty()) {
                asesor = if (viewModel.addressLabel.isEmpty())
                    ""
                else
                    viewModel.addressLabel
            }
        }

        // Failures thrown synchronously are recorded, the loading dialog is closed and a generic
        // error is shown. Results that arrive through viewModel.result close it in observeGenerateCard.
        try {
            viewModel.confirmCardSending()
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            dismissLoadingDialog()
            showErrorFragmentDialog(
                title = getString(R.string.generic_title_error),
                subTitle = getString(R.string.generic_subtitle_error),
                retryVisible = true,
                retryText = getString(R.string.ACEPTAR),
                startListener = { it?.dismiss() },
                showListener = { it?.dismiss() }
            )
        }
    }

    /**
     * The tag is passed as the back stack name for the summary transaction.
     */
    private fun showResume(tag: String) {
        val list: ArrayList<ClsItemsResume>
        // Pickup with digital signature gives one summary row linking to card type selection; home
        // delivery gives two rows, the second showing viewModel.buildAddress() and linking to the
        // address screen.
        if (viewModel.isDigitalSignature) {
            val resume1 = ClsItemsResume().setTitleGroup(getString(R.string.lugar_de_entrega)).setImageResource(R.drawable.sds_icons_pago_referenciado_sat).setTitleItem(getString(R.string.sucursal)).setSubtitleOneDescription(getString(R.string.expres_desc_resumen)).setTagFragment(TypeCardFragment.getTag()!!)
            list = arrayListOf(resume1)
        } else {
            val resume1 = ClsItemsResume().setTitleGroup(getString(R.string.lugar_de_entrega)).setImageResource(R.drawable.sds_icons_hogar).setTitleItem(getString(R.string.domicilio)).setSubtitleOneDescription("").setTagFragment(TypeCardFragment.getTag()!!)
            val resume2 = ClsItemsResume().setTitleGroup(getString(R.string.addres_delivery)).setImageResource(R.drawable.sds_icons_ubicacion).setTitleItem(viewModel.buildAddress()).setSubtitleOneDescription("").setTagFragment(AddressTorFragment.getTag()!!)
            list = arrayListOf(resume1, resume2)
        }

        val fragment = ResumTorFragment()
        // Starts from the launch extras, or an empty bundle, and adds the summary keys; ORIGINTAG
        // is blanked for this screen.
        fragment.arguments = (intent.extras ?: Bundle()).apply {
            putString("TITLE", getString(R.string.title_bar_tor_solicitud))
            putBoolean("TYPE_CARD", viewModel.isDigitalSignature)
            putString("FLOW", "PREAPPROVE")
            putString("ORIGINTAG", "")
            putParcelableArrayList("LIST_RESUME", list)
        }
        replaceFragmentWithTransition(
            fragment,
            ResumTorFragment.TAG,
            R.id.root_layout,
            stackName = tag
        )
    }

    /**
     * If a TypeCardFragment is already in the manager, flag 1 (POP_BACK_STACK_INCLUSIVE) pops
     * entries back to and including the one named by its tag; otherwise a new one is shown without
     * a stack name.
     */
    private fun goToSelectCard() {
        with(supportFragmentManager) {
            if (findFragmentByTag(TypeCardFragment.getTag()!!) != null) {
                popBackStack(TypeCardFragment.getTag(), 1)
            } else {
                val fragment = TypeCardFragment()
                fragment.arguments = (intent.extras ?: Bundle()).apply {
                    putString("FLOW", "PREAPPROVE")
                    putString("ORIGINTAG", "")
                    putString("TITLE", getString(R.string.lugar_de_entrega))
                    putString("SUBTITLE", getString(R.string.str_subtitle_type_card_preapprove))
                }
                this@PreApprovedActivity.replaceFragmentWithTransition(
                    fragment,
                    TypeCardFragment.getTag(),
                    R.id.root_layout
                )
            }
        }
    }

    /**
     * Opens the address editor preloaded with viewModel.domicile, which may be null, under the
     * given back stack name; ORIGINTAG is PREAPPROVE here, unlike on the other screens.
     */
    private fun goToUpdateAddress(tag: String) {
        val parameters = (intent.extras ?: Bundle()).apply {
            putString("TITLE", getString(R.string.addres_delivery))
            putString("SUBTITLE", getString(R.string.subtitle_bar_tor_domicilio))
            putBoolean("TYPE_CARD", viewModel.isDigitalSignature)
            putString("FLOW", "PREAPPROVE")
            putString("ORIGINTAG", "PREAPPROVE")
            putSerializable("ADDRESS", viewModel.domicile)
        }
        val fragment = AddressTorFragment()
        fragment.arguments = parameters
        replaceFragmentWithTransition(
            fragment,
            AddressTorFragment.getTag(),
            R.id.root_layout,
            stackName = tag
        )
    }

    /**
     * The first screen, shown from onCreate with no tag; ISCLASSIC is forwarded from
     * viewModel.isFinished, so loadExtras must run first.
     */
    private fun showWebFragment() {
        val fragment = WebTorFragment.Factory.create()
        fragment.arguments = (intent.extras ?: Bundle()).apply {
            putString("FLOW", "PREAPPROVE")
            putString("ORIGINTAG", "")
            putString("TITLE", getString(R.string.title_bar_tor_solicitud))
            putBoolean("ISCLASSIC", viewModel.isFinished)
        }
        replaceFragmentWithTransition(
            fragment,
            null,
            R.id.root_layout
        )
    }

    /**
     * Attaches the observer before confirmDomicile fires the request, so the result is always
     * handled.
     */
    private fun onResumeClicked() {
        if (!isResultObserved) {
            observeGenerateCard()
            isResultObserved = true
        }
        confirmDomicile()
    }

    /**
     * Success and Failure both close the loading dialog before anything else; Idle does nothing.
     */
    private fun observeGenerateCard() {
        // The observer is added on the first summary click only; later clicks reuse it.
        viewModel.result.observe(this, Observer { state ->
            when (state) {
                is ApiResult.Success -> {
                    dismissLoadingDialog()
                    showSuccessCard(state.data)
                }
                is ApiResult.Failure -> {
                    dismissLoadingDialog()
                    // Only BadResponseException and GenericServiceErrorException get a dialog; any
                    // other exception only closes the loading dialog and leaves the current screen
                    // showing.
                    state.exception.run {
                        when (this) {
                            is BadResponseException -> {
                                val title = getString(R.string.generic_title_error)
                                val textButton = getString(R.string.ACEPTAR)

                                // Operation code -4203 is shown in a success dialog with the
                                // folio; every other code gets an error dialog with the server
                                // descriptions and the folio.
                                when (codigoOperacion) {
                                    -4203 -> {
                                        val subtitle = Utils.formatNomina(Utils.loginSecondValue) + ", tu solicitud se realizó con éxito"
                                        val textSubtitle = getString(R.string.error_4203_coexistence_subtitle)

                                        // In each dialog of this observer the start button reports
                                        // TAG_24, returns result code 555 and finishes, while the
                                        // show listener reports TAG_24 and finishes without
                                        // setting a result.
                                        this@PreApprovedActivity.showSuccessFragmentDialog(
                                            title = subtitle,
                                            subTitle = textSubtitle,
                                            folio = folio,
                                            retryVisible = true,
                                            retryText = textButton,
                                            startListener = {
                                                TorActivationTracker(this@PreApprovedActivity).apply {
                                                    trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24, "", "", "", "", false)
                                                }
                                                it?.dismiss()
                                                setResult(555)
                                                finish()
                                            },
                                            showListener = {
                                                TorActivationTracker(this@PreApprovedActivity).apply {
                                                    trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24, "", "", "", "", false)
                                                }
                                                it?.dismiss()
                                                finish()
                                            }
                                        )
                                    }
                                    else -> {
                                        TorActivationTracker(this@PreApprovedActivity).apply {
                                            // TAG_21 carries the operation code and folio and is
                                            // sent before the dialog appears.
                                            trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_21, codigoOperacion.toString(), folio, "", "", false)
                                        }

                                        this@PreApprovedActivity.showErrorFragmentDialog(
                                            title = title,
                                            subTitle = descriptions,
                                            folio = folio,
                                            retryVisible = true,
                                            retryText = textButton,
                                            startListener = {
                                                TorActivationTracker(this@PreApprovedActivity).apply {
                                                    trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24, "", "", "", "", false)
                                                }
                                                it?.dismiss()
                                                setResult(555)
                                                finish()
                                            },
                                            showListener = {
                                                TorActivationTracker(this@PreApprovedActivity).apply {
                                                    trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24, "", "", "", "", false)
                                                }
                                                it?.dismiss()
                                                finish()
                                            }
                                        )
                                    }
                                }
                            }
                            is GenericServiceErrorException -> {
                                // Tracked as TAG_21 with no code or folio and shown with the
                                // generic error texts.
                                TorActivationTracker(this@PreApprovedActivity).apply {
                                    trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_21, "", "", "", "", false)
                                }

                                this@PreApprovedActivity.showErrorFragmentDialog(
                                    title = getString(R.string.generic_title_error),
                                    subTitle = getString(R.string.generic_subtitle_error),
                                    retryVisible = true,
                                    retryText = getString(R.string.ACEPTAR),
                                    startListener = {
                                        TorActivationTracker(this@PreApprovedActivity).apply {
                                            trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24, "", "", "", "", false)
                                        }
                                        it?.dismiss()
                                        setResult(555)
                                        finish()
                                    },
                                    showListener = {
                                        TorActivationTracker(this@PreApprovedActivity).apply {
                                            trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24, "", "", "", "", false)
                                        }
                                        it?.dismiss()
                                        finish()
                                    }
                                )
                            }
                        }
                    }
                }
                ApiResult.Idle -> Unit
            }
        })
    }

    /**
     * Reports TAG_19 with addressLabel and the amount, plus a flow event through the application's
     * request manager, then shows a success dialog worded for pickup with digital signature or for
     * home delivery.
     */
    private fun showSuccessCard(generateTorConvResponse: CardNumberPaymentRequest) {

        TorActivationTracker(this@PreApprovedActivity).apply {
            trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_19, "", "", viewModel.addressLabel, generateTorConvResponse.amount, false)
        }

        BadApplication.requestManagerFrom(this@PreApprovedActivity).apply {
            trackEvent(TipoFlujo.SOLICITUD_TOR, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR3)
        }

        val title = if (viewModel.isDigitalSignature)
            "Tu tarjeta por ${Utils.formatCurrencyTruncated(generateTorConvResponse.amount.toDouble())} está lista"
        else
            "Tu tarjeta por ${Utils.formatCurrencyTruncated(generateTorConvResponse.amount.toDouble())} está en camino"
        val subtitle = if (viewModel.isDigitalSignature)
            "Acude a cualquier sucursal y recógela.\n\nYa puedes usar tu tarjeta digital. ¡Conócela!"
        else
            "Recibirás tu tarjeta física en la dirección que elegiste, aproximadamente en 7 días hábiles.\nYa puedes usar tu tarjeta digital. ¡Conócela!"

        // VER TARJETA reports TAG_20, returns 555 and opens MovementsActivity for the new card;
        // SALIR reports TAG_20_0 and returns RESULT_OK; the show listener returns RESULT_OK
        // without tracking.
        showSuccessFragmentDialog(
            title = title,
            subTitle = subtitle,
            retryVisible = true,
            retryText = "VER TARJETA",
            exitVisible = true,
            exitText = "SALIR",
            startListener = {
                TorActivationTracker(this@PreApprovedActivity).apply {
                    trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_20, "", "", "", "", false)
                }
                it?.dismiss()
                setResult(555)
                finish()
                startActivityForResult(Intent(this@PreApprovedActivity, MovementsActivity::class.java).apply {
                    // The summary is filled from the response: blank account and CLABE, the card
                    // number or blank, and every payment amount zero.
                    putExtra("accountSummary", AccountSummary().apply {
                        setAccountNum("")
                        setTarjeta(if (generateTorConvResponse.cardNumber.isNullOrEmpty()) "" else generateTorConvResponse.cardNumber)
                        setName("Tarjeta de Crédito Oro")
                        setType(TypeAccount.ACCOUNTS_CREDITO.value)
                        setCuentaCLABE("")
                        setSocioPlus(true)
                        // Drops the first four characters of the contract number to form the product id,
                        // for example "ABCD1234" becomes "1234". A value shorter than four
                        // characters would throw.
                        setIdProducto(if (generateTorConvResponse.contractNumber.isNullOrEmpty()) "" else generateTorConvResponse.contractNumber.substring(4))
                        pagoRequerido = 0.0
                        pagoPuntual = 0.0
                        setPagoNormal(0.0)
                        setPagoLiquidar(0.0)
                        pagoNoGenerarIntereses = 0.0
                        pagoMinimo = 0.0
                        pagopuntualdig = 0.0
                        ammount = 0.0
                        // Dollar signs and spaces are stripped and ".0" is appended, so "$ 5000"
                        // becomes "5000.0"; a null amount throws.
                        saldoDisponible = generateTorConvResponse.amount!!.replace("$", "").replace(" ", "") + ".0"
                    })
                }, 555)
            },
            cancelListener = {
                TorActivationTracker(this@PreApprovedActivity).apply {
                    trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_20_0, "", "", "", "", false)
                }
                it?.dismiss()
                setResult(RESULT_OK, Intent())
                finish()
            },
            showListener = {
                it?.dismiss()
                setResult(RESULT_OK, Intent())
                finish()
            }
        )
    }

    /**
     * Does nothing when no dialog has been shown.
     */
    private fun dismissLoadingDialog() = loadingDialog?.dismiss()

    /**
     * Closes any earlier dialog first, so only the newest one is referenced and can be dismissed
     * later.
     */
    private fun showLoadingDialog() {
        dismissLoadingDialog()
        loadingDialog = LoadingDialogFragment().apply { show(supportFragmentManager, null) }
    }

    /**
     * The only entry point for fragment messages; other request keys and unknown ACTION values are
     * ignored.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == "TOR") {
            when(result["ACTION"]) {
                "APPLYTOR" -> {
                    // data must hold an ApplyTorResponse; any other type throws on the cast.
                    viewModel.applyTorResponse = result["data"] as ApplyTorResponse
                }
                "ISCOMPLETEADDRESS" -> {
                    // The boolean is stored as termsAccepted, and missing data reads as false.
                    viewModel.termsAccepted = result.getBoolean("data")
                }
                "TYPE_CARD" -> {
                    // A missing boolean defaults to true, which sets productType to expres; false
                    // sets personalizada.
                    viewModel.isDigitalSignature = result.getBoolean("data", true)
                    viewModel.productType = if (viewModel.isDigitalSignature) "expres" else "personalizada"
                }
                "ONCLICKRESUMEN" -> {
                    onResumeClicked()
                }
                "GOTOSELECTCARD" -> {
                    goToSelectCard()
                }
                "GOTORESUME" -> {
                    // An empty or missing stack name falls back to the TypeCardFragment tag, so
                    // the entry carries the same name that goToSelectCard pops by.
                    showResume(result.getString("data", "").ifEmpty { TypeCardFragment.getTag()!! })
                }
                "GOTOUPDATEADRESS" -> {
                    goToUpdateAddress(result.getString("data", "").ifEmpty { TypeCardFragment.getTag()!! })
                }
                "ADDRESS" -> {
                    // data must hold a CustomerDomicile; any other type throws on the cast.
                    viewModel.domicile = result["data"] as CustomerDomicile
                }
                "ADVISERNUMBER" -> {
                    viewModel.addressLabel = result.getString("data", "")
                }
                "EMAIL" -> {
                    // Bundle.getString returns null when the key is absent, and that null is
                    // stored as well.
                    viewModel.referenceCode = result.getString("data")
                }
            }
        }
    }

    /**
     * WebTorFragment and TypeCardFragment close the activity directly; any other screen uses
     * default back handling, which pops the fragment back stack first.
     */
    override fun onBackPressed() {
        when (supportFragmentManager.findFragmentById(R.id.root_layout)) {
            is WebTorFragment -> finish()
            is TypeCardFragment -> finish()
            else -> super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The theme is updated through ScreenHelper after each configuration change that this
        // activity handles itself.
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    // region Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the theme it sets applies to the inflated layout.
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)

        // Extras must fill the view model before showWebFragment reads isFinished; the listener is
        // tied to this activity's lifecycle, so results are delivered only while it is at least
        // started.
        loadExtras()
        invokeIfNotNull(LocationRefreshAction)
        showWebFragment()
        supportFragmentManager.setFragmentResultListener("TOR", this, this)
    }

    // endregion
}
