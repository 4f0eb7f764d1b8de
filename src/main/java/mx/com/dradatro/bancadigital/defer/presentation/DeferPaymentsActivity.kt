/*
 * Runs a three-step flow for deferring card purchases: a purchase list, a term selection screen
 * and a summary, each shown by replacing the fragment in root_layout. onCreate reads the intent
 * and asks the presenter for purchases. Each overridden view method then stores the amounts it
 * receives in fields, builds the argument Bundle for the next fragment or forwards them to the
 * next presenter call. These fields carry totals, the promo code, the selected term and the filter
 * between steps, so the callbacks depend on running in order: showPurchases, showPurchaseSummary,
 * showItemsSummary, applyTerm, showTotals, showItemsResume and onContinue.
 */
package mx.com.dradatro.bancadigital.defer.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.io.Serializable
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.BanderasTaz
import mx.com.dradatro.bancadigital.defer.analitycs.DeferPaymentTracker as DeferPaymentAnalytics
import mx.com.dradatro.bancadigital.defer.analitycs.DeferPaymentTracker
import mx.com.dradatro.bancadigital.defer.data.DeferOrderItem
import mx.com.dradatro.bancadigital.defer.data.PurchasesPojo
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.defer.DeferPaymentFragment
import ObmeVia.defer.DeferPurchasesFragment
import ObmeVia.deferral.DeferPurchasePresenter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.purchase.PurchaseListView
import ObmeVia.purchase.PurchaseSummaryView
import org.apache.commons.lang3.StringUtils

/**
 * The presenter receives this activity twice in onCreate; the two argument slots presumably map to
 * the list and summary view interfaces.
 */
