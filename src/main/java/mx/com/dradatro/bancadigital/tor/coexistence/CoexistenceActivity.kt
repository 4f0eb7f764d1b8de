/*
 * Runs a multi-screen credit card request flow inside one activity. It swaps fragments into
 * R.id.root_layout, collects their choices through fragment results under the key "TOR", and
 * stores them in CoexistenceViewModel. The flow starts at WebTorFragment, and later screens (card
 * type, credit limit, address, summary) open when a fragment sends back the matching ACTION value.
 * When the summary reports a click, an authentication dialog runs; after it, a result observer is
 * attached and generateTorConv is called with the collected values. The observer closes the
 * loading dialog and shows a success or error dialog while logging tracker events, and the success
 * dialog can open MovementsActivity with an AccountSummary built from the response.
 */
package mx.com.dradatro.bancadigital.tor.coexistence

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.result.ApiResult
import ObmeVia.viewmodel.CoexistenceViewModelFactory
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
import mx.com.dradatro.bancadigital.common.util.showAuthenticateDialog
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialog
import mx.com.dradatro.bancadigital.common.util.showSuccessFragmentDialog
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CoexistenceResponse
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CreateTorConvResponse
import mx.com.dradatro.bancadigital.tor.coexistence.fragment.AddressTorFragment
import mx.com.dradatro.bancadigital.tor.coexistence.fragment.ChangeLimitCreditFragment
import mx.com.dradatro.bancadigital.tor.coexistence.fragment.ResumTorFragment
import mx.com.dradatro.bancadigital.tor.coexistence.fragment.TypeCardFragment
import mx.com.dradatro.bancadigital.tor.coexistence.fragment.WebTorFragment
import mx.com.dradatro.bancadigital.tor.coexistence.viewModel.CoexistenceViewModel
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.generic.BadResponseException
import mx.com.dradatro.bancadigital.tor.generic.GenericServiceErrorException
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Activity para el TOR Convivencia
 */
class CoexistenceActivity : LocationPermissionActivity(), FragmentResultListener {

    /**
     * ViewModels
     */
    private val viewModel: CoexistenceViewModel by viewModels { CoexistenceViewModelFactory() }
    /**
     * Dialog de loading
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Se instancian los parametros del Intent
     */
    private fun loadIntentParams() {
        // Reads the launch extras into the view model. A missing key falls back to the given
        // default, so no ORIGINTAG gives "tor_conv". When the intent has no extras at all, none of
        // the three values is assigned and the view model keeps whatever it already held.
        intent.extras?.run {
            viewModel.convType = getString("ORIGINTAG", "tor_conv")
            viewModel.convCode = getString("FLOW", "")
            viewModel.creditType = getString("emisor", "no_credito")
        }
    }

    /**
     * Builds and sends the card generation request from the values the fragments gathered. It must
     * run after observeGenerateCardData so the result gets handled. It opens the loading dialog
     * that the observer or the catch block later closes.
     */
    private fun sendGenerateRequest() {
        showLoading()
        // If no ADDRESS result has arrived, a domicile of nine empty strings is created so the
        // request still has one to send.
        if(viewModel.customerDomicile == null) viewModel.customerDomicile = CustomerDomicile("","","","","","","","","")
        viewModel.customerDomicile!!.let { customer ->
            if(customer.asesor.isNullOrEmpty()){
                // asesor is only filled when it is null or empty. The adviser number from the
                // ADVISERNUMBER result is used if present; otherwise asesor is set to an empty
                // string, which also turns a null into "".
                if (viewModel.adviserNumber.isNotEmpty()) {
                    customer.asesor = viewModel.adviserNumber
                }else{
                    customer.asesor = ""
                }
            }
        }
        // The !! reads throw if the email, the conversion response or its capacity was never set;
        // the error is recorded and no request is sent, the loading dialog is closed and a generic
        // error is shown.
        try {
            // The card type flag is sent as "E" when enabled is true and "N" otherwise. The amount
            // and credit line come from the MONTOSELEC and CDPSELEC results and are 0 when those
            // results carried no data.
            viewModel.generateTorConv(
                viewModel.customerDomicile!!,
                if(viewModel.enabled)"E" else "N",
                viewModel.email!!,
                viewModel.cdpAvailable,
                viewModel.creditLine,
                viewModel.convResponse!!.idSolicitud,
                viewModel.convResponse!!.cdpDisponible,
                viewModel.convResponse!!.cdpOcupada,
                3000,
                viewModel.convResponse!!.capacidad!!.montoMaximo)
        }catch (ex: Throwable) {
            // The failure is recorded before the dialog so it reaches the crash reports even
            // though the user only sees the generic message. Both dialog callbacks just dismiss
            // it, without finishing the activity.
            FirebaseCrashlytics.getInstance().recordException(ex)
            hideLoadingDialog()
            showErrorFragmentDialog(
                title = getString(R.string.generic_title_error),
                subTitle = getString(R.string.generic_subtitle_error),
                retryVisible = true,
                retryText = getString(R.string.ACEPTAR),
                startListener = { it?.dismiss() },
                showListener = { it?.dismiss() })
        }
    }

