/*
 * Runs a multi-screen card request flow inside one activity, starting on a web screen and then
 * swapping card-type, address and summary fragments into root_layout as those fragments post
 * results under the "TOR" key. onFragmentResult is the single router: it stores posted values
 * (card type choice, address, adviser number, email, apply response) in the view model and
 * navigates for the GOTO actions. When the summary is confirmed, an observer is attached to the
 * view model's result before the domicile is completed and confirmCardSending is called, with a
 * loading dialog shown in between. A success hands the amount and card data to
 * PortabilityToBazActivity and finishes; a failure shows an error or success dialog whose buttons
 * finish the activity.
 */
package mx.com.dradatro.bancadigital.tor.payroll

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.payroll3.TorPayrollViewModelFactory
import ObmeVia.result.ApiResult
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
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTrackerImpl
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityToBazActivity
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
import mx.com.dradatro.bancadigital.tor.payroll.viewModel.TorPayrollViewModel
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as the only FragmentResultListener for the flow, so each child screen talks to the others
 * only through this activity and the shared view model.
 */
class TorPayrollActivity : LocationPermissionActivity(), FragmentResultListener {

    /**
     * The view model is scoped to this activity, so values stored by onFragmentResult survive a
     * configuration change; readIntentExtras still rewrites its three fields on every onCreate.
     */
    private val viewModel: TorPayrollViewModel by viewModels { TorPayrollViewModelFactory() }
    /**
     * Holds the most recent loading dialog; showDialog replaces it, and dismissDialog dismisses it
     * without clearing the reference.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * The three fields are copied only when the intent has extras, otherwise the view model keeps
     * its own defaults; because each read supplies a default, a missing key gives "" or false
     * rather than null.
     */
    private fun readIntentExtras() {
        if (intent.extras != null) {
            viewModel.cardNumber = intent?.extras?.getString("ORIGINTAG", "") ?: throw NullPointerException()
            viewModel.confirmed = intent?.extras?.getBoolean("ISCLASSIC", false) ?: throw NullPointerException()
            viewModel.confirmationCode = intent?.extras?.getString("URL", "") ?: throw NullPointerException()
            // An empty or absent "URL" extra is replaced by a fixed content address so that
            // confirmationCode is never left empty.
            if (viewModel.confirmationCode.isEmpty()) {
                viewModel.confirmationCode = "https://content.bank.example:8443/content/CMS/app20/android/fichaProducto/Ficha_TarjetaOro.html"
            }
        }
    }

    /**
     * Makes sure a domicile exists before sending: a null one becomes an all-empty
     * CustomerDomicile, and an empty asesor is filled from cardType, which holds the ADVISERNUMBER
     * result. Example: asesor null and cardType "1234" gives asesor "1234"; with cardType "" it
     * gives ""; an asesor that is already set is kept.
     */
    private fun submitDomicile() {
        // The loading dialog goes up before the request so it covers the whole send; the observer
        // from observeGenerateCard dismisses it when a Success or Failure arrives.
        showDialog()
        if (viewModel.customerDomicile == null) {
            viewModel.customerDomicile = CustomerDomicile("", "", "", "", "", "", "", "", "")
        }
        viewModel.customerDomicile!!.let {
            if (it.asesor.isNullOrEmpty()) {
                if (viewModel.cardType.isEmpty()) {
                    viewModel.customerDomicile!!.asesor = ""
                } else {
                    viewModel.customerDomicile!!.asesor = viewModel.cardType
                }
            }
        }
        // A throw from confirmCardSending is recorded, the loading dialog shown above is
        // dismissed, because nothing posts a result to dismiss it, and a generic error is shown.
        try {
            viewModel.confirmCardSending()
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            dismissDialog()
            showErrorFragmentDialog(
                title = getString(R.string.generic_title_error),
                subTitle = getString(R.string.generic_subtitle_error),
                retryVisible = true,
                retryText = getString(R.string.ACEPTAR),
                startListener = { dialog -> dialog?.dismiss() },
                showListener = { dialog -> dialog?.dismiss() }
            )
        }
    }

