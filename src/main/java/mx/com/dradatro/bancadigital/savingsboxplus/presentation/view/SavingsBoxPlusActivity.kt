/*
 * Runs a savings box opening flow inside one activity, swapping a fragment into root_layout for
 * each step and adding each one to the back stack. Fragment listeners and presenter view callbacks
 * both report here. The opening status fills consultResponse, and the category and alias choice
 * opens the amount screen. Submitted amounts go to the presenter for calculation, and selected
 * beneficiaries are converted and saved. A summary screen then leads to hotword authentication and
 * authorization. Values gathered along the way are kept in fields so that later screens and the
 * summary can be built from them.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

import ObmeVia.authlistener.AuthenticateListener
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.beneficiaries.BeneficiariesFragment
import ObmeVia.beneficiaries.BeneficiaryFormFragment
import ObmeVia.beneficiaries2.BeneficiaryContract
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import rx.functions.Action1
import mx.com.dradatro.bancadigital.common.util.TextFormatter as NameFormatting
import ObmeVia.savingsboxplus.SavingsBoxPlusPresenter
import ObmeVia.savingview.SavingViewOnClickChange
import ObmeVia.service3.RequestStarter
import ObmeVia.benefits2.ContratoDialogFragment as TermsFragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable

import java.text.SimpleDateFormat

import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.common.util.translateNomina
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.Beneficiario
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.savingsboxplus.data.analytics.SavingsBoxPlusTracker.SavingsBoxPlusEvent
import mx.com.dradatro.bancadigital.savingsboxplus.data.analytics.SavingsBoxPlusTracker as SavingsBoxPlusTrackerImpl
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.BeneficiaryRequest
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.ConsultarAperturaCajaAhorroResponse
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.GuardarProspectoCajaAhorroResponse
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.Parentesco
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiActivity

import rx.Subscriber

/**
 * Implements the listener interface of each fragment used in the flow as well as the presenter's
 * view, so every step's result comes back to this class. ThirtyInch creates the presenter through
 * providePresenter.
 */