    /**
     * Opens the summary screen with a list of rows, each carrying the tag of the fragment that
     * edits it, and passes edit as the stack name. The limit row gets
     * ChangeLimitCreditFragment.TAG only when minCredit is at least maxCredit and "" otherwise.
     * For example, minCredit 5000 with maxCredit 3000 gives the tag, while 2000 with 3000 gives
     * "".
     */
    private fun showResume(edit: String) {
        val listResume = mutableListOf<ClsItemsResume>().apply {
            // When enabled is true the list has two rows, limit and branch pickup. When it is
            // false it has three: limit, home delivery, and an address row titled with
            // viewModel.address.
            if(viewModel.enabled){
                add(ClsItemsResume()
                    .setTitleGroup(getString(R.string.title_tuto_oro))
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem(getString(R.string.str_limit_credit))
                    .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(viewModel.cdpAvailable.toDouble()) + "&")
                    .setTagFragment(if (viewModel.minCredit>=viewModel.maxCredit) ChangeLimitCreditFragment.TAG!! else ""))
                add(ClsItemsResume()
                    .setTitleGroup(getString(R.string.lugar_de_entrega))
                    .setImageResource(R.drawable.sds_icons_pago_referenciado_sat)
                    .setTitleItem(getString(R.string.sucursal))
                    .setSubtitleOneDescription(getString(R.string.expres_desc_resumen))
                    .setTagFragment(TypeCardFragment.getTag()!!)
                )
            }else{
                add(ClsItemsResume()
                    .setTitleGroup(getString(R.string.title_tuto_oro))
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem(getString(R.string.str_limit_credit))
                    .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(viewModel.cdpAvailable.toDouble()) + "&")
                    .setTagFragment(if (viewModel.minCredit>=viewModel.maxCredit) ChangeLimitCreditFragment.TAG!! else ""))
                add(ClsItemsResume()
                    .setTitleGroup(getString(R.string.lugar_de_entrega))
                    .setImageResource(R.drawable.sds_icons_hogar)
                    .setTitleItem(getString(R.string.domicilio))
                    .setSubtitleOneDescription("")
                    .setTagFragment(TypeCardFragment.getTag()!!)
                )
                // Only the home delivery case gets an address row, and its tag leads to
                // AddressTorFragment.
                add(ClsItemsResume()
                    .setTitleGroup(getString(R.string.addres_delivery))
                    .setImageResource(R.drawable.sds_icons_ubicacion)
                    .setTitleItem(viewModel.address)
                    .setSubtitleOneDescription("")
                    .setTagFragment(AddressTorFragment.TAG!!)
                )
            }
        }

        val resume = ResumTorFragment()
        // Any launch extras are used as the base bundle, and the flow keys plus the rows under
        // LIST_RESUME are added on top.
        val bundle = (intent.extras?:Bundle()).apply {
            putString("TITLE",getString(R.string.title_bar_tor_solicitud))
            putBoolean("TYPE_CARD",viewModel.enabled)
            putString("FLOW","TORCONV")
            putString("ORIGINTAG", "tor_conv")
            putParcelableArrayList("LIST_RESUME",ArrayList(listResume))
        }
        resume.arguments = bundle
        replaceFragmentWithTransition(resume,
            ResumTorFragment.TAG,R.id.root_layout,stackName = edit)
    }

    private fun showTypeCardScreen() {
        // If a fragment with the card type tag still exists, the back stack is popped inclusively
        // by that name instead of building a second instance. Otherwise a new one is created with
        // the flow keys and the confirmed address flag.
        val typeCard = supportFragmentManager.findFragmentByTag(TypeCardFragment.getTag()!!)
        if (typeCard != null){
            supportFragmentManager.popBackStack(TypeCardFragment.getTag(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }else{
            val cardType = TypeCardFragment()
            val bundle = (intent.extras?:Bundle()).apply {
                putString("FLOW","TORCONV")
                putString("ORIGINTAG", "tor_conv")
                putString("TITLE",getString(R.string.title_bar_tor_solicitud))
                putBoolean("ISCOMPLETEADDRESS",viewModel.confirmed)
            }
            cardType.arguments = bundle
            replaceFragmentWithTransition(cardType,
                TypeCardFragment.getTag(),R.id.root_layout)
        }
    }

    /**
     * Opens the address form prefilled with the current domicile, which is null before any ADDRESS
     * result, and passes edit as the stack name.
     */
    private fun showAddressScreen(edit: String) {
        val bundle = (intent.extras?:Bundle()).apply {
            putString("TITLE",getString(R.string.addres_delivery))
            putString("SUBTITLE",getString(R.string.subtitle_bar_tor_domicilio))
            putBoolean("TYPE_CARD",viewModel.enabled)
            putString("FLOW","TORCONV")
            putString("ORIGINTAG", "tor_conv")
            putSerializable("ADDRESS",viewModel.customerDomicile)
        }
        val address = AddressTorFragment()
        address.arguments = bundle
        replaceFragmentWithTransition(address,
            AddressTorFragment.TAG,R.id.root_layout,stackName = edit)
    }

    /**
     * This is the first screen of the flow, shown from onCreate. It is added with a null tag, and
     * onBackPressed finishes the activity while it is on top.
     */
    private fun showWebScreen(){
        val fragment = WebTorFragment.Factory.create()
        val bundle = (intent.extras?:Bundle()).apply {
            putString("FLOW","TORCONV")
            putString("ORIGINTAG", "tor_conv")
            putString("TITLE",getString(R.string.title_bar_tor_solicitud))
        }
        fragment.arguments = bundle
        replaceFragmentWithTransition(fragment,
            null,R.id.root_layout)
    }

    /**
     * Shows the authentication dialog with this class's canonical name as whereFrom, and with the
     * delivery type and credit type as extras. The request is started only from the callback
     * passed as r.
     */
    private fun authenticateActivation(){
        var whereFrom: String = CoexistenceActivity::class.java.canonicalName!!
        val bundle = Bundle().apply {
            putString("TYPE_CARD",viewModel.deliveryType)
            putString("emisor",viewModel.creditType)
        }
        // The observer is attached before sendGenerateRequest so it snapshots the previous result
        // before generateTorConv can post a new value.
        showAuthenticateDialog(whereFrom = whereFrom, r = {
            observeGenerateCardData()
            sendGenerateRequest()
        }, bundle= bundle)
    }

     /**
      * Handles the generation result. Success closes the loading dialog and shows the success
      * dialog. A failure closes it too, but an error dialog appears only for BadResponseException
      * and GenericServiceErrorException; any other exception just closes the loading dialog.
      */
     private fun observeGenerateCardData() {
        // The observer replaces any earlier one on each authentication success, right before the
        // request, so only the result of that request is delivered here.
        viewModel.result.removeObservers(this)
        val previousResult = viewModel.result.value
        viewModel.result.observe(this, Observer {
            // LiveData hands a new observer its current value at once. Comparing by identity with
            // the value captured before observing skips that stale result, such as a Failure from
            // an earlier attempt, so only a freshly posted result opens a dialog.
            if (it === previousResult) return@Observer
            when (it) {
                is ApiResult.Success -> {
                    hideLoadingDialog()
                    showSuccessCardDialog(it.data)
                }
                is ApiResult.Failure -> {
                    hideLoadingDialog()
                    when (it.exception) {
                        is BadResponseException -> {
                            val title = getString(R.string.generic_title_error)
                            val subTitle = it.exception.descriptions
                            val textButton = getString(R.string.ACEPTAR)
                            // The server error's operation code and folio are tracked, and its
                            // descriptions text and folio are shown in the dialog.
                            CreditTorTracker(this@CoexistenceActivity).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_20,
                                it.exception.codigoOperacion.toString(),
                                it.exception.folio,
                                "",
                                "",
                                "",
                                "",
                                viewModel.convType
                            )
                            // Accepting tracks the dismissal event, sets result code 555 and
                            // finishes. The showListener callback only dismisses and finishes,
                            // without setting a result.
                            showErrorFragmentDialog(

                                title = title,
                                subTitle = subTitle,
                                folio = it.exception.folio,
                                retryVisible = true,
                                retryText = textButton,
                                startListener = {
                                               CreditTorTracker(this@CoexistenceActivity).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_19_2,
                                                   "",
                                                   "",
                                                   "",
                                                   "",
                                                   "",
                                                   "",
                                                   viewModel.convType
                                               )
                                    it?.dismiss()
                                    setResult(555)
                                    finish()
                                },
                                showListener = {
                                    it?.dismiss()
                                    finish()
                                })
                        }
                        is GenericServiceErrorException -> {
                            // Generic service errors carry no code or folio, so only convType is
                            // tracked and the generic error texts are shown. The dialog callbacks
                            // end the activity the same way as the branch above.
                            CreditTorTracker(this@CoexistenceActivity).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_20,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                viewModel.convType
                            )
                            showErrorFragmentDialog(
                                title = getString(R.string.generic_title_error),
                                subTitle = getString(R.string.generic_subtitle_error),
                                retryVisible = true,
                                retryText = getString(R.string.ACEPTAR),
                                startListener = {
                                               CreditTorTracker(this@CoexistenceActivity).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_19_2,
                                                   "",
                                                   "",
                                                   "",
                                                   "",
                                                   "",
                                                   "",
                                                   viewModel.convType
                                               )
                                    it?.dismiss()
                                    setResult(555)
                                    finish()
                                },
                                showListener = {
                                    it?.dismiss()
                                    finish()
                                })
                        }
                        else -> {}
                    }
                }
                // Idle is ignored, so the loading dialog stays open until a Success or Failure
                // arrives.
                ApiResult.Idle -> Unit
            }
        })
    }

    /**
     * Runs once per successful generation. It tracks the success event with adviser number,
     * amount, delivery type and credit type, reports the flow through the application's trackFlow,
     * and then shows the confirmation.
     */
    private fun showSuccessCardDialog(generateTorConvResponse: CoexistenceResponse){
        CreditTorTracker(this).trackOpenMarket(
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_18,
            "",
            "",
            viewModel.adviserNumber,
            viewModel.cdpAvailable.toString(),
            viewModel.deliveryType,
            viewModel.creditType,
            viewModel.convType
        )

        //Emitir Notificacion AppsFlyer
        BadApplication.getInstance(this).trackFlow(TipoFlujo.SOLICITUD_TOR_CONVIVENCIA, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_CONVIVENCIA2)

        val title: String
        val subtitle: String
        // The texts depend on enabled: true tells the user to pick the card up at a branch, and
        // false says it goes to the chosen address. Both format cdpAvailable after turning it into
        // a string and parsing it back, so 15000 becomes 15000.0 before Utils.formatAmount.
        if(viewModel.enabled){
            title = "Tu tarjeta por ${Utils.formatAmount(viewModel.cdpAvailable.toString().toDouble())} está lista"
            subtitle = "Acude a cualquier sucursal y recógela.\n\nYa puedes usar tu Tarjeta de Crédito Oro Digital. ¡Conócela!"
        }else{
            title = "Tu tarjeta por ${Utils.formatAmount(viewModel.cdpAvailable.toString().toDouble())} está en camino"
            subtitle = "La recibirás en la dirección que elegiste, en un tiempo estimado de 7 días hábiles.\n\nYa puedes usar tu Tarjeta de Crédito Oro Digital. ¡Conócela!"
        }

        // VER TARJETA sets result 555, finishes, then starts MovementsActivity for a result with
        // an AccountSummary built from the response. An empty card number or product id becomes
        // "", and a non-empty productId drops its first four characters. The balance has "$" and
        // spaces stripped and ".0" appended, so "$ 12,500" becomes "12,500.0", and the payment
        // amounts are zeroed. SALIR and showListener both return RESULT_OK (-1) with an empty
        // Intent and finish.
        showSuccessFragmentDialog(
            title=title,
            subTitle = subtitle,
            retryVisible = true,
            retryText = "VER TARJETA",
            exitVisible = true,
            exitText = "SALIR",
            startListener = {
                        CreditTorTracker(this@CoexistenceActivity).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_19_3,
                            "",
                            "",
                            "",
                            "",
                            "",
                            viewModel.creditType,
                            viewModel.convType
                        )
                it?.dismiss()
                setResult(555)
                finish()

                val intent = Intent(this, MovementsActivity::class.java)
                val accountSummary = AccountSummary()
                accountSummary.accountNum = ""
                accountSummary.tarjeta = if(generateTorConvResponse.cardNumber.isNullOrEmpty()) "" else generateTorConvResponse.cardNumber
                accountSummary.name = "Tarjeta de Crédito Oro"
                accountSummary.type = TypeAccount.ACCOUNTS_CREDITO.value
                accountSummary.cuentaCLABE = ""
                accountSummary.isSocioPlus = true
                accountSummary.idProducto = if(generateTorConvResponse.productId.isNullOrEmpty()) "" else generateTorConvResponse.productId.substring(4)
                accountSummary.pagoRequerido  = 0.0
                accountSummary.pagoPuntual = 0.0
                accountSummary.pagoNormal = 0.0
                accountSummary.pagoLiquidar = 0.0
                accountSummary.pagoNoGenerarIntereses = 0.0
                accountSummary.pagoMinimo = 0.0
                accountSummary.pagopuntualdig = 0.0
                accountSummary.ammount = 0.0
                accountSummary.saldoDisponible = (generateTorConvResponse.balance!!).replace("$", "").replace(" ", "")+".0"
                intent.putExtra("accountSummary", accountSummary)
                startActivityForResult(intent, 555)
            },
            cancelListener = {
                        CreditTorTracker(this@CoexistenceActivity).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_19_0,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            viewModel.convType
                        )
                it?.dismiss()
                setResult(-1, Intent())
                finish()
            },
            showListener = {
                it?.dismiss()
                setResult(-1, Intent())
                finish()
            })
    }

    /**
     * Esconde el loading dialog
     *
     */
    private fun hideLoadingDialog() {
        // The reference is kept after dismissing, and showLoading replaces it on the next request.
        loadingDialog?.dismiss()
    }

    /**
     * Muestra el loading dialog
     *
     */
    private fun showLoading() {
        // Any dialog still referenced is dismissed first, so only the newest loading dialog stays
        // tracked. It is shown without a tag.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog?.show(supportFragmentManager, null)
    }

    /**
     * Opens the credit limit editor with the conversion response under "data", using the card type
     * tag as stack name. ISCOMPLETEADDRESS is always true when enabled is true and otherwise
     * mirrors confirmed.
     */
    fun showChangeLimitScreen() {
        val bundle = (intent.extras?:Bundle()).apply {
            putString("FLOW","TORCONV")
            putString("ORIGINTAG", "tor_conv")
            putString("TITLE",getString(R.string.title_perso_limit_credit_tor))
            putBoolean("TYPE_CARD",viewModel.enabled)
            putSerializable("data",viewModel.convResponse)
            putBoolean("ISCOMPLETEADDRESS",if (viewModel.enabled) true else viewModel.confirmed)
        }
        val persoCredit = ChangeLimitCreditFragment()
        persoCredit.arguments = bundle
        replaceFragmentWithTransition(persoCredit,
            ChangeLimitCreditFragment.TAG,R.id.root_layout,stackName = TypeCardFragment.getTag())
    }

    /**
     * Recibe los resultados que envian los fragments con el key TOR
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // This is the single entry point for results from the flow's fragments and is registered
        // in onCreate. Only the "TOR" key is handled, ACTION picks the branch, and unknown actions
        // are ignored.
        when (requestKey) {
            "TOR" -> {
                when(result["ACTION"]){
                    "SAVELCR" -> {
                        // data must hold a CreateTorConvResponse; a missing or different value
                        // makes the cast throw.
                        viewModel.convResponse = result["data"] as CreateTorConvResponse
                    }
                    "MONTOSELEC" -> {
                        // Numeric results default to 0 when data is absent, so a missing amount
                        // overwrites the stored value instead of keeping the old one.
                        viewModel.cdpAvailable = result.getInt("data",0)
                    }
                    "CDPSELEC" -> {
                        viewModel.creditLine = result.getInt("data",0)
                    }
                    "MONTOMAX" -> {
                        viewModel.minCredit = result.getInt("data",0)
                    }
                    "ISCOMPLETEADDRESS" -> {
                        // A missing flag reads as false here, whereas TYPE_CARD below defaults to
                        // true.
                        viewModel.confirmed = result.getBoolean("data")
                    }
                    "TYPE_CARD" -> {
                        viewModel.enabled = result.getBoolean("data",true)
                        // deliveryType follows enabled, giving "expres" for true and
                        // "personalizada" for false. It is sent with the authentication extras and
                        // the success tracking.
                        viewModel.deliveryType = if (viewModel.enabled) "expres" else "personalizada"
                    }
                    "ONCLICKRESUMEN" -> {
                        authenticateActivation()
                    }
                    "GOTOSELECTCARD" -> {
                        showTypeCardScreen()
                    }
                    "GOTOPERSOLIMIT" -> {
                        showChangeLimitScreen()
                    }
                    "GOTORESUME" -> {
                        // A missing or empty data value falls back to the card type tag, which
                        // becomes the summary's stack name.
                        var edit = result.getString("data","")
                        if (edit.isNullOrEmpty()) edit = TypeCardFragment.getTag()
                        showResume(edit)
                    }
                    "GOTOUPDATEADRESS" -> {
                        // Uses the same fallback as the summary: no data means the card type tag
                        // is the stack name.
                        var edit = result.getString("data","")
                        if (edit.isNullOrEmpty()) edit = TypeCardFragment.getTag()
                        showAddressScreen(edit)
                    }
                    "ADDRESS" -> {
                        // Follows the same cast rule as SAVELCR, so data must be a
                        // CustomerDomicile. This value is what sendGenerateRequest sends and what
                        // showAddressScreen prefills.
                        viewModel.customerDomicile = result["data"] as CustomerDomicile
                    }
                    "ADVISERNUMBER" -> {
                        viewModel.adviserNumber = result.getString("data","")
                    }
                    "EMAIL" -> {
                        // getString without a default gives null when data is absent, which sends
                        // sendGenerateRequest into its catch branch.
                        viewModel.email = result.getString("data")
                    }
                }
            }
        }
    }


    override fun onBackPressed() {
        // The web screen and card type screen act as flow roots, so back closes the whole activity
        // from them. Other fragments use the default back handling.
        when (val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)) {
            is WebTorFragment -> {
                finish()
            }
            is TypeCardFragment -> {
                finish()
            }
            else -> super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the theme through ScreenHelper after the base class has handled the new
        // configuration.
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so inflated views use it. The intent values
        // are loaded before showWebScreen, which builds its arguments from the intent extras.
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        loadIntentParams()
        invokeIfNotNull {
            ILocationObject.fetchLocationAndUpdate()
        }
        showWebScreen()
        // The listener is bound to this activity's lifecycle, so results under "TOR" are delivered
        // only while it is at least started.
        supportFragmentManager.setFragmentResultListener("TOR",this,this)
    }
}