    /**
     * Builds the summary rows from the delivery choice: electronic gives one branch-delivery row,
     * otherwise two rows for home delivery and the formatted address. Each row carries the tag of
     * the screen it belongs to, and clickedTag is handed on as the back-stack name.
     */
    private fun showResume(clickedTag: String?) {
        val listResume = arrayListOf<ClsItemsResume>()
        if (viewModel.electronic) {
            listResume.add(
                ClsItemsResume().setTitleGroup(getString(R.string.lugar_de_entrega))
                    .setImageResource(R.drawable.sds_icons_pago_referenciado_sat)
                    .setTitleItem(getString(R.string.sucursal))
                    .setSubtitleOneDescription(getString(R.string.expres_desc_resumen))
                    .setTagFragment(TypeCardFragment.getTag()!!)
            )
        } else {
            listResume.add(
                ClsItemsResume().setTitleGroup(getString(R.string.lugar_de_entrega))
                    .setImageResource(R.drawable.sds_icons_hogar)
                    .setTitleItem(getString(R.string.domicilio))
                    .setSubtitleOneDescription("")
                    .setTagFragment(TypeCardFragment.getTag()!!)
            )
            listResume.add(
                ClsItemsResume().setTitleGroup(getString(R.string.addres_delivery))
                    .setImageResource(R.drawable.sds_icons_ubicacion)
                    .setTitleItem(viewModel.formattedAddress)
                    .setSubtitleOneDescription("")
                    .setTagFragment(AddressTorFragment.TAG!!)
            )
        }
        // The arguments start from the intent's extras or an empty bundle, so the summary also
        // receives whatever the activity was launched with, plus the keys set below.
        val fragmentResume = ResumTorFragment()
        val bundle = intent.extras ?: Bundle()
        bundle.putString("TITLE", getString(R.string.title_bar_tor_solicitud))
        bundle.putBoolean("TYPE_CARD", viewModel.electronic)
        bundle.putString("FLOW", "PAYROLL")
        bundle.putString("ORIGINTAG", "")
        // The rows travel as a parcelable list under "LIST_RESUME", so ClsItemsResume must stay
        // Parcelable for this call to compile.
        bundle.putParcelableArrayList("LIST_RESUME", listResume)
        fragmentResume.arguments = bundle
        replaceFragmentWithTransition(
            fragmentResume,
            ResumTorFragment.TAG,
            R.id.root_layout,
            stackName = clickedTag
        )
    }