class DeferPaymentsActivity : AppCompatActivity(), PurchaseListView, PurchaseSummaryView,
    ResumeFragment.ContinueListener {

    /**
     * Set once from the intent. It picks 1 or 0 for every analytics event, the toolbar and section
     * titles, and the text of the summary button.
     */
    private var weeksWithoutInterest: Boolean = false
    /**
     * Set by applyTerm and forwarded to the term fragment as SHOW_ALERT_VIEW.
     */
    private var showAlertView: Boolean = false
    lateinit var presenterDefer: DeferPurchasePresenter
    private var loadingDialog: LoadingDialogFragment? = null
    private var total: Double = 0.0
    private var amountInterest: Double = 0.0
    private var totalToSsi: Double = 0.0
    private var savings: Double = 0.0
    private var totalToDefer: Double = 0.0
    private var totalAmount: Double = 0.0
    /**
     * Status code received in showPurchases and passed on to loadInstallmentPlans.
     */
    private var periodCode: Int = 0
    /**
     * The lateinit strings are assigned in showPurchases (dateNextPayment in onCreate); reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var periodicityTerm: String
    lateinit var periodicitySingleTerm: String
    lateinit var titleToolbar: String
    lateinit var dateNextPayment: String
    /**
     * Taken from idPromo of the first purchase to defer, then reused in loadQuote and defer.
     */
    private var pojoCode: Int = 0
    private var purchases: List<PurchasesPojo> = arrayListOf()
    private var purchasesToDiffer: List<PurchasesPojo> = arrayListOf()
    private var description: String = String()
    private var cardTerms: List<ClsItemsAdapter> = arrayListOf()
    private var selectedFilter: String = String()
    private var selectedTerm: String = String()
    /**
     * Holds the term fragment shown most recently, so showItemsSummary can find its tag and remove
     * it before adding a new one.
     */
    private var termFragment = DeferPaymentFragment()


    /**
     * Requires a non-empty purchasesToDiffer, because index 0 supplies pojoCode. The totalToDefer
     * argument goes straight to the presenter and is not stored in the field.
     */
    override fun showPurchaseSummary(
        purchasesToDiffer: List<PurchasesPojo>,
        total: Double,
        amountInterest: Double,
        totalToDefer: Double,
        totalPurchases: String,
        totalAmount: Double,
        savings: Double,
        totalToSsi: Double
    ) {
        this.total = total
        this.amountInterest = amountInterest
        this.totalToSsi = totalToSsi
        this.savings = savings
        this.totalAmount = totalAmount
        this.pojoCode = purchasesToDiffer[0].idPromo

        // Every analytics call in this class passes 1 for the weeks-without-interest flow and 0
        // otherwise; only the event differs.
        if (weeksWithoutInterest) {
            DeferPaymentAnalytics(BadApplication.getAppContext()).trackEvent(
                DeferPaymentTracker.DeferEvents.ON_BUTTON_DEFER_PURCHASES,
                "",
                "",
                1
            )
        } else {
            DeferPaymentAnalytics(BadApplication.getAppContext()).trackEvent(
                DeferPaymentTracker.DeferEvents.ON_BUTTON_DEFER_PURCHASES,
                "",
                "",
                0
            )
        }

        presenterDefer.loadInstallmentPlans(
            purchasesToDiffer,
            total,
            amountInterest,
            totalToDefer,
            totalPurchases,
            this.pojoCode,
            periodCode,
            this.weeksWithoutInterest
        )
    }

    /**
     * The term screen's checkbox callback is handled by applyTerm, with the same position and
     * state.
     */
    override fun setItemChecked(position: Int, state: Boolean) = applyTerm(position, state)

    override fun showPurchases(
        response: ArrayList<PurchasesPojo>?,
        emptyView: Boolean,
        status: Int,
    ) {
        // Status 13 selects the quincenal strings, 14 the mensual ones, and any other code falls
        // back to the semanal ones.
        periodCode = status
        periodicityTerm = when (status) {
            13 -> getString(R.string.text_quincenal_word)
            14 -> getString(R.string.text_mensual_word)
            else -> getString(R.string.text_semanal_word)
        }
        periodicitySingleTerm = when (status) {
            13 -> getString(R.string.text_quincenal_plural_word)
            14 -> getString(R.string.text_mensual_plural_word)
            else -> getString(R.string.text_semanal_plural_word)
        }

        // For weeks without interest, the title is filled with the capitalized plural term;
        // otherwise a fixed defer title is used.
        titleToolbar = if (weeksWithoutInterest) getString(
            R.string.text_week_no_interest,
            StringUtils.capitalize(periodicitySingleTerm)
        ) else getString(R.string.text_title_defer_purchases)

        val fragment = DeferPurchasesFragment()
        val args = Bundle()
        // The purchase list and the progress step are added only when there are purchases. For
        // null or empty input the fragment gets neither, and it gets IS_EMPTY_SPACE from
        // emptyView.
        if (!response.isNullOrEmpty()) {
            args.putSerializable("PURCHASE_POJO", response as Serializable)
            args.putInt("NUM_STEP_PB", 1)
        }
        args.putInt(
            "COLOR_SB", R.color.sds_color_secondary_statusbar2
        )
        args.putInt("COLOR_TB", R.color.sds_color_primary)
        args.putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
        args.putInt(
            "COLOR_PB_DARK",
            R.color.sds_color_secondary_progress2
        )
        // Joins the ssi word with the lowercased plural interest phrase for weeks without
        // interest, or uses the plain defer word. showItemsSummary rebuilds the same text as
        // TITTLE_SIX.
        args.putString(
            "TITTLE_ONE",
            if (weeksWithoutInterest) getString(
                R.string.text_purchase_defer,
                getString(R.string.text_just_word_ssi)
                        + " " + getString(
                    R.string.text_week_no_plural_interest,
                    StringUtils.capitalize(periodicitySingleTerm)
                ).lowercase(Locale.getDefault())
            ) else getString(
                R.string.text_purchase_defer,
                getString(R.string.text_just_word_defer)
            )
        )
        args.putInt("TOTAL_STEP_PB", 3)
        args.putString(
            "TEXT_SPACE_EMPTY",
            getString(R.string.text_without_purchases_defer)
        )
        args.putString("TITLE_TOOLBAR", titleToolbar)
        args.putString("BUTTON_TEXT", getString(R.string.btn_continue))
        args.putBoolean("IS_EMPTY_SPACE", emptyView)
        args.putBoolean("IS_WEEKS_WITHOUT_INTEREST", weeksWithoutInterest)

        fragment.arguments = args

        if (weeksWithoutInterest) {
            DeferPaymentAnalytics(BadApplication.getAppContext()).trackEvent(
                DeferPaymentTracker.DeferEvents.ON_DISPLAY_DEFER_PURCHASES,
                "",
                "",
                1
            )
        } else {
            DeferPaymentAnalytics(BadApplication.getAppContext()).trackEvent(
                DeferPaymentTracker.DeferEvents.ON_DISPLAY_DEFER_PURCHASES,
                "",
                "",
                0
            )
        }

        // Replaces the screen without a back stack entry, so this list is the base that later
        // screens return to.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, DeferPurchasesFragment.tag)
            .commit()
    }

    /**
     * Position indexes cardTerms as stored by the last showItemsSummary, so it must be called
     * after that callback. The chosen detail is kept in selectedTerm for onContinue.
     */
    fun applyTerm(position: Int, state: Boolean) {
        showAlertView = state
        selectedTerm = cardTerms[position].detail
        presenterDefer.loadQuote(
            pojoCode,
            totalAmount,
            cardTerms[position].detail,
            savings,
            totalToDefer,
            cardTerms,
            purchasesToDiffer,
            totalToDefer,
            selectedFilter,
            position
        )
    }

    /**
     * Null cardTerms, purchases or selectedFilter throw NullPointerException at the non-null
     * assertions. The values are stored because applyTerm and showTotals reuse them.
     */
    override fun showItemsSummary(
        cardTerms: List<ClsItemsAdapter>?,
        purchases: List<PurchasesPojo>?,
        ammount: Double,
        savings: Double,
        totalAmmount: Double,
        selectedFilter: String?,
        position: Int
    ) {
        this.cardTerms = cardTerms!!
        this.purchasesToDiffer = purchases!!
        this.selectedFilter = selectedFilter!!
        // Here the field is set to totalAmmount from the presenter, replacing whatever it held
        // before.
        totalToDefer = totalAmmount

        val bundle = Bundle()
        bundle.putSerializable("PURCHASES_TO_DIFFER", purchases as Serializable)
        bundle.putSerializable("PLAZOS_TARJETAS", cardTerms as Serializable)
        bundle.putDouble("TOTAL", ammount)
        bundle.putDouble("AHORRO", savings)
        bundle.putDouble("TOTAL_TO_DEFER", totalAmmount)
        // totalToSsi and amountInterest come from the earlier showPurchaseSummary call, not from
        // this call's arguments.
        bundle.putDouble("TOTAL_TO_SSI", totalToSsi)
        bundle.putBoolean("IS_WEEKS_WITHOUT_INTEREST", weeksWithoutInterest)
        bundle.putDouble("AMOUNT_INTEREST", amountInterest)

        bundle.putInt(
            "COLOR_SB", R.color.sds_color_secondary_statusbar2
        )
        bundle.putInt("COLOR_TB", R.color.sds_color_secondary1)
        bundle.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
        bundle.putInt("COLOR_PB_DARK", R.color.sds_color_secondary_progress2)
        bundle.putInt("TOTAL_STEP_PB", 3)
        bundle.putInt("NUM_STEP_PB", 2)
        bundle.putString("POP_BACK", DeferPurchasesFragment.tag)
        bundle.putInt("POSITION_SELECTED", position)
        bundle.putString("TITLE_TOOLBAR", titleToolbar)
        bundle.putString("BUTTON_TEXT", "CONTINUAR")
        // The spinner title and error text use the singular periodicity word chosen in
        // showPurchases.
        bundle.putString("TITTLE_SPINNER", "Plazo $periodicityTerm")
        bundle.putString("TEXT_ERROR_PERIODICITY", periodicityTerm)
        bundle.putString("TITTLE_ONE", "Ahorras")
        bundle.putBoolean("SHOW_ALERT_VIEW", showAlertView)

        // If periodicityTerm were "semanal", TITTLE_TWO would read "Pago semanal con descuento",
        // with " sin intereses" added for weeks without interest.
        val securePayment = if (weeksWithoutInterest) " con descuento sin intereses" else " con descuento"

        bundle.putString("TITTLE_TWO", "Pago $periodicityTerm${securePayment}")
        bundle.putString("TITTLE_THREE", "Para mayor información, consulta aquí.")
        bundle.putString("TITTLE_FOUR", "2. ¿En cuánto tiempo quieres pagar?")

        bundle.putString(
            "TITTLE_SIX",
            if (weeksWithoutInterest) getString(
                R.string.text_purchase_defer,
                getString(R.string.text_just_word_ssi)
                        + " " + getString(
                    R.string.text_week_no_plural_interest,
                    StringUtils.capitalize(periodicitySingleTerm)
                ).lowercase(Locale.getDefault())
            )
            else getString(
                R.string.text_purchase_defer,
                getString(R.string.text_just_word_defer)
            )
        )
        // The filter chosen by the user is shown as a title; showTotals compares the same value
        // against "Todas mis compras".
        bundle.putString("TITTLE_FIVE", selectedFilter)

        // Drop the previous term screen before showing a new one
        val fragment =
            supportFragmentManager.findFragmentByTag(termFragment.getTag())
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }

        if (weeksWithoutInterest) {
            DeferPaymentAnalytics(BadApplication.getAppContext()).trackEvent(
                DeferPaymentTracker.DeferEvents.ON_DISPLAY_SELECT_TERM,
                "",
                "",
                1
            )
        } else {
            DeferPaymentAnalytics(BadApplication.getAppContext()).trackEvent(
                DeferPaymentTracker.DeferEvents.ON_DISPLAY_SELECT_TERM,
                "",
                "",
                0
            )
        }

        // A new fragment is created each time, so the term screen always starts from the current
        // bundle.
        termFragment = DeferPaymentFragment()
        termFragment.arguments = bundle

        // The back stack entry is named after the purchase list tag, so popping it returns to the
        // list.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, termFragment, DeferPaymentFragment.getTag())
            .addToBackStack(DeferPurchasesFragment.tag)
            .commit()
    }

    /**
     * Stores description for the ticket note that onContinue sets.
     */
    override fun showTotals(totalCapital: Double, totalTax: Double, description: String) {
        this.description = description
        if (weeksWithoutInterest) {
            DeferPaymentAnalytics(BadApplication.getAppContext()).trackEvent(
                DeferPaymentTracker.DeferEvents.ON_BUTTON_SELECT_TERM,
                "",
                "",
                1
            )
        } else {
            DeferPaymentAnalytics(BadApplication.getAppContext()).trackEvent(
                DeferPaymentTracker.DeferEvents.ON_BUTTON_SELECT_TERM,
                "",
                "",
                0
            )
        }
        // When every purchase is selected, they are sent as a single summed entry
        val arrayTmp: MutableList<PurchasesPojo> = ArrayList()
        if (selectedFilter == "Todas mis compras") {
            // With purchases of 100.0 and 250.5, the loop adds up to a single entry of 350.5,
            // labelled with the filter text and with zero order and promo values.
            var ammount = 0.0
            for (purchasePojo in purchasesToDiffer) {
                ammount += purchasePojo.ammount
            }
            arrayTmp.add(
                PurchasesPojo(
                    selectedFilter,
                    "",
                    ammount,
                    0,
                    0.0,
                    false
                )
            )
        }

        // For any other filter, the stored purchases are passed on unchanged.
        val listTmp =
            if (selectedFilter == "Todas mis compras") arrayTmp else purchasesToDiffer

        presenterDefer.showPaymentSummary(
            listTmp,
            totalCapital,
            totalTax,
            description,
            DeferPurchasesFragment.tag,
            DeferPaymentFragment.getTag(),
            periodicityTerm,
            weeksWithoutInterest,
            periodicitySingleTerm
        )
    }

    /**
     * Code 1 dismisses any dialog already showing before it shows a new one, so the field refers
     * to only one. Code 0 only dismisses, and other codes do nothing.
     */
    override fun showMessage(message: Int) {
        when (message) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment().also {
                    it.show(supportFragmentManager, null)
                }
            }
        }
    }

    /**
     * Sets the summary as the third step of three. The back stack entry is named after the term
     * fragment tag.
     */
    override fun showItemsResume(
        items: ArrayList<ClsItemsResume>
    ) {
        val args = Bundle().apply {
            putString("TITLE_TOOLBAR", titleToolbar)
            putInt("COLOR_SB", R.color.bluish_green)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_secondary2)
            putInt("TOTAL_STEP_PB", 3)
            putInt("NUM_STEP_PB", 3)
            // The confirm button reads "DIFERIR" for a plain deferral and "ACEPTAR" for weeks
            // without interest.
            putString("DESC_BTN_RESUME", if (!weeksWithoutInterest) "DIFERIR" else "ACEPTAR")
            putBoolean("SHOW_NOTIFY", false)
            putBoolean("IS_PAYMENT_PLANS", true)
            putParcelableArrayList("LIST_RESUME", items)
        }

        if (weeksWithoutInterest) {
            DeferPaymentAnalytics(BadApplication.getAppContext()).trackEvent(
                DeferPaymentTracker.DeferEvents.ON_DISPLAY_RESUME,
                "",
                "",
                1
            )
        } else {
            DeferPaymentAnalytics(BadApplication.getAppContext()).trackEvent(
                DeferPaymentTracker.DeferEvents.ON_DISPLAY_RESUME,
                "",
                "",
                0
            )
        }

        val fragment = ResumeFragment.newInstance().apply {
            arguments = args
        }

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, ResumeFragment.getFragmentTag())
            .addToBackStack(DeferPaymentFragment.getTag())
            .commit()
    }

    /**
     * The arguments are not used. The deferral is built entirely from the state stored by the
     * earlier steps.
     */
    override fun onContinue(typePayment: Boolean, status: Boolean?) {
        if (weeksWithoutInterest) {
            DeferPaymentAnalytics(BadApplication.getAppContext()).trackEvent(
                DeferPaymentTracker.DeferEvents.ON_BUTTON_RESUME,
                "",
                "",
                1
            )
        } else {
            DeferPaymentAnalytics(BadApplication.getAppContext()).trackEvent(
                DeferPaymentTracker.DeferEvents.ON_BUTTON_RESUME,
                "",
                "",
                0
            )
        }

        val itemsArray = ArrayList<DeferOrderItem>()
        // Purchases with pedido 0 are skipped, and this includes the summed "Todas mis compras"
        // entry that showTotals passes to the presenter.
        for (pojo in purchasesToDiffer) {
            if (pojo.pedido != 0) {
                itemsArray.add(DeferOrderItem(pojo.pedido.toString(), pojo.ammount))
            }
        }
        // The ticket note is set before defer, so the request uses the description from
        // showTotals.
        presenterDefer.setTicketNote(description)
        // selectedTerm must hold an integer string set by applyTerm; an empty or non-numeric value
        // makes toInt throw NumberFormatException.
        presenterDefer.defer(itemsArray, totalAmount, selectedTerm.toInt(), pojoCode)
    }

    // Back from the term screen returns to the purchase list instead of leaving the activity
    override fun onBackPressed() {
        var excute = true
        // With an empty back stack the loop does not run, so the default back action closes the
        // activity.
        for (i in 0 until supportFragmentManager.backStackEntryCount) {
            if (supportFragmentManager.findFragmentById(R.id.root_layout) is DeferPaymentFragment) {
                supportFragmentManager.popBackStack()
                excute = false
            }
        }
        if (excute) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.configure(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColorWithIcons(
            this,
            R.color.sds_color_primary,
            0
        )
        // The presenter must exist before loadPurchases and before any later view callback uses
        // presenterDefer.
        presenterDefer = DeferPurchasePresenter(this, this)
        // DATE_NEXT_PAYMENT is required: a missing extra throws NullPointerException, and a
        // missing or mistyped LIST_TAZ_FLAGS fails the cast.
        dateNextPayment = intent.getStringExtra("DATE_NEXT_PAYMENT")!!
        // The flag is read before loadPurchases because it is passed to the presenter and used
        // when the first screen is built.
        weeksWithoutInterest = intent.getBooleanExtra("IS_WEEKS_WITHOUT_INTEREST", false)
        val cards: BanderasTaz =
            intent.getSerializableExtra("LIST_TAZ_FLAGS") as BanderasTaz
        presenterDefer.loadPurchases(weeksWithoutInterest, cards)
    }
}