class SavingsBoxPlusActivity: TiActivity<SavingsBoxPlusPresenter, SavingsBoxPlusView>(),
        SavingsBoxPlusFragment.AliasSelectionListener,
        SavingsBoxPlusFragmentTwo.SavingsBoxListener,
        ResumeFragment.ContinueListener,
        SuccessCardFragment.ButtonListener,
        SavingViewOnClickChange.SavingViewOnClickChangeFragment,
        SavingsBoxPlusView,
        BeneficiaryContract,
        BeneficiaryContract.BeneficiarySelectionListener, BeneficiaryContract.BeneficiariesLoadListener {

    /**
     * Holds at most one loading dialog at a time. LOADING_VIEW dismisses any earlier dialog before
     * it creates a new one, and FORM_VIEW only dismisses it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Becomes true once an opening status arrives. It is passed as SHOW_HEADER_STEP so the first
     * step shows its header.
     */
    private var hasResponse   = false
    /**
     * Set only in showOpeningStatus. Because it is lateinit, onParentescoSelected and
     * submitSavingsBox can run only after it has been set.
     */
    private lateinit var consultResponse: ConsultarAperturaCajaAhorroResponse
    /**
     * Set on the amount screen. It decides whether the summary shows a life-insurance line and
     * which flag authorizeSavings receives.
     */
    private var hasInsurance  = false
    private var openingFragment: BeneficiariesFragment? = null
    /**
     * Rebuilt on each call to onBeneficiariesSelected. clearForm reads it and needs at least one
     * entry in it.
     */
    private var beneficiariosList: ArrayList<Beneficiario>? = null
    /**
     * Kinship options received in showRelationships. onBeneficiariesLoaded and onBeneficiaryEdit
     * cast it to ArrayList to put it in a bundle, so it must already be set when they run.
     */
    private var relationships: List<Parentesco>?      = null
    /**
     * The last list received by onBeneficiariesLoaded. It is handed to the edit form so that form
     * sees the other beneficiaries.
     */
    private var beneficiaries: ArrayList<Beneficiary>? = null
    /**
     * Stored by showBeneficiaryForm and reused by onBeneficiaryEdit. It stays 0 until the form has
     * been shown once.
     */
    private var maxPercentage = 0
    private var category      = ""
    private var alias         = ""
    private var term          = ""
    private var fortnightlyAmount = ""
    private var insuranceAmount   = ""
    private var percent       = ""
    /**
     * Period amount taken from the saved prospect (montoPeriodo), which the beneficiaries screens
     * show as AMOUNT.
     */
    private var amount        = ""
    private var goalAmount    = ""
    private var maxAmount     = ""
    /**
     * Comes from montoApertura in showOpeningStatus. It is parsed for the step 1 header and again
     * in submitSavingsBox.
     */
    private var openingAmount = ""
    /**
     * Back stack depth of the first screen; onBackPressed finishes the activity when that depth is
     * reached. submitSavingsBox also uses initialStep-1 to get its zero defaults.
     */
    private val initialStep   = 1
    /**
     * Request-shaped copy of the selected beneficiaries. It is reset and refilled on each
     * selection before it is sent to the presenter.
     */
    private var beneficiaryItems = ArrayList<BeneficiaryRequest>()
    /**
     * Filled from the login stream in onCreate, and only on the path that is not the update path.
     * It is the name used by showEmailError and the fallback in the success dialog.
     */
    var userName      = ""
    /**
     * A single dialog instance reused by every call to showTerms. Its arguments are replaced on
     * each call.
     */
    private val termsFragment = TermsFragment()

    // Converts a service date (yyyy-MM-dd) to dd/MM/yyyy, returning the input unchanged if it can't be parsed
    private fun formatDate(date: String?): String{
        // The yyyy-MM-dd fields are reordered as day, month and year. A new pair of formatters is
        // built on every call.
        val format1 = SimpleDateFormat("yyyy-MM-dd")
        val format2 = SimpleDateFormat("dd/MM/yyyy")
        val strFormatted: String

        // This inner val shadows the parameter. The catch still returns the parameter, which is
        // the original text.
        return try {  val date = format1.parse(date)
            strFormatted = format2.format(date).toString()
            strFormatted
        } catch (e: Exception) {
            date!!
        }
    }

    /**
     * Subscriber for the logged-in user, used once the opening flow has finished loading.
     * Completion is ignored; a delivered LogIn or an error shows the success dialog.
     */
    private fun createLoginCallback(): Subscriber<LogIn> {
        return object : Subscriber<LogIn>() {
            override fun onError(error: Throwable) { onNext(null) }

            override fun onCompleted() {}

            override fun onNext(entity: LogIn?) {
                // Created and subscribed before the success dialog is built.
                val hotbBeneficiary = RequestStarter()
                hotbBeneficiary.subscribe()
                val fragmentManager = supportFragmentManager
                // Without a LogIn the stored userName is used; the name is capitalized before it
                // is put into the success text.
                val successMessage = getString(R.string.succes_cajadeahorro, NameFormatting.capitalizeFully(entity?.nombre ?: userName))
                // Both dialog callbacks dismiss the dialog and finish the activity, so the first
                // callback that fires ends the flow.
                Utils.showDialog(fragmentManager, true, successMessage, "", "", true, "ACEPTAR", false, "", object:
                    DialogCallbacks {
                    override fun onStart(dialog: Dialog) { dialog.dismiss()
                        this@SavingsBoxPlusActivity.finish()
                    }
                    override fun onShow(dialog: DialogInterface) { dialog.dismiss()
                        this@SavingsBoxPlusActivity.finish()
                    }
                })
            }
        }
    }

    /**
     * Subscribes to the login stream with the callback above, so the success dialog is built with
     * the current user's name.
     */
    override fun showLoadingFinished() {
        LogInGatewayImpl().observeLogIn().subscribe(createLoginCallback())
    }

    /**
     * Shows the beneficiaries list as step 3 of a 4-step progress bar and keeps the list for later
     * edits. relationships must already hold the kinship options because it is cast for the
     * bundle. The discount label parses fortnightlyAmount: a value of "250" goes through
     * formatUsdCurrency as 250.0.
     */
    override fun onBeneficiariesLoaded(beneficiaresList: ArrayList<Beneficiary>) {
        beneficiaries = beneficiaresList
        val beneficiariesFragment = BeneficiariesFragment.newInstance()
        val arguments   = Bundle()
        arguments.putParcelableArrayList("BENEFICIARIOS_LIST", beneficiaresList)
        arguments.putParcelableArrayList("Parentescos", relationships as java.util.ArrayList<out Parcelable>)
        arguments.putString("TOOLBAR_TITLE", "Caja de Ahorro Plus")
        arguments.putBoolean("IS_SAVINGS_BOX", true)
        arguments.putString("PERCENT", percent)
        arguments.putString("AMOUNT", amount)
        arguments.putString("QUESTION_STEP_TWO", "2. ¿Cuánto y cómo quieres ahorrar?")
        arguments.putString("TEXT_NEXT_STEP", "3. Agrega a tus beneficiarios")
        arguments.putString("DISCOUNT", "Descuento quincenal ${StringFormatter.formatUsdCurrency(fortnightlyAmount.toDouble())}")
        arguments.putInt("TOTAL_STEP_PB", 4)
        arguments.putInt("NUM_STEP_PB", 3)
        beneficiariesFragment.arguments = arguments
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, beneficiariesFragment, BeneficiariesFragment.logTag)
                .addToBackStack(BeneficiariesFragment.logTag).commit()
    }

    /**
     * Converts each selected beneficiary into two parallel forms: a BeneficiaryRequest for the
     * presenter's save and a Beneficiario that clearForm later reads for the summary. Both lists
     * are reset first, so a second selection replaces the earlier one instead of appending to it.
     * Each birthday goes through formatDate and is reordered from yyyy-MM-dd to dd/MM/yyyy.
     */
    override fun onBeneficiariesSelected(listBeneficiares: ArrayList<Beneficiary>) {
        beneficiariosList   = arrayListOf()
        beneficiaryItems = arrayListOf()
        listBeneficiares.forEach{
            beneficiaryItems.add(
                BeneficiaryRequest()
                    .setNames(it.names)
                    .setLastName(it.lastName)
                    .setSecondLastName(it.secondLastName)
                    .setBirthday(formatDate(it.birthday))
                    .setRelationship(it.relationship)
                    .setPercentage(it.percentage)
                    .setIdRelationship(it.idRelationship)
            )
            beneficiariosList!!.add(
                Beneficiario()
                    .withBenef(it.names)
                    .withSurben(it.lastName)
                    .withScdben(it.secondLastName)
                    .withDatbir(formatDate(it.birthday))
                    .withRelat(it.idRelationship)
                    .withRelationship(it.relationship)
                    .withPctben(it.percentage)
            )
        }
        // The presenter is given this view, and its outcome comes back through the view methods.
        presenter.saveBeneficiaries(beneficiaryItems, this)
    }

    /**
     * Keeps the period amount from the saved prospect for the beneficiaries screens. It then asks
     * the presenter for the kinship options those screens need.
     */
    override fun showProspectSaved(response: GuardarProspectoCajaAhorroResponse) {
        amount = response.montoPeriodo
        presenter.requestRelationships(this)
    }

    /**
     * Replaces the current screen with a success card. The title carries the user's name, and the
     * subtitle carries the settlement month and year from formatDateLabel, so a month part of 07
     * gives julio followed by the year. A tracker event is then logged.
     */
    override fun showEmailError(fechaLiquidacion: String) {
        supportFragmentManager.beginTransaction().replace(R.id.root_layout,
            SuccessCardFragment.Factory.createBasic(
                    getString(R.string.signup_registern2_success_title, translateNomina(userName)),
                getString(R.string.savingsbox_plus_success_subtitle, formatDateLabel(fechaLiquidacion)),
                    R.drawable.ic_acerca_de_ti_exito_green,
                    getString(R.string.btn_ok)
            ),
            SuccessCardFragment.logTag).addToBackStack(SuccessCardFragment.logTag).commit()
        SavingsBoxPlusTrackerImpl(applicationContext).trackEvent(SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_18, "")
    }

    /**
     * Accepts month numbers 1 to 9 with or without a leading zero, and 10 to 12. Anything else
     * returns an empty string, so formatDateLabel would then print only a space and the year.
     */
    fun monthName(month: String): String {
        return when (month) {
            "1", "01"   -> "enero"
            "2", "02"   -> "febrero"
            "3", "03"   -> "marzo"
            "4", "04"   -> "abril"
            "5", "05"   -> "mayo"
            "6", "06"   -> "junio"
            "7", "07"   -> "julio"
            "8", "08"   -> "agosto"
            "9", "09"   -> "septiembre"
            "10"     -> "octubre"
            "11"     -> "noviembre"
            "12"     -> "diciembre"
            else     -> ""
        }
    }

    /**
     * Opens the beneficiary form in edit mode for one beneficiary, passing its position as
     * ID_BENEFIT. It relies on relationships, beneficiaries and maxPercentage set by earlier
     * steps. The two lists are cast for the bundle, so they must be present.
     */
    override fun onBeneficiaryEdit(beneficiario: Beneficiary, position: Int) {
        val beneficiaryFormFragment = BeneficiaryFormFragment()
        val arguments = Bundle()
        arguments.putParcelableArrayList("Parentescos", relationships as java.util.ArrayList<out Parcelable>)
        arguments.putParcelableArrayList("BENEFICIARIOS_LIST", beneficiaries as java.util.ArrayList<out Parcelable>)
        arguments.putParcelable("OBJ_BENEFICIARE", beneficiario)
        arguments.putString("TITLE_TOOLBAR", "Agregar beneficiario")
        arguments.putBoolean("IS_QUERY_OR_EDIT", true)
        arguments.putInt("MAX_PERCENTAGE", maxPercentage)
        arguments.putInt("ID_BENEFIT", position)
        beneficiaryFormFragment.arguments = arguments
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, beneficiaryFormFragment, BeneficiaryFormFragment.TAG)
                .addToBackStack(BeneficiaryFormFragment.TAG).commit()
    }

    /**
     * Saves the category and alias for the summary and for the rebuild in onBackPressed. It then
     * shows the amount screen with the limits, percentages and amounts from consultResponse.
     * onBackPressed calls it again when the user returns from the beneficiaries list.
     */
    override fun onParentescoSelected(categoria: String, alias: String) {
        category = categoria
        this.alias = alias
        val savingsBoxPlusFragmentTwo = SavingsBoxPlusFragmentTwo()
        val arguments = Bundle()
        // The response lists are cast to ArrayList because the bundle only accepts ArrayList.
        arguments.putStringArrayList("Porcentajes", consultResponse.porcentajes as ArrayList<String>?)
        arguments.putStringArrayList("Montos", consultResponse.montos as ArrayList<String>?)
        arguments.putString("montoMaximo", consultResponse.maximoMeta)
        arguments.putString("seguroMeta", consultResponse.seguroMeta)
        arguments.putString("quincenal", consultResponse.quincenal)
        arguments.putString("nombreMeta", category)
        arguments.putString("montoMinimo", consultResponse.montoMinimo)
        arguments.putBoolean("hasCorreo", consultResponse.isHasCorreo)
        savingsBoxPlusFragmentTwo.arguments = arguments
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, savingsBoxPlusFragmentTwo, SavingsBoxPlusFragmentTwo.TAG)
                .addToBackStack(SavingsBoxPlusFragmentTwo.TAG).commit()
    }

    /**
     * ThirtyInch calls this to create the presenter, which receives this activity.
     */
    override fun providePresenter(): SavingsBoxPlusPresenter {
        return SavingsBoxPlusPresenter(this)
    }

    /**
     * Logs the message as tracker event 20, then shows it in an alert with a single accept button
     * and no action.
     */
    override fun showStatusMessage(message: String) {
        SavingsBoxPlusTrackerImpl(applicationContext).trackEvent(SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_20, message)
        Utils.showAlertDialog(this, "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    /**
     * A repeated LOADING_VIEW never leaves two loading dialogs open, because the old one is
     * dismissed first. Any value other than the two handled views does nothing.
     */
    override fun showDisplayView(displayView: SavingsBoxPlusView.DisplayView) {
        when (displayView) {
            SavingsBoxPlusView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(supportFragmentManager, null)
            }

            SavingsBoxPlusView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }

            else -> { }
        }
    }

    /**
     * Continue callback from the summary screen; the success and id arguments are not read. It
     * closes any authentication dialog already shown under the same tag, then opens a new one at
     * the hotword stage. On SUCCESS the token and the insurance flag go to the presenter's
     * authorizeSavings. FAIL and CANCEL only close the dialog, and a null status falls into the
     * empty branch.
     */
    override fun onContinue(success: Boolean, id: Boolean?) {
        var authenticationDialog: AuthenticateDialogFragment? = null
        val manager = supportFragmentManager
        // Dismissing a leftover dialog first means only one authentication dialog is shown under
        // this tag.
        val authDialog = manager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        if (authDialog != null) {
            authDialog.dismiss()
        }
        authenticationDialog = AuthenticateDialogFragment().also { dialog ->
            dialog.setFragmentTag(SavingsBoxPlusActivity::class.java.canonicalName!!)
            dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            dialog.setListener(object: AuthenticateListener {
                override fun onClosed() {}
                override fun onAuthResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                    when (status) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            authenticationDialog?.dismiss()
                            val hotbPlus = presenter
                            // "S"/"N" tells the service whether life insurance was chosen
                            hotbPlus.authorizeSavings(authResult!!.token, if (hasInsurance) "S" else "N", this@SavingsBoxPlusActivity)

                        }
                        AuthenticateDialogFragment.Status.FAIL, AuthenticateDialogFragment.Status.CANCEL -> {
                            authenticationDialog?.dismiss()
                        }
                        else -> { }
                    }
                }
            })
        }
        authenticationDialog!!.show(manager, AuthenticateDialogFragment.tag)

    }

    /**
     * Opens an empty beneficiary form for adding a beneficiary. The percentage cap is stored so a
     * later edit through onBeneficiaryEdit gets the same cap.
     */
    override fun showBeneficiaryForm(listParentesco: ArrayList<Parentesco>, maxPercentage: Int, listBeneficiares: List<Beneficiary>) {
        this.maxPercentage = maxPercentage
        val beneficiaryFormFragment = BeneficiaryFormFragment()
        val arguments = Bundle()
        arguments.putParcelableArrayList("Parentescos", listParentesco)
        arguments.putParcelableArrayList("BENEFICIARIOS_LIST", listBeneficiares as java.util.ArrayList<out Parcelable>)
        arguments.putString("TITLE_TOOLBAR", "Agregar beneficiario")
        arguments.putInt("MAX_PERCENTAGE", maxPercentage)
        arguments.putBoolean("IS_SAVINGS_BOX", true)
        beneficiaryFormFragment.arguments = arguments
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, beneficiaryFormFragment, BeneficiaryFormFragment.TAG)
                .addToBackStack(BeneficiaryFormFragment.TAG).commit()
    }

    /**
     * Builds and shows the summary screen as step 4 of 4. Four fixed rows come first: the source
     * account, the goal category and alias, the amounts, and the first beneficiary. Each further
     * beneficiary adds a row after them. beneficiariosList must already hold at least one entry,
     * so onBeneficiariesSelected has to run before this.
     */
    override fun clearForm() {
        val listResume = arrayOfNulls<ClsItemsResume>(4)
        listResume[0]  = ClsItemsResume()
                .setTitleGroup("Desde que cuenta ahorras")
                .setImageResource(R.drawable.sds_icons_card)
                .setTitleItem(
                        when {
                            // The account row is blank unless both the alias extra and the member
                            // account extra exist. When both exist, the alias is followed by the
                            // account masked to its last four digits.
                            intent.getStringExtra("CuentaAlias") == null -> ""
                            intent.getStringExtra("CuentaSocio") == null -> ""
                            else -> intent.getStringExtra("CuentaAlias")!! +
                                    StringFormatter.maskAccountLast4(intent.getStringExtra("CuentaSocio"))
                        })

        listResume[1] = ClsItemsResume()
                .setTitleGroup("Para qué quieres ahorrar")
                .setImageResource(R.drawable.sds_icons_texto)
                .setSubtitleOneConcept(category)
                .setSubtitleTwoConcept(alias)
                .setTagFragment(SavingsBoxPlusFragmentTwo.TAG!!)

        listResume[2] = ClsItemsResume()
                .setTitleGroup("Cuánto y cómo quieres ahorrar")
                .setImageResource(R.drawable.sds_icons_texto)
                .setSubtitleOneDescription("Meta \n$$goalAmount")
                .setTitleItem(if (percent.isEmpty()) "" else "Porcentaje de tu sueldo \n$percent%")
                .setSubtitleOneConcept("Descuento quincenal \n$$fortnightlyAmount")
                .setSubtitleTwoConcept("Plazo \n$term")
                .setSubtitleThreeConcept(if (hasInsurance) "Seguro de vida \n$$insuranceAmount" else "")
                .setTagFragment(BeneficiariesFragment.fragmentTag)

        listResume[3] = ClsItemsResume()
                .setTitleGroup("Agrega a tus beneficiarios")
                .setImageResource(R.drawable.sds_icons_perfil)
                .setTitleItem(beneficiariosList!![0].benef + " " + beneficiariosList!![0].surben + " " + beneficiariosList!![0].scdben)
                .setSubtitleThreeDescription(beneficiariosList!![0].relationship + " " + beneficiariosList!![0].pctben + "%")
                .setTagFragment(ResumeFragment.TAG)

        val itemsResume = ArrayList<ClsItemsResume?>(listResume.asList())
        // The loop starts at 1 because the first beneficiary already sits in the fourth fixed row.
        // Three beneficiaries give 4 + 2 = 6 rows.
        for (j in 1 until beneficiariosList!!.size) {
            itemsResume.add(
                    ClsItemsResume()
                            .setImageResource(R.drawable.sds_icons_perfil)
                            .setTitleItem("${beneficiariosList!![j].benef} ${beneficiariosList!![j].surben} ${beneficiariosList!![j].scdben}")
                            .setSubtitleThreeDescription("${beneficiariosList!![j].relationship} ${beneficiariosList!![j].pctben}%")
            )
        }

        val arguments  = Bundle()
        arguments.putString("TITLE_TOOLBAR", "Caja de Ahorro Plus")
        arguments.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        arguments.putInt("COLOR_TB", R.color.sds_color_secondary1)
        arguments.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
        arguments.putInt("NUM_STEP_PB", 4)
        arguments.putInt("TOTAL_STEP_PB", 4)
        arguments.putString("RESUME_FROM", SavingsBoxPlusActivity::class.java.canonicalName)
        arguments.putString("DESC_BTN_RESUME", "ABRIR")
        arguments.putParcelableArrayList("LIST_RESUME", itemsResume as ArrayList<out Parcelable>?)
        arguments.putBoolean("IS_SAVINGS_BOX", true)

        val fragmentResume = ResumeFragment.newInstance()
        fragmentResume.arguments = arguments
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragmentResume, ResumeFragment.TAG)
                .addToBackStack(ResumeFragment.TAG).commit()
    }

    /**
     * Finishes the activity and logs tracker event 19 with "error". finish only schedules the
     * activity's end, so the tracking call still runs.
     */
    override fun onContinueClicked3() {
        finish()
        SavingsBoxPlusTrackerImpl(applicationContext).trackEvent(SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_19, "error")
    }

    /**
     * Logs the message as tracker event 5, then shows a service error screen with the code.
     * onStart only dismisses it, while onCancel dismisses it and closes the activity.
     */
    override fun showError(message: String, code: String) {
        SavingsBoxPlusTrackerImpl(applicationContext).trackEvent(SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_5, message)
        Utils.showServiceErrorFragment(supportFragmentManager, "Operación no realizada", message, code, false, "", true, "SALIR", object: DialogCallbacks {
            override fun onStart(dialog: Dialog) { dialog.dismiss() }
            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
                finish()
            }
        })
    }

    /**
     * Decides for the fragment currently in root_layout whether the default back handling runs.
     * The success card ignores back. The beneficiaries list rebuilds the amount step, and the form
     * either pops or asks about unsaved changes. Every other screen gets the default behaviour.
     */
    override fun onBackPressed() {
        val position = supportFragmentManager.findFragmentById(R.id.root_layout)
        // Default back is turned off while the success card is shown.
        var isExecutable = position !is SuccessCardFragment
        // At the first screen's depth the activity finishes. The checks below still run
        // afterwards.
        if (supportFragmentManager.backStackEntryCount == initialStep) {
            finish()
        }

        // From the beneficiaries list, going back pops down past the amount screen and rebuilds
        // step 2 from the saved category and alias, so the amount screen gets fresh arguments.
        if (position is BeneficiariesFragment) {
            isExecutable = false
            // Inclusive popping removes the amount screen's entry and every entry above it before
            // onParentescoSelected adds a fresh amount screen.
            supportFragmentManager.popBackStack(SavingsBoxPlusFragmentTwo.TAG, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            onParentescoSelected(category,alias)
        } else if (position is BeneficiaryFormFragment) {
            isExecutable = false
            // The form is taken from the first fragment the manager lists and cast. A filled form
            // pops straight back.
            var mBeneficiaryFormFragment = supportFragmentManager.fragments[0] as BeneficiaryFormFragment
            if (mBeneficiaryFormFragment.isFormFilled()) {
                supportFragmentManager.popBackStack()
            } else {
                mBeneficiaryFormFragment = supportFragmentManager.fragments[0] as BeneficiaryFormFragment
                // Unsaved changes in the form: ask before leaving
                if (mBeneficiaryFormFragment.validateForm()) {
                    mBeneficiaryFormFragment.showError("¿Quieres guardar los cambios?")
                }
            }
        }

        // Stays true only for screens that none of the cases above handled.
        if (isExecutable) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the app theme whenever the activity handles a configuration change itself.
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    /**
     * Picks the entry screen from the intent extras, which must be present. IS_UPDATE_SAVINGS_BOX
     * opens the update screen with the member account. Otherwise the web intro screen opens and
     * the user's name is taken from the login stream. Fragments are added only when
     * savedInstanceState is null, because after recreation the fragment manager restores its own
     * back stack.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        invokeIfNotNull { ILocationObject.updateLocation() }
        setContentView(R.layout.activity_main)

        if (intent.extras!!.containsKey("IS_UPDATE_SAVINGS_BOX")) {
            val updateFragment = SavingsBoxPlusUpdateFragment()
            val bundle = Bundle()
            bundle.putString("CuentaSocio", intent.getStringExtra("CuentaSocio"))
            updateFragment.arguments = bundle

            if (savedInstanceState == null) {
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.root_layout, updateFragment, SavingsBoxPlusUpdateFragment.getTag())
                        .addToBackStack(SavingsBoxPlusUpdateFragment.getTag()).commit()
            }
        } else {
            val savingsBoxPlusWebFragment =  SavingsBoxPlusWebFragment.newInstance()
            // Each non-null login that is emitted overwrites userName. A null login leaves it
            // unchanged.
            LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {
                override fun call(logIn: LogIn?) {
                    if (logIn != null) {
                        userName = logIn.nombre
                    }
                }
            })
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, savingsBoxPlusWebFragment, SavingsBoxPlusWebFragment.getTag())
                    .addToBackStack(SavingsBoxPlusWebFragment.getTag()).commit()
            }
        }
    }

    /**
     * Stores the amount screen's values for the summary and the beneficiaries screens, then asks
     * the presenter to calculate the savings amount. The percent loses its sign, so "10%" is sent
     * as 10. An empty alias is sent as "Mi meta". maximoMeta, openingAmount and goalAmount must
     * parse as numbers.
     */
    override fun submitSavingsBox(maxAmount: String, fortnightlyAmount: String,
                                  insuranceAmount: String, percent: String,
                                  goalAmount: String, hasInsurance: Boolean) {
        this.fortnightlyAmount = fortnightlyAmount
        this.percent = percent.replace("%", "")
        this.goalAmount = goalAmount
        this.insuranceAmount  = insuranceAmount
        this.maxAmount = maxAmount
        this.hasInsurance = hasInsurance

        presenter.calculateSavingsAmount(
                consultResponse.maximoMeta.toDouble(),
                if (!percent.isEmpty()) Integer.parseInt(percent.replace("%", "")) else initialStep-1,
                openingAmount.toDouble(),
                category,
                if (alias.isEmpty()) "Mi meta" else alias,
                goalAmount.toDouble(),
                if (!insuranceAmount.isEmpty()) insuranceAmount.toDouble() else initialStep-1.toDouble(),
                this
                )
    }

    /**
     * Logs the start event and asks the presenter for the opening data of the account given in the
     * CuentaSocio extra.
     */
    override fun onSavingsBoxStart() {
        SavingsBoxPlusTrackerImpl(applicationContext).trackEvent(SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_4, "")
        presenter.requestAccountInfo(intent.getStringExtra("CuentaSocio"), this)
    }

    /**
     * Logs the message, then shows it with its folio. Accepting sets RESULT_OK for the caller,
     * finishes the activity and dismisses the dialog.
     */
    override fun showResultMessage(message: String, folio: String) {
        SavingsBoxPlusTrackerImpl(applicationContext).trackEvent(SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_20, message)
        Utils.showDialog(supportFragmentManager, false, "", message, folio, true, getString(R.string.btn_accept), false, "", object:
            DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                this@SavingsBoxPlusActivity.setResult(Activity.RESULT_OK)
                this@SavingsBoxPlusActivity.finish()
                dialog.dismiss()
            }
        })
    }

    /**
     * Stores the kinship options for later beneficiary screens and shows the beneficiaries screen
     * in opening mode. The back stack entry is named with fragmentTag, the same name the summary's
     * amounts row carries. The discount label again needs fortnightlyAmount to be numeric.
     */
    override fun showRelationships(parentescos: List<Parentesco>) {
        relationships = parentescos
        openingFragment = BeneficiariesFragment.newInstance()
        val arguments = Bundle()
        arguments.putBoolean("IS_OPENING", true)
        arguments.putParcelableArrayList("Parentescos", parentescos as ArrayList<out Parcelable>)
        arguments.putBoolean("IS_SAVINGS_BOX", true)
        arguments.putString("AMOUNT", amount)
        arguments.putString("DISCOUNT", "Descuento quincenal ${StringFormatter.formatUsdCurrency(fortnightlyAmount.toDouble())}")
        arguments.putString("PERCENT", percent)
        arguments.putString("TOOLBAR_TITLE", "Caja de Ahorro Plus")
        arguments.putString("QUESTION_STEP_TWO", "2. ¿Cuánto y cómo quieres ahorrar?")
        arguments.putString("TEXT_NEXT_STEP", "3. Agrega a tus beneficiarios")
        openingFragment!!.arguments = arguments
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, openingFragment!!, BeneficiariesFragment.logTag)
                .addToBackStack(BeneficiariesFragment.fragmentTag)
                .commit()
    }

    /**
     * Stores the opening data and shows step 1, the category choice, with the opening amount in
     * its header. The term joins plazo with a unit read from periodicidad. For example, plazo 24
     * with a Quincenal periodicity gives "24 quincenas".
     */
    override fun showOpeningStatus(response: ConsultarAperturaCajaAhorroResponse) {
        consultResponse = response
        hasResponse = true

        val periodicity = consultResponse.periodicidad
        var termText = ""

        // Checks run in order and the first match wins. A periodicity matching none of them leaves
        // the unit empty, which gives "24 " for the same plazo.
        when {
            periodicity.contains("Quincenal") -> termText = "quincenas"
            periodicity.contains("Semanal") -> termText = "semanas"
            periodicity.contains("Mensual") -> termText = "meses"
        }

        term = "${consultResponse.plazo} $termText"
        val savingsBoxPlusFragment = SavingsBoxPlusFragment()
        val arguments = Bundle()

        openingAmount = consultResponse.montoApertura
        arguments.putBoolean("SHOW_HEADER_STEP", hasResponse)
        arguments.putString("TITLE_TOOLBAR", "Caja de Ahorro Plus")
        arguments.putString("SUBTITLE_QUESTION", "1. ¿Para qué quieres ahorrar?")
        arguments.putString("HEADER_STEP_TITLE", "Con cuánto abres tu caja")
        arguments.putBoolean("SHOW_HEADER_STEP_ISMONEY", true)
        // openingAmount must parse as a number for the header amount.
        arguments.putString("HEADER_STEP_TITLE_TWO", " ${StringFormatter.formatUsdCurrency(openingAmount.toDouble())}")
        arguments.putBoolean("SHOW_HEADER_STEP_BACK", false)
        arguments.putStringArrayList("CategoriasCajaAhorro", consultResponse.categoriasCajaAhorro as ArrayList<String>?)
        arguments.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        arguments.putInt("COLOR_TB", R.color.sds_color_secondary1)
        arguments.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
        arguments.putInt("TOTAL_STEP_PB", 5)
        arguments.putInt("NUM_STEP_PB", 1)
        savingsBoxPlusFragment.arguments = arguments
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, savingsBoxPlusFragment, SavingsBoxPlusFragment.TAG)
            .addToBackStack(SavingsBoxPlusFragment.TAG).commit()
    }

    // Turns a yyyy-MM-dd date into "<month name> <year>"
    fun formatDateLabel(date: String): String {
        // substring(5, 7) takes the MM part and substring(0, 4) the yyyy part, so the input must
        // be at least 7 characters long.
        val month = monthName(date.substring(5, 7))
        val year  = date.substring(0, 4)
        return String.format("%s %s", month, year)
    }

    /**
     * Carta and Contrato have fixed titles; any other type gets the generic terms string resource.
     */
    fun termsTitle(tipo: String): String {
        DeviceInfo.getHardware()
        return when (tipo) {
            "Carta"    -> "Carta de Adhesión"
            "Contrato" -> "Contrato de Fideicomiso"
            else       -> getString(R.string.lbl_title_tyc)
        }
    }

    /**
     * Gives the page for each document type. Any other type gets an empty string.
     */
    fun termsUrl(tipo: String): String {
        return when (tipo) {
            "Carta"    -> "https://servicios.bank.example:8443/content/CMS/legales/cartadeadhesion.html"
            "Contrato" -> "https://servicios.bank.example:8443/content/CMS/legales/fideicomiso.html"
            else       -> ""
        }
    }

    /**
     * Fills the reused termsFragment with the address and title for the type, then shows it as a
     * dialog in a new transaction.
     */
    fun showTerms(tipo: String) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val arguments = Bundle()
        arguments.putString("url_contract", termsUrl(tipo))
        arguments.putString("title_toolbar_contract", termsTitle(tipo))
        termsFragment.arguments = arguments
        termsFragment.show(transaction, TermsFragment.TAG)
    }

    /**
     * Asks the presenter to load savings info and passes this activity as the view for the
     * results.
     */
    fun requestSavingsInfo() {
        val hotbPlus = presenter
        hotbPlus.loadSavingsInfo(this)
    }

}