    /**
     * When a fragment with the card-type tag is already in the manager, no new one is made; the
     * back stack is popped through the entry named with that tag, inclusive, which removes the
     * screens pushed under that name.
     */
    private fun showTypeCardScreen() {
        if (supportFragmentManager.findFragmentByTag(TypeCardFragment.getTag()!!) != null) {
            supportFragmentManager.popBackStack(TypeCardFragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            // First visit only: the card-type screen is placed in root_layout with its own tag and
            // no stackName.
            val fragmentTypeCard = TypeCardFragment()
            val bundle = intent.extras ?: Bundle()
            bundle.putString("FLOW", "PAYROLL")
            bundle.putString("ORIGINTAG", "")
            bundle.putString("TITLE", getString(R.string.lugar_de_entrega))
            bundle.putString("SUBTITLE", getString(R.string.str_subtitle_type_card_preapprove))
            fragmentTypeCard.arguments = bundle
            replaceFragmentWithTransition(
                fragmentTypeCard,
                TypeCardFragment.getTag(),
                R.id.root_layout
            )
        }
    }

    /**
     * Passes the current domicile, possibly null, as the Serializable "ADDRESS" so the form can
     * show it; here ORIGINTAG is "PAYROLL", unlike the other screens. The parameter is used only
     * as the back-stack name.
     */
    private fun showAddressScreen(ammountCardSend: String?) {
        val bundle = intent.extras ?: Bundle()
        bundle.putString("TITLE", getString(R.string.addres_delivery))
        bundle.putString("SUBTITLE", getString(R.string.subtitle_bar_tor_domicilio))
        bundle.putBoolean("TYPE_CARD", viewModel.electronic)
        bundle.putString("FLOW", "PAYROLL")
        bundle.putString("ORIGINTAG", "PAYROLL")
        bundle.putSerializable("ADDRESS", viewModel.customerDomicile)
        val addresFragment = AddressTorFragment()
        addresFragment.arguments = bundle
        replaceFragmentWithTransition(
            addresFragment,
            AddressTorFragment.TAG,
            R.id.root_layout,
            stackName = ammountCardSend
        )
    }

    /**
     * The opening screen of the flow, placed with a null tag; ISCLASSIC comes from
     * viewModel.confirmed, which readIntentExtras set from the extra of that same name.
     */
    private fun showWebScreen() {
        val fragmentWeb = WebTorFragment.Factory.create()
        val bundle = intent.extras ?: Bundle()
        bundle.putString("FLOW", "PAYROLL")
        bundle.putString("ORIGINTAG", "")
        bundle.putString("TITLE", getString(R.string.title_bar_tor_solicitud))
        bundle.putBoolean("ISCLASSIC", viewModel.confirmed)
        fragmentWeb.arguments = bundle
        replaceFragmentWithTransition(fragmentWeb, null, R.id.root_layout)
    }


    /**
     * readIntentExtras has to run before showWebScreen so that ISCLASSIC reflects the launching
     * intent. The result listener is bound to this activity's lifecycle, so results are delivered
     * only while it is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyOnCreate(this)
        setContentView(R.layout.activity_main)
        readIntentExtras()
        // The location request is wrapped by invokeIfNotNull, so whatever that helper does with a
        // null or failing call is left to it.
        invokeIfNotNull { ILocationObject.requestLocation() }
        showWebScreen()
        supportFragmentManager.setFragmentResultListener("TOR", this, this)
    }

    /**
     * Only the "TOR" key is handled and unknown ACTION values are ignored. Where "data" is cast, a
     * missing or wrongly typed value throws a cast exception instead of being skipped.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == "TOR") {
            when(result.get("ACTION")) {
                "APPLYTOR" -> {
                    viewModel.applyTorResponse = result.get("data") as ApplyTorResponse
                }
                "ISCOMPLETEADDRESS" -> {
                    viewModel.autoSubmit = result.getBoolean("data")
                }
                "TYPE_CARD" -> {
                    // A missing boolean defaults to true, so an absent value counts as electronic;
                    // loanType then follows as "expres" or "personalizada".
                    viewModel.electronic = result.getBoolean("data", true)
                    viewModel.loanType = if (viewModel.electronic) "expres" else "personalizada"
                }
                "ONCLICKRESUMEN" -> {
                    onResumeClicked()
                }
                "GOTOSELECTCARD" -> {
                    showTypeCardScreen()
                }
                "GOTORESUME" -> {
                    val tag = result.getString("data", "")
                    // An empty or missing tag falls back to the card-type tag, which is passed on
                    // as the back-stack name of the transition.
                    showResume(if (tag.isNullOrEmpty()) TypeCardFragment.getTag() else tag)
                }
                "GOTOUPDATEADRESS" -> {
                    // Same fallback as GOTORESUME: an empty tag becomes the card-type tag used as
                    // the back-stack name.
                    val tag = result.getString("data", "")
                    showAddressScreen(if (tag.isNullOrEmpty()) TypeCardFragment.getTag() else tag)
                }
                "ADDRESS" -> {
                    viewModel.customerDomicile = result.get("data") as CustomerDomicile
                }
                "ADVISERNUMBER" -> {
                    // The adviser number is kept in cardType, which later fills asesor, the
                    // ADVISORNUMBER extra and the tracking field.
                    viewModel.cardType = result.getString("data", "")
                }
                "EMAIL" -> {
                    // getString is called without a default here, so a missing value stores null
                    // in email.
                    viewModel.email = result.getString("data")
                }
            }
        }
    }

    /**
     * Back on the web or card-type screen closes the whole activity; on any other screen it falls
     * through to normal back handling, which pops the fragment back stack.
     */
    override fun onBackPressed() {
        when (supportFragmentManager.findFragmentById(R.id.root_layout)) {
            is WebTorFragment -> {
                finish()
            }
            is TypeCardFragment -> {
                finish()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Uses the same screen helper as onCreate so its adjustments are reapplied after the
        // configuration change.
        ScreenHelper.applyOnConfigurationChanged(this)
    }

    /**
     * The observer is registered before the send so that the result of this submission reaches a
     * freshly set-up observer.
     */
    private fun onResumeClicked() {
        observeGenerateCard()
        submitDomicile()
    }

    private fun observeGenerateCard() {
        // The observer is registered on each resume click; any earlier observer is removed first
        // and the value already held at that moment is skipped, so only the new result is handled.
        viewModel.result.removeObservers(this)
        // LiveData hands its current value to a new observer at once; holding that value lets the
        // identity check drop the replay. Example: if the last result was a Failure F, the new
        // observer gets F straight away and skips it, while a later, different result is handled.
        // If there was no value, nothing is skipped.
        val previous = viewModel.result.value
        viewModel.result.observe(this) { result ->
            if (previous != null && result === previous) return@observe
            // Both Success and Failure dismiss the loading dialog first; Idle, and any exception
            // other than the two handled types, leaves the screen as it is after that dismissal.
            when(result) {
                is ApiResult.Success ->  {
                    dismissDialog()
                    goToPortability(result.data)
                }
                is ApiResult.Failure -> {
                    dismissDialog()
                    when (val exception = result.exception) {
                        is BadResponseException -> {
                            val txtTitle = getString(R.string.generic_title_error)
                            val btnTitle = getString(R.string.ACEPTAR)
                            // Every code except -4203 is tracked as a failure with its code and
                            // folio and shown with the server's description text.
                            if (exception.codigoOperacion != -4203) {
                                // si es error distinto a 4203 se indica que fue un error generico
                                val trackFailureTor = TorActivationTracker(this)
                                trackFailureTor.trackRequest(
                                    IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_21,
                                    exception.codigoOperacion.toString(),
                                    exception.folio,
                                    "", "", false
                                )
                                // In this dialog and the ones below, the start button records the
                                // event, sets result code 555 and finishes, while the other
                                // listener records the same event and finishes without setting a
                                // result.
                                showErrorFragmentDialog(
                                    title = txtTitle,
                                    subTitle = exception.descriptions,
                                    folio = exception.folio,
                                    retryVisible = true, // the dialog is always cancelable with back
                                    retryText = btnTitle,
                                    startListener = { dialog ->
                                        TorActivationTracker(this).trackRequest(
                                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24,
                                            "", "", "", "", false
                                        )
                                        dialog?.dismiss()
                                        this.setResult(555)
                                        this.finish()
                                    },
                                    showListener = { dialog ->
                                        TorActivationTracker(this).trackRequest(
                                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24,
                                            "", "", "", "", false
                                        )
                                        dialog?.dismiss()
                                        this.finish()
                                    }
                                )
                            } else {
                                // el error 4203 por coexistencia se muestra como solicitud exitosa
                                val txtSuccess =
                                    Utils.formatNomina(Utils.loginSecondValue) + ", tu solicitud se realizó con éxito"
                                val txtSubtitle = getString(R.string.error_4203_coexistence_subtitle)
                                // Uses the same listener pair as the error dialog, so even this
                                // success-style outcome ends the activity instead of moving on to
                                // portability.
                                showSuccessFragmentDialog(
                                    title = txtSuccess,
                                    subTitle = txtSubtitle,
                                    folio = exception.folio,
                                    retryVisible = true, // the dialog is always cancelable with back
                                    retryText = btnTitle,
                                    startListener = { dialog ->
                                        TorActivationTracker(this).trackRequest(
                                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24,
                                            "", "", "", "", false
                                        )
                                        dialog?.dismiss()
                                        this.setResult(555)
                                        this.finish()
                                    },
                                    showListener = { dialog ->
                                        TorActivationTracker(this).trackRequest(
                                            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24,
                                            "", "", "", "", false
                                        )
                                        dialog?.dismiss()
                                        this.finish()
                                    }
                                )
                            }
                        }
                        is GenericServiceErrorException -> {
                            // A generic service error carries no code or folio, so the failure is
                            // tracked with empty fields and the generic title and subtitle strings
                            // are shown.
                            val trackFailureTor = TorActivationTracker(this)
                            trackFailureTor.trackRequest(
                                IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_21,
                                "",
                                "",
                                "", "", false
                            )
                            val txtTitle = getString(R.string.generic_title_error)
                            val generic_subtitle_error = getString(R.string.generic_subtitle_error)
                            val aceptar = getString(R.string.ACEPTAR)
                            showErrorFragmentDialog(
                                title = txtTitle,
                                subTitle = generic_subtitle_error,
                                retryVisible = true, // the dialog is always cancelable with back
                                retryText = aceptar,
                                startListener = { dialog ->
                                    TorActivationTracker(this).trackRequest(
                                        IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24,
                                        "", "", "", "", false
                                    )
                                    dialog?.dismiss()
                                    this.setResult(555)
                                    this.finish()
                                },
                                showListener = { dialog ->
                                    TorActivationTracker(this).trackRequest(
                                        IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_24,
                                        "", "", "", "", false
                                    )
                                    dialog?.dismiss()
                                    this.finish()
                                }
                            )
                        }
                        else -> {

                        }
                    }
                }
                // Idle needs nothing here because the loading dialog was already dismissed only
                // for real results; while Idle it stays on screen.
                ApiResult.Idle -> {

                }
            }
        }
    }

    /**
     * Records the portability and success events, then launches the portability screen and
     * finishes so that back does not return to this flow. Every "$" is removed from the amount,
     * e.g. "$1,500.00" becomes "1,500.00", both for tracking and for the AMOUNT extra.
     */
    private fun goToPortability(generateTorConvResponse: CardNumberPaymentRequest) {
        val portabilityToBazTracker: PortabilityToBazTracker = PortabilityToBazTrackerImpl(this)
        portabilityToBazTracker.trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_1)
        val trackSuccessTor = TorActivationTracker(this)
        trackSuccessTor.trackRequest(
            IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_19,
            "0",
            "",
            viewModel.cardType,
            generateTorConvResponse.amount.replace("$", ""),
            true
        )
        // The flow event is sent through the application's request manager obtained from this
        // activity's context.
        BadApplication.requestManagerFrom(this).trackAppsFlyerEvent(
            TipoFlujo.SOLICITUD_TOR_PORTABILIDAD,
            OrigenFlujo.NOTIFICACIONES,
            EventoAppsFlyer.TOR_PORTABILIDAD3
        )
        val intentPortability =
            Intent(this, PortabilityToBazActivity::class.java)
        intentPortability.putExtra("isTOR", true)
        intentPortability.putExtra(
            "AMOUNT",
            generateTorConvResponse.amount.replace("$", "")
        )
        // USERNAME is the same Utils.loginSecondValue that builds the -4203 success title.
        intentPortability.putExtra("USERNAME", Utils.loginSecondValue)
        intentPortability.putExtra("ADVISORNUMBER", viewModel.cardType)
        // TYPE_CARD repeats the electronic choice from the card-type screen, the same value given
        // to the summary and address screens.
        intentPortability.putExtra("TYPE_CARD", viewModel.electronic)

        startActivity(intentPortability)
        finish()
    }

    /**
     * Leaves loadingDialog set after dismissing it, so a later call acts on the same fragment
     * again.
     */
    private fun dismissDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Any earlier dialog is dismissed before a new one is created, so only the latest is tracked;
     * it is shown with no tag, so it can be reached only through this field.
     */
    private fun showDialog() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog?.show(this.supportFragmentManager, null)
    }
}
