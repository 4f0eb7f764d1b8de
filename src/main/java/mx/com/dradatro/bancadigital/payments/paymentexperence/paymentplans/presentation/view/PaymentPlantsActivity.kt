/*
 * Runs a three-step flow for choosing and paying an alternative payment plan inside one container,
 * R.id.root_payment_plans, replacing the fragment there as each step reports back. The
 * PaymentPlansView overrides receive plan data, coordinates and the final folio. The listener
 * overrides then move the user through the screens in order: info modal, plan list, origin
 * account, summary, authentication and ticket. Values gathered along the way are kept in the
 * activity's fields, so each step relies on the earlier ones having set them, and the !! reads
 * throw if a step is reached before its data. Amount strings have "$" and "," removed before being
 * parsed or passed through AesBase64Cipher.encryptClean.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.presentation.view

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.paymentplans3.SelectPaymentPlanFragment
import ObmeVia.paymentplans4.PaymentPlansPresenter
import ObmeVia.card.ProductCodeLists
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.fragments.ModalDirectDebitFragment
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansAnalytics
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansTracker.PaymentPlansEvent
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.ClsItemsPlans
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.ItemAbonoPlanes
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class PaymentPlantsActivity : AppCompatActivity(), PaymentPlansView, ModalDirectDebitFragment.IntroCallback,
    SelectPaymentPlanFragment.OnPaymentPlanSelectedListener, OriginAccountFragment.OriginAccountListener, ResumeFragment.ContinueListener, TicketFragment.TicketActionListener {

    /**
     * specialFlag, overdueTotal, regularPayment, planType and periodicity are all filled by
     * showPaymentPlans and are not changed afterwards; specialFlag also feeds stepNumber and the
     * info URL.
     */
    private var specialFlag = 0
    private var overdueTotal: String? = null
    private var regularPayment: String? = null
    /**
     * Coordinates stay "0.0" until showCoordinates runs, so a payment authorized before that
     * callback sends these defaults.
     */
    private var latitude = "0.0"
    private var longitude = "0.0"
    /**
     * selectedPlan and selectedAccount are set by onPlanSelected and onAccountProductSelected; the
     * summary, the save request and the ticket all read them with !!.
     */
    private var selectedPlan: ClsItemsPlans? = null
    private var selectedAccount: AccountAllowed? = null
    private var plans: ArrayList<ClsItemsPlans>? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var planType = 0
    private var periodicity: String? = null
    /**
     * Date text as received in showPaymentPlans; the ticket shows it only for plans without
     * abonoLiquidar.
     */
    private var nextPaymentDate = ""
    /**
     * Starts at 0 and is replaced by stepNumber in showPaymentPlans; every fragment gets it as
     * ORIGIN_PLAN and analytics receives it too.
     */
    private var originPlan: Int? = 0


    /**
     * Shows the information modal in place of whatever fills the container, without adding a back
     * stack entry.
     */
    private fun showPlanModal(urlInfo: String) {
        val args = Bundle()
        args.putString("TITLE_TOOLBAR", "Alternativa de Pago")
        // The query suffix depends on whether the app theme equals the current screen color mode.
        // With a match and specialFlag 1, ".../info" becomes ".../info?colormode=1&especial=1";
        // without a match it becomes ".../info?especial=1".
        args.putString("URL_INFO",
            "$urlInfo${if (BadApplication.themePosition == ScreenHelper.colorMode()) "?colormode=1&especial=" else "?especial="}$specialFlag"
        )
        args.putInt("COLOR_TB", R.color.sds_color_primary)
        args.putInt("ORIGIN_PLAN", originPlan!!)
        args.putString("MODAL_FROM", PaymentPlantsActivity::class.java.canonicalName)

        ModalDirectDebitFragment().also {
            it.arguments = args
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_payment_plans, it, ModalDirectDebitFragment.TAG)
                .commit()
        }
    }

    /**
     * Called when the user proceeds from the modal. It builds the plan-list screen from the values
     * stored by showPaymentPlans, so regularPayment and overdueTotal must already be set.
     */
    override fun onAction() {

        val plansFragment = SelectPaymentPlanFragment.newInstance()
        val args = Bundle()
        args.putString("TITLE_TOOLBAR", "Alternativa de Pago")
        args.putString("SUBTITTLE", "Saldo atrasado")
        args.putString("STEP_SELECT_PLANS", "1. Elige la alternativa que más te acomode")
        args.putInt("COLOR_SB", R.color.bluish_green)
        args.putInt("COLOR_TB", R.color.sds_color_primary)
        args.putInt("COLOR_PB", R.color.sds_color_primary_progress1)
        args.putInt("TOTAL_STEP_PB", 3)
        args.putInt("NUM_STEP_PB", 1)
        args.putString("PAGO_NORMAL", regularPayment!!)
        args.putParcelableArrayList("LIST_PAYMENT_PLANS", plans)
        args.putString("ATRASO_CRETIDO", overdueTotal!!)
        args.putString("SUBTITTLE", "Saldo atrasado")
        args.putInt("TIPO_PLAN", planType)
        args.putString("PERIODICIDAD", periodicity)
        args.putInt("ORIGIN_PLAN", originPlan!!)
        args.putString("ACCOUNT_FROM", PaymentPlantsActivity::class.java.canonicalName)
        plansFragment.arguments = args
        // The entry is recorded under ModalDirectDebitFragment.TAG, so Back from the plan list
        // returns to the modal.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_payment_plans, plansFragment, SelectPaymentPlanFragment.tag)
            .addToBackStack(ModalDirectDebitFragment.TAG)
            .commit()
    }

    /**
     * Only stores the values; the success branch of onContinue reads them later when it builds
     * ItemAbonoPlanes.
     */
    override fun showCoordinates(latitude: String, longitude: String) {
        this.latitude = latitude
        this.longitude = longitude
    }

    /**
     * Stores every value the later steps read, then derives originPlan. The order matters because
     * stepNumber reads the planType and specialFlag assigned just above. The url arrives in cipher
     * form and is decrypted before the modal is shown.
     */
    override fun showPaymentPlans(objectsFirst: ArrayList<ClsItemsPlans>, url: String, atrasoTotal: String, pagoNormal: String, fecha: String, planType: Int, specialFlag: Int, periodicidad: String) {
        nextPaymentDate = fecha
        plans = objectsFirst
        overdueTotal = atrasoTotal
        regularPayment = pagoNormal
        this.planType = planType
        this.specialFlag = specialFlag
        periodicity = periodicidad
        originPlan = stepNumber
        showPlanModal(AesBase64Cipher.decryptTrimmed(url))
    }

    // 1 shows a fresh loading dialog, 0 hides the current one
    override fun showPlanStatus(status : Int) {
        when(status){
            1 ->{
                // Dismissing the previous dialog first keeps repeated status 1 calls from stacking
                // dialogs; status values other than 0 and 1 are ignored.
                loadingDialog?.dismiss()
                LoadingDialogFragment().also { dialog ->
                    loadingDialog = dialog
                    loadingDialog?.show(supportFragmentManager, null)
                }
            }
            0 -> loadingDialog?.dismiss()
        }
    }

    // Plan origin derived from the plan type and the special flag
    val stepNumber: Int get() = when (planType) {
            // planType 11 gives 1 when specialFlag is 1 and 2 for any other flag. Any other
            // planType gives 3 when the flag is 1 and 4 otherwise, e.g. planType 7 with flag 0
            // gives 4.
            11 ->{ if(specialFlag == 1){ 1 }else{ 2 }}
            else ->{ if(specialFlag == 1){ 3 }else{ 4 } }
        }

    /**
     * periodicity is kept in cipher form and decrypted on each read. "13" and "14" map to the two
     * named periods; any other value falls back to "semanal".
     */
    val periodicityName: String get() = when (AesBase64Cipher.decryptTrimmed(periodicity)) {
        "13" -> "quincenal"
        "14" -> "mensual"
        else -> "semanal"
    }

    /**
     * Plural form of periodicityName, with the same codes and the same weekly fallback; the
     * ticket's term row uses it.
     */
    val periodicityPlural: String get() = when (AesBase64Cipher.decryptTrimmed(periodicity)) {
        "13" -> "quincenas"
        "14" -> "meses"
        else -> "semanas"
    }

    companion object {
        private val TAG = PaymentPlantsActivity::class.java.canonicalName!!
    }

    /**
     * Runs when the summary continues. It starts a location request first, so coordinates can
     * arrive while the user authenticates, and then shows the authentication dialog. Each call
     * creates its own PaymentPlansPresenter; the activity keeps no presenter reference.
     */
    override fun onContinue(isBZ: Boolean, isCredito: Boolean?) {
        PaymentPlansPresenter(this, this).requestLocation()

        val fm = supportFragmentManager
        // Any authentication dialog still attached under the same tag is dismissed, so only one is
        // shown at a time.
        var dialog = fm.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
        dialog?.dismissFromParent()

        dialog = AuthenticateDialogFragment()
        dialog?.fragmentTag = "Alternativa de Pago"
        dialog?.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog?.setDialogInterface(object : AuthenticateCallback {
            override fun onDialogDismissed() {}
            // The callback captures the local dialog variable, which by now refers to the new
            // instance, so each branch dismisses the dialog that raised it.
            override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        dialog?.dismissFromParent()

                        val itemAbonoPlanes = ItemAbonoPlanes()
                        itemAbonoPlanes.idProductoPago = "255"
                        // Each amount has "$" and "," removed and is trimmed before encryption,
                        // e.g. "$1,234.50" becomes "1234.50". The account, card and authResult
                        // token are passed through encryptClean as they are.
                        itemAbonoPlanes.importe =
                            AesBase64Cipher.encryptClean(
                                selectedPlan!!.importe!!.replace("$", "")
                                    .replace(",", "").trim())
                        itemAbonoPlanes.numCuenta =
                            AesBase64Cipher.encryptClean(selectedAccount!!.accountNumber)
                        itemAbonoPlanes.numeroTarjeta =
                            AesBase64Cipher.encryptClean(selectedAccount!!.card)
                        itemAbonoPlanes.firmaDigital =
                            AesBase64Cipher.encryptClean(authResult!!.token)
                        itemAbonoPlanes.latitud = latitude
                        itemAbonoPlanes.longitud = longitude

                        // periodicity is forwarded as received, without decrypting it, while
                        // specialFlag and planType go as plain ints. The ticket is built later,
                        // when showFolio is called with the folio.
                        PaymentPlansPresenter(this@PaymentPlantsActivity, this@PaymentPlantsActivity).savePaymentPlan(
                            AesBase64Cipher.encryptClean(selectedPlan!!.porcentajeBonificacionMoratorios!!),
                            periodicity!!, AesBase64Cipher.encryptClean(
                                selectedPlan!!.pagoInicial!!.replace("$", "")
                                    .replace(",", "").trim { it <= ' ' }),
                            AesBase64Cipher.encryptClean(selectedPlan!!.porcentajeBonificacionOrdinarios!!),
                            AesBase64Cipher.encryptClean(selectedPlan!!.abonoPlan!!.replace("$", "")
                                .replace(",", "").trim { it <= ' ' }),
                            specialFlag,
                            AesBase64Cipher.encryptClean(
                                selectedPlan!!.saldoPlan!!.replace("$", "")
                                    .replace(",", "").trim { it <= ' ' }),
                            AesBase64Cipher.encryptClean(selectedPlan!!.plazo!!),
                            planType,
                            AesBase64Cipher.encryptClean(
                                selectedPlan!!.bonificacionMoratorios!!.replace("$", "")
                                    .replace(",", "").trim { it <= ' ' }),
                            AesBase64Cipher.encryptClean(
                                selectedPlan!!.bonificacionOrdinarios!!.replace("$", "")
                                    .replace(",", "").trim { it <= ' ' }),
                            itemAbonoPlanes
                        )
                    }
                    // Failure and cancellation only close the dialog; the summary stays on screen,
                    // so the user can continue again.
                    AuthenticateDialogFragment.Status.FAIL -> {
                        dialog?.dismissFromParent()
                    }
                    AuthenticateDialogFragment.Status.CANCEL -> {
                        dialog?.dismissFromParent()
                    }
                    else -> {}
                }
            }
        })
        dialog?.show(fm, AuthenticateDialogFragment.TAG)
    }

    /**
     * Tracks the receipt button, then finishes the activity, which ends the flow.
     */
    override fun onTicketClosed() {
        PaymentPlansAnalytics(this).trackPlanEvent(PaymentPlansEvent.BTN_COMPROBANTE, originPlan!!)
        finish()
    }

    /**
     * Back is ignored while the ticket is on screen, so the flow can only end through
     * onTicketClosed; on every other screen Back pops the back stack as usual.
     */
    override fun onBackPressed() {
        val fragmet = supportFragmentManager.findFragmentById(R.id.root_payment_plans)
        if(fragmet !is TicketFragment){ super.onBackPressed() }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refreshTheme(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_payment_plans)
        // Plans load only on first creation; after recreation, the fragment manager restores the
        // fragment in the container instead.
        if (savedInstanceState == null) {
            PaymentPlansPresenter(this, this).loadPaymentPlans()
        }
    }

    /**
     * Step two: remembers the chosen plan and opens the origin-account screen, passing the plan's
     * importe as the required amount.
     */
    override fun onPlanSelected(item: ClsItemsPlans?) {
        selectedPlan = item

        val args = Bundle()
        args.putString("TITLE_TOOLBAR", "Alternativa de Pago")
        args.putString("SUBTITLE_QUESTION", "2. ¿Desde qué cuenta pagas?")
        args.putInt("COLOR_SB", R.color.sds_color_primary_statusbar1)
        args.putInt("COLOR_TB", R.color.sds_color_primary)
        args.putInt("COLOR_PB", R.color.sds_color_primary_progress1)
        args.putInt("TOTAL_STEP_PB", 3)
        args.putInt("NUM_STEP_PB", 2)
        // "$1,234.50" becomes "1234.50" and then 1234.5; text that still holds other characters
        // after stripping throws NumberFormatException.
        args.putDouble("AMOUNT_REQUIRED", item!!.importe!!.replace("$", "").replace(",", "").trim { it <= ' ' }.toDouble())
        args.putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)
        args.putString("ACCOUNT_FROM", PaymentPlantsActivity::class.java.canonicalName)
        args.putInt("ORIGIN_PLAN", originPlan!!)
        OriginAccountFragment.newInstance().apply {
            arguments = args
            // The entry is recorded under SelectPaymentPlanFragment.tag, so Back from the account
            // list returns to the plan list.
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_payment_plans, this, OriginAccountFragment.TAG)
                .addToBackStack(SelectPaymentPlanFragment.tag)
                .commit()
        }
    }

    /**
     * Step three: stores the account and builds the summary rows in display order: the plan, its
     * details, then the paying account.
     */
    override fun onAccountProductSelected(accountProduct: AccountProduct?) {
        selectedAccount = accountProduct

        // This row's tag and the account row's tag are the same names used for the back stack
        // entries in onPlanSelected and in this method.
        val list = ArrayList(listOf(ClsItemsResume().setTitleGroup("Datos de tu alternativa de pago").setTitleItemAux(selectedPlan!!.title.toString())
                .setSubtitleOneConcept(Utils.formatAmountSpans(selectedPlan!!.importe!!).toString())
                .setImageResource(R.drawable.sds_icons_creditos_de_otros)
                .setTagFragment(SelectPaymentPlanFragment.tag)
                .setExtraValue("false")))

        // A plan with abonoLiquidar gets only a savings row, and only when its benefit is above
        // zero. A plan without it gets the term and periodic payment rows instead.
        if(!selectedPlan!!.abonoLiquidar.isNullOrEmpty()) {
            val flag_ahorras = selectedPlan!!.beneficioPlan!!.replace("$", "").replace(",", "").trim { it <= ' ' }

            // The stripped benefit is read as a number, so "150" and the formatted "150.00" both pass.
            if(flag_ahorras.toDouble() > 0){
                list.add(ClsItemsResume()
                    .setTitleItemAux("Ahorras:")
                    .setSubtitleOneConcept(
                        selectedPlan!!.beneficioPlan!!.toString()
                    )
                    .setLogoInvisible(true)
                    .setExtraValue("false")
                )
            }
        }else{
            list.add(ClsItemsResume()
                .setTitleItemAux("Plazo:")
                .setSubtitleOneConcept(selectedPlan!!.plazo!!.toString() + " pagos " + periodicityName + "es")
                .setLogoInvisible(true)
                .setExtraValue("false")
            )

            list.add(ClsItemsResume()
                .setTitleItemAux("Pago " + periodicityName + ":")
                .setSubtitleOneConcept(Utils.formatAmountSpans(selectedPlan!!.abonoPlan!!).toString())
                .setLogoInvisible(true))
        }

        // The account number is decrypted only so it can be masked to its last four digits for
        // display.
        list.add(ClsItemsResume()
            .setTitleGroup("Desde que\u0301 cuenta pagas")
            .setImageResource(R.drawable.sds_icons_card)
            .setTitleItemAux(selectedAccount!!.alias + " " + StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(selectedAccount!!.accountNumber)))
            .setSubtitleOneConcept(StringFormatter.formatUsdCurrency(selectedAccount!!.balance.toDouble()) + "&")
            .setTagFragment(OriginAccountFragment.TAG))

        val args = Bundle()
        args.putString("TITLE_TOOLBAR", "Alternativa de Pago")
        args.putInt("COLOR_SB", R.color.bluish_green)
        args.putInt("COLOR_TB", R.color.sds_color_primary)
        args.putInt("COLOR_PB", R.color.sds_color_primary_progress1)
        args.putInt("TOTAL_STEP_PB", 3)
        args.putInt("NUM_STEP_PB", 3)
        args.putString("DESC_BTN_RESUME", "PAGAR")
        args.putBoolean("SHOW_NOTIFY", false)
        args.putBoolean("IS_PAYMENT_PLANS", true)
        args.putInt("ORIGIN_PLAN", originPlan!!)
        args.putParcelableArrayList("LIST_RESUME", list)
        args.putString("RESUME_FROM", PaymentPlantsActivity::class.java.canonicalName)
        ResumeFragment.newInstance().apply {
            arguments = args
            // The entry is recorded under OriginAccountFragment.TAG, so Back returns to the
            // account list; continuing from the summary leads to onContinue.
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_payment_plans, this, ResumeFragment.TAG)
                .addToBackStack(OriginAccountFragment.TAG)
                .commit()
        }
    }

    /**
     * Builds the receipt rows after the payment returns a folio; the same abonoLiquidar test used
     * by the summary picks the texts.
     */
    override fun showFolio(folio: String) {
        val list = ArrayList(listOf(ClsItemsResume()
            .setTitleItem("Cuenta Origen")
            .setSubtitleOneConcept(selectedAccount!!.alias + " " + StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(selectedAccount!!.accountNumber)))
            .setSubtitleTwoDescription("Concepto: " + if(!selectedPlan!!.abonoLiquidar.isNullOrEmpty())(if(planType == 11) "Liquidación de crédito" else "Regularización de crédito") else "Pago inicial")))

        // Term and periodic payment rows appear only for plans without abonoLiquidar; e.g. plazo
        // "12" with code "13" shows "12 quincenas".
        if(selectedPlan!!.abonoLiquidar.isNullOrEmpty()) {
            list.add(ClsItemsResume()
                .setTitleItem("Plazo")
                .setSubtitleOneConcept(selectedPlan!!.plazo!! + ' ' + periodicityPlural))
            list.add(ClsItemsResume()
                .setTitleItem("Pago " + periodicityName)
                .setSubtitleOneConcept(Utils.formatAmountSpans(selectedPlan!!.abonoPlan!!).toString()))
        }

        list.add(ClsItemsResume()
            .setSubtitleOneConcept(if(!selectedPlan!!.abonoLiquidar.isNullOrEmpty())(if(planType == 11) "¡Liquidaste el saldo de tu crédito!" else "¡Regularizaste el saldo de tu crédito!") else "¡Activaste tu alternativa de pago!"))

        // Only these plans have a next payment, so the date row is added for them alone.
        if(selectedPlan!!.abonoLiquidar.isNullOrEmpty())
            list.add(ClsItemsResume().setSubtitleOneDescription("Pro\u0301ximo pago: $nextPaymentDate"))

        list.add(ClsItemsResume().setSubtitleTwoDescription("Folio: $folio"))

        // The receipt type sent to analytics is "PI" for plans without abonoLiquidar and "PU" for
        // the rest.
        PaymentPlansAnalytics(this).trackReceipt(PaymentPlansEvent.DISPLAY_TIKET, selectedPlan!!.plazo!!,if(selectedPlan!!.abonoLiquidar.isNullOrEmpty())"PI" else "PU", originPlan!!)

        val args = Bundle()
        args.putString("TITLE", "Pago realizado")
        // importe is already the displayed amount text ("$1,234.50").
        args.putString("AMOUNT", selectedPlan!!.importe!!)
        // Month abbreviations in some locales carry a period, as in "ene.", so dots are removed
        // before TextFormatter reformats the text.
        args.putString("DATE", TextFormatter.formatTicketDate(SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")))
        args.putInt("ID_IMAGE_FLOW", R.drawable.pagar_cobrar)
        args.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_primary)
        args.putParcelableArrayList("LIST_TICKET", list)
        args.putString("DESC_BTN", "LISTO")
        args.putBoolean("SHOW_LINEAR_REMINDER", false)
        args.putInt("TIPO_PLAN", planType)
        TicketFragment.newInstance().apply {
            arguments = args
            setFromClass(PaymentPlantsActivity::class.java.canonicalName)
            // The ticket goes on an unnamed back stack entry; because onBackPressed ignores Back
            // on this screen, the Back key never pops it.
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_payment_plans, this, TicketFragment.TAG)
                .addToBackStack(null)
                .commit()
        }
    }
}
