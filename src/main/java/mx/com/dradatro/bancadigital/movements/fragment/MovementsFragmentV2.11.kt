package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.accessbuttons.ButtonGroupAdapter
import ObmeVia.callback.ScreenGuard
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.format.AmountFormatter
import ObmeVia.holder.CachedValueHolder
import ObmeVia.legacy.BalanceView
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_movements_v2.*
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeAnalytics
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarificationshistorical.presentation.fragment.ClarificationListFragment
import mx.com.dradatro.bancadigital.configuration.data.adapter.FragmentListPagerAdapter
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker
import mx.com.dradatro.bancadigital.configuration.presentation.InfoAccountV2Fragment
import mx.com.dradatro.bancadigital.configuration.presentation.StatusAccountV2Fragment
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter2
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionTracker
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter3
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.e

/**
 * Movements screen for one account. It builds the pager of info, status and clarification tabs,
 * picks which movement query to run, and wires the operation buttons and the floating menu.
 */
class MovementsFragmentV2
    : e<MovementsPresenter3, BalanceView>(), BalanceView,
    ButtonGroupAdapter.GroupActionListener, ScreenGuard {

    private var accountNumber: String? = ""
    private var accountHolder = ""
    private var accountName: String? = ""

    private var accountType = -1

    private var productId = -1L
    private var endTime = -1L

    private var enabled = true
    private var cardNumber = ""
    private var filter = ""
    private var clabeFilter = ""
    private var filterActive = false
    private var availableAmount = 0.0
    private val claimsCode: String = ""
    private var previousAccount = ""
    private var isSocioPls = false
    private var isUpdateSavingsBox = false
    private var isCargoAutomatico = false
    private var cardOn = false
    private var isFlagged = false
    private var pagerAdapter: FragmentListPagerAdapter? = null
    private var accountSummary: AccountSummary? = null
    private var movements = ArrayList<Movement>()
    private var accessButtons2 = ArrayList<MenuSection>()
    private lateinit var movementsAdapter: MovementsAdapter2
    private var directDebitNotification: DirectDebitNotificationResponse? = null
    private var statusTdc: StatusTDCResponse? = null
    private var counter = 0

    private var operationsAdapter: ButtonGroupAdapter? = null

    fun getMovements() = movements

    fun isSearchEnabled() = cardOn

    companion object {
        val TAG = MovementsFragmentV2::javaClass.name

        /**
         * The summary is stored under the key "accountSummary", so the fragment must be built
         * through this factory for that value to be present.
         */
        fun newInstance(
            accountSummary: AccountSummary
        ) = MovementsFragmentV2().apply {
            val params = Bundle()
            params.putSerializable("accountSummary", accountSummary)
            arguments = params
        }
    }

    // Pager tabs are added in a fixed order: info, then status if isStatus, then clarifications if
    // isClarification. Tab indexes used later depend on this order.
    override fun afterInfoConfiguration(isStatus: Boolean, isClarification: Boolean) {
        val params = Bundle()
        params.putString("NUM_ACCOUNT", accountNumber)
        params.putString("NUM_CLABE", accountHolder)
        // Only the exact name "Baz" is lowercased to "baz". Every other name is passed unchanged.
        params.putString(
            "ACCOUNT_NAME", if (accountName!! == "Baz")
                accountName!!.lowercase(Locale.getDefault())
            else accountName!!
        )
        params.putString("NUM_CARD", cardNumber)
        params.putInt("ACCOUNT_TYPE", accountType)
        params.putBoolean("IS_SOCIO_PLS", isSocioPls)
        params.putBoolean("IS_UPDATE_SAVINGS_BOX", isUpdateSavingsBox)
        // Ids are sent as strings. An unset id still holds its initial -1 and is sent as "-1".
        params.putString("ID_PRODUCTO", productId.toString())
        params.putString("ID_SUB", endTime.toString())
        params.putSerializable("INFO_CREDIMAX", directDebitNotification)
        params.putSerializable("INFO_TDC", statusTdc)
        params.putBoolean("IS_CARGO_AUTOMATICO", isCargoAutomatico)
        params.putDouble("AMOUNT_AVAILABLE", availableAmount)
        params.putString("NAME_USER_KIDS", accountSummary!!.getTitularAccount())
        params.putBoolean("IS_REPORTOS", filterActive)
        params.putString("NAME_ACCOUNT", accountSummary?.getName() ?: "")
        val infoAccountFragm = InfoAccountV2Fragment.FACTORY.newInstance()
        infoAccountFragm.arguments = params
        pagerAdapter!!.addFragment(infoAccountFragm)

        // Masking happens only after the info tab's Bundle has been filled, so the info tab gets
        // the full account number. When filterActive is set, the status and clarification tabs get
        // the masked one. Moving this block changes what each tab receives.
        if (filterActive){
            accountNumber = AmountFormatter.maskNumber(accountNumber!!)
        }

        if (isStatus) {
            val paramsTwo = Bundle()
            paramsTwo.putInt("ACCOUNT_TYPE", accountType)
            paramsTwo.putString("NUM_ACCOUNT", accountNumber)
            paramsTwo.putString("NUM_CARD", cardNumber)
            paramsTwo.putBoolean("IS_REPORTOS", filterActive)
            val statusClabeFragm = StatusAccountV2Fragment.FACTORY.newInstance()
            statusClabeFragm.arguments = paramsTwo
            pagerAdapter!!.addFragment(statusClabeFragm)
        }

        if (isClarification) {
            val clarificationList = ClarificationListFragment.newInstance()
            val paramsThree = Bundle()
            paramsThree.putString("NUM_ACCOUNT", accountNumber)
            paramsThree.putString("ORIGIN", claimsCode)
            clarificationList.arguments = paramsThree
            pagerAdapter!!.addFragment(clarificationList)
        }

        view_pager_movements.adapter = pagerAdapter
        view_pager_movements.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        // The first tab's title starts highlighted
        val tabs = tabLayout!!.getChildAt(0) as ViewGroup
        val view = tabs.getChildAt(0) as LinearLayout
        val tabItem = view.getChildAt(1) as TextView
        tabItem.setTypeface(tabItem.getTypeface(), Typeface.BOLD)
        tabItem.setTextColor(ContextCompat.getColor(requireContext(),
            if (BadApplication.themeMode == 0) R.color.charcoal_grey else R.color.sds_color_background3))

        tabLayout.addOnTabSelectedListener(
            AfterInfoConfigurationListener(this, isStatus)
        )

        // When the caller sets isSeguimientoAlert, the second tab is selected instead of the
        // first.
        val isSeguimientoAlert = arguments?.getBoolean("isSeguimientoAlert", false)
        if (isSeguimientoAlert!!) {
            tabLayout.getTabAt(1)?.select()
        }

        rv_movement_search.setHasFixedSize(false)
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        rv_movement_search.layoutManager = layoutManager

        // A grid with a span count of 1 lays the buttons out in a single column.
        val accessButtonLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, 1)
        recycler_operations.layoutManager = accessButtonLayoutManager
        recycler_operations.setHasFixedSize(true)
        operationsAdapter = ButtonGroupAdapter(context, accessButtons2, this, recycler_operations)
        recycler_operations.adapter = operationsAdapter

        fab_bottom_movements.setOnClickListener {
            // The value is cached on every click, whichever way the flipper turns.
            CachedValueHolder.setValue("FL")
            CashProvisionAnalytics(activity).trackCashProvision(CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_1, "", "", "TOR", "", "")
            // The tag records which viewFlipper child is showing. "0" means the first child and
            // "1" means the next one. Each click shows the other child and flips the tag.
            if (fab_bottom_movements.tag.equals("0")) {
                fab_bottom_movements.setImageResource(R.drawable.sds_icons_cerrar)
                viewFlipper.setInAnimation(context, R.anim.slide_up)
                viewFlipper.showNext()
                fab_bottom_movements.tag = "1"
                CashProvisionAnalytics(activity).trackCashProvision(CashProvisionTracker.CashProvisionEvent.ON_CASH_PROVISION_TAG_2, "", "", "TOR", "", "")
            } else {
                fab_bottom_movements.setImageResource(R.drawable.ic_three_points)
                viewFlipper.setOutAnimation(context, R.anim.slide_down)
                viewFlipper.showPrevious()
                // The button list is refreshed only when returning to the first child.
                getListener()!!.notifyDataSetChanged()
                fab_bottom_movements.tag = "0"
            }
        }

        fabStatus.setOnClickListener {
            StatusAccountAnalytics(requireContext()).trackEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_1)
            // The cast expects the current pager page to be the status tab.
            val item = getPagerAdapter()!!.getItem(view_pager_movements.currentItem)
            (item as StatusAccountV2Fragment).triggerFabClick()
        }

        edit.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Pressing the keyboard's Next action runs the same search as tapping the search
                // button.
                EditorInfo.IME_ACTION_NEXT -> {
                    btnSearch.performClick()
                    true
                }
                else -> false
            }
        }

        btn_send_estado_cuenta_afore.setOnClickListener {
            StatusAccountAforeAnalytics(requireContext()).trackEvent(StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_2)
            val item = getPagerAdapter()!!.getItem(view_pager_movements.currentItem)
            (item as StatusAccountV2Fragment).openAforeStatement()
            // The AFORE statement button hides itself after one use.
            btn_send_estado_cuenta_afore.visibility = View.GONE
        }

        // AFORE accounts load no movements. For other types, only the first matching branch runs,
        // so the order of these checks decides which query is used.
        if (accountType != TypeAccount.ACCOUNTS_AFORE.value) {
            val account = AesBase64Cipher.decryptTrimmed(
                accountSummary!!.getAccountNumber()
            )

            // Type 2 is excluded here, so it falls through to the later branches even when it is a
            // socio or special account.
            if ((isSocioPls || isSpecialAccount()) && accountType != 2) {
                og().loadFilteredMovements(accountType, account, isSpecialAccount())
            } else if (accountType == TypeAccount.ACCOUNTS_TCORP.value) {
                if (!TextUtils.isEmpty(cardNumber)) {
                    og().loadMovementsByDate(cardNumber)
                }
            } else if (filterActive && accountType == TypeAccount.ACCOUNTS_INVESTMENTS.value) {
                og().loadMovementsByAccount(accountNumber)
            } else if (!TextUtils.isEmpty(account) && accountSummary!!.getIdProducto() == "98" && accountSummary!!.getSubproducto() == "0001") {
                og().loadMovementsByPeriod(accountType, account, false)
            } else if (!TextUtils.isEmpty(account)) {
                og().loadAllMovements(accountType, account, "")
            } else if (accountType == TypeAccount.ACCOUNTS_CREDITO.value) {
                og().loadMovementsSince(
                    accountSummary!!.getIdProducto().toLong(),
                    cardNumber
                )
            } else if (accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value) {
                og().loadMovementsByType(accountType, account)
            } else if (accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value) {
                og().loadMovementsByCard(accountType, account)
            } else if (!TextUtils.isEmpty(cardNumber)) {
                og().loadAllMovements(accountType, "", cardNumber)
            }
        }
        // The configuration menu does not open for corporate or kids accounts.
        imgVmenu.setOnClickListener {
            if (getAccountType() != TypeAccount.ACCOUNTS_TCORP.value &&
                getAccountType() != TypeAccount.ACCOUNTS_KIDS.value){
                openConfiguration()
            }
        }

        // The app bar expands 400 ms after setup instead of immediately.
        Handler().postDelayed(
            {
                appBarLayout.setExpanded(true)
            },
            400
        )
    }
}
