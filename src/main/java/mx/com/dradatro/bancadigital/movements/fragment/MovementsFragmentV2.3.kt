package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.accessbuttons.ButtonGroupAdapter
import ObmeVia.account4.PensionSavings
import ObmeVia.callback.ScreenGuard
import ObmeVia.cashdollartracking.RateTrackingFragment
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.format2.StringFormatter
import ObmeVia.legacy.BalanceView
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.configuration.data.adapter.FragmentListPagerAdapter
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter2
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter3
import net.grandcentrix.thirtyinch.e

/**
 * Screen that builds the movements view for one account: it picks tabs and buttons by account
 * type, then fills the pager with the fragments that match.
 */
class MovementsFragmentV2 : e<MovementsPresenter3, BalanceView>(), BalanceView, ButtonGroupAdapter.GroupActionListener, ScreenGuard {
    private var accountName: String? = ""
    private var cardNumber: String? = ""
    private var accountNumber: String? = ""
    private var accountType: Int = -1
    private var creditFlag = false
    private var filterActive = false
    private var socioPlus = false
    private var operationsAdapter: ButtonGroupAdapter? = null
    private var aforeReady = false
    private lateinit var prefs: SharedPreferences
    private var aforeService: PensionSavings? = null
    private var adapter: FragmentListPagerAdapter? = null
    private var movementsAdapter: MovementsAdapter2? = null

    private var accessButtons2: ArrayList<MenuSection> = ArrayList()
    private var blocked = false
    private val claimsLabel = "Reclamaciones" 
    private val secondTabTitle = ""

    /**
     * The whole layout is built here. The tab count that the pager adapter gets depends on every
     * tab added or removed above it, so tab changes must come before the adapter is created.
     */
    override fun showNoRecords() {
        // Formatear número de cuenta
        if (blocked) {
            // Only when blocked, a 12-, 13- or 14-digit account number is widened to 22
            // characters. The fixed prefix and zero padding make up for the shorter head, and the
            // last 10 digits are kept. Example: 14 digits give 4 + 4 + 2 + 10 = 20, then 6 + 2 + 2
            // + 10 = 22 for 12 digits.
            if (accountNumber!!.length == 14) {
                accountNumber = "0127" + accountNumber!!.substring(0, 4) +
                        "00" + accountNumber!!.substring(accountNumber!!.length - 10, accountNumber!!.length)
            }
            // This runs after the 14-digit check, so its result (22 characters) can no longer
            // match 13 or 12. The order of these checks keeps each number from being widened
            // twice.
            if (accountNumber!!.length == 13) {
                accountNumber = "01270" + accountNumber!!.substring(0, 3) +
                        "00" + accountNumber!!.substring(accountNumber!!.length - 10, accountNumber!!.length)
            }
            if (accountNumber!!.length == 12) {
                accountNumber = "012700" + accountNumber!!.substring(0, 2) +
                        "00" + accountNumber!!.substring(accountNumber!!.length - 10, accountNumber!!.length)
            }
        }

        // Card-based account types show the masked card number, and only when a card number is
        // present. All other types show the masked account number.
        if (accountType == TypeAccount.ACCOUNTS_TCORP.getValue() ||
            accountType == TypeAccount.ACCOUNTS_DIVISAS.getValue()) {
            if (!TextUtils.isEmpty(cardNumber!!)) {
                this.view!!.findViewById<TextView>(ViewIds.tv_account_number).text = StringBuilder(StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(cardNumber)))
            }
        } else {
            this.view!!.findViewById<TextView>(ViewIds.tv_account_number).text = StringBuilder(StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(accountNumber)))
        }

        // Título para dólares
        if (accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.getValue() ||
            accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.getValue()
        ) {
            view!!.findViewById<TextView>(ViewIds.tv_subtitle_movements).text = "Histórico de transacciones"
        }

        // Mostrar número de tarjeta si existe
        if (!TextUtils.isEmpty(cardNumber!!)) {
            // The first 8 characters of the card number are passed on. A non-empty card number
            // shorter than 8 characters throws here.
            cardNumber?.let { showOption(it.substring(0, 8), true) }
        } else {
            view!!.findViewById<ConstraintLayout>(ViewIds.cl_content_capt).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(ViewIds.rl_card_movements).visibility = View.GONE
        }

        // The name "Baz" is shown in lowercase. Every other name is shown as given. The same rule
        // is repeated for the ACCOUNT_NAME argument.
        view!!.findViewById<TextView>(ViewIds.tv_title_movements).text = StringBuilder(if (accountName!!.contentEquals("Baz")) accountName!!.lowercase() else accountName!!)
        updateAmountView()

        var addSelectDateTabs = false
        // This is true for every type except investments. Investments take this branch only when
        // the account is neither socio plus nor special.
        if ((!socioPlus && !isSpecialAccount()) ||
            accountType != TypeAccount.ACCOUNTS_INVESTMENTS.getValue()
        ) {
            if (accountSummary!!.getIdProducto() == "07" ||
                accountType == TypeAccount.ACCOUNTS_TCORP.getValue()
                || accountType == TypeAccount.ACCOUNTS_KIDS.getValue()
            ) {
                // F(index) is applied to the tab layout by position. Calls that run in sequence
                // shift later positions, so the order of calls matters.
                view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).F(2)
                if ((accountSummary!!.getIdProducto()) == "07" ||
                    accountType == TypeAccount.ACCOUNTS_TCORP.getValue() ||
                    (accountType == TypeAccount.ACCOUNTS_KIDS.getValue())
                ) {
                    view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).l()
                } else {
                    if (accountSummary!!.getIdProducto() == "12") {
                        view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).l()
                    } else if (accountSummary!!.getIdProducto() == "0012") {
                        view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).l()
                    }
                }
            } else {
                if (accountType == TypeAccount.ACCOUNTS_CREDITO.getValue() && creditFlag) {
                    if (!TextUtils.isEmpty(cardNumber!!)) {
                        // Credit cards whose first six digits are 477831 drop a tab instead of
                        // getting date tabs. A card number with 1 to 5 characters throws at this
                        // substring.
                        if (cardNumber!!.substring(0, 6) == "477831") {
                            view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).F(2)
                        } else {
                            addSelectDateTabs = true
                        }
                    } else {
                        addSelectDateTabs = true
                    }
                } else if (accountType == TypeAccount.ACCOUNTS_CREDITO.getValue() && !creditFlag) {
                    view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).F(2)
                } else if (accountType == TypeAccount.ACCOUNTS_AFORE.getValue()) {
                    // For AFORE, the client type is loaded and the statements tab stays only when
                    // the androidShowAforeStatements preference is true. Then an operations grid
                    // is built from accessButtons2, and aforeReady marks it as built.
                    loadClientType()
                    view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).F(0)
                    if (!prefs.getBoolean("androidShowAforeStatements", false)) {
                        view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).F(1)
                    }
                    view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).t()
                    view!!.findViewById<FloatingActionButton>(ViewIds.fab_secondary).l()

                    BalanceView.DEFAULTS.setItems(ArrayList())
                    val linearLayout = GridLayoutManager(context, 1)
                    view!!.findViewById<RecyclerView>(ViewIds.recycler_operations).layoutManager = linearLayout
                    view!!.findViewById<RecyclerView>(ViewIds.recycler_operations).setHasFixedSize(true)
                    operationsAdapter = ButtonGroupAdapter(
                        context, accessButtons2, this, view!!.findViewById<RecyclerView>(ViewIds.recycler_operations)
                    )
                    view!!.findViewById<RecyclerView>(ViewIds.recycler_operations).adapter = operationsAdapter
                    aforeReady = true
                } else if (filterActive && accountType == TypeAccount.ACCOUNTS_INVESTMENTS.getValue()) {
                    view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).l()
                    addSelectDateTabs = true
                } else if (
                    accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.getValue() ||
                    accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.getValue()
                ) {
                    // F(1) is called twice on purpose, so that two tabs go through index 1 one
                    // after the other.
                    view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).F(1)
                    view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).F(1)
                } else if( accountType == TypeAccount.ACCOUNTS_DIVISAS.getValue()) {
                    view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).F(1)
                    view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).F(1)
                    addSelectDateTabs = true
                }else {
                    addSelectDateTabs = true
                }
            }
        } else {
            view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).F(2)
            if (accountSummary!!.getIdProducto() == "07" || accountType == TypeAccount.ACCOUNTS_TCORP.getValue()
                || accountType == TypeAccount.ACCOUNTS_KIDS.getValue()
            ) {
                view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).l()
            } else {
                if (accountSummary!!.getIdProducto() == "12") {
                    view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).l()
                } else if (accountSummary!!.getIdProducto() == "0012") {
                    view!!.findViewById<FloatingActionButton>(ViewIds.fab_main).l()
                }
            }
        }

        var mExtraTabClaims = false
        if (accountType == TypeAccount.ACCOUNTS_CAPTACION.getValue()
            || accountType == TypeAccount.ACCOUNTS_PIVOTE.getValue()
        ) {
            // The claims tab is appended after every tab removal, so it is always the last tab for
            // captación and pivote accounts.
            view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).addTab(view!!.findViewById<TabLayout>(
                ViewIds.tab_layout_movements).newTab().setText(claimsLabel))
            mExtraTabClaims = true
        }
        if (accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.getValue() ||
            accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.getValue()
        ) {
            view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).addTab(view!!.findViewById<TabLayout>(
                ViewIds.tab_layout_movements).newTab().setText(secondTabTitle))
        }

        val fragmentManager = requireFragmentManager()

        // The pager is sized from the tab count at this point, so it has to be created after every
        // tab is added or removed.
        adapter = FragmentListPagerAdapter(
            fragmentManager,
            view!!.findViewById<TabLayout>(ViewIds.tab_layout_movements).getTabCount()
        )
        // AFORE accounts add no movements fragment here. Their content comes from fetchAccount()
        // below.
        if (accountType != TypeAccount.ACCOUNTS_AFORE.getValue()) {
            val bundle = Bundle()
            // The account number, possibly widened above, is encrypted before it is passed to the
            // child fragment.
            bundle.putString("NUM_ACCOUNT", AesBase64Cipher.encryptClean(accountNumber))
            bundle.putString("ACCOUNT_NAME", if (accountName!!.contentEquals("Baz")) accountName!!.lowercase() else accountName!!)
            bundle.putBoolean("IS_CREDIT", accountType == TypeAccount.ACCOUNTS_CREDITO.getValue())
            bundle.putInt("ACCOUNT_TYPE", accountType)
            // A null accountSummary, or an amount that is not a Double, throws a cast exception
            // here.
            bundle.putDouble("AMOUNT_CODI", accountSummary?.getAmmount() as Double)
            accountSummary?.getCuentaCLABE()
            // ACCOUNT_CLABE is always put as an empty string. The result of the lookup above is
            // not used.
            bundle.putString("ACCOUNT_CLABE", "")
            bundle.putString("NUM_CARD", cardNumber)
            bundle.putInt("ACCOUNT_TYPE", accountType)
            bundle.putBoolean("IS_SOCIO_PLUS", socioPlus)
            // Type value 2 uses the TAZ movements list. Every other type uses the V2 list.
            if (accountType != 2) {
                val movementsFragment = MovementsListV2Fragment.getFragment(accountType)
                movementsFragment.setType(accountType)
                movementsFragment.setArguments(bundle)
                adapter!!.addFragment(movementsFragment)
            } else {
                val movementsFragment3 = MovementsListTAZFragment.getFragment(accountType)
                movementsFragment3.setType(accountType)
                movementsFragment3.setArguments(bundle)
                adapter!!.addFragment(movementsFragment3)
            }
        }

        // Cash-dollar accounts get a second page, rate tracking, to match the second tab added
        // above.
        if (accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.getValue() ||
            accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.getValue()
        ) {
            val rate = RateTrackingFragment.newInstance()
            adapter!!.addFragment(rate)
        }

        // AFORE finishes by fetching the account. Every other type enables its buttons from the
        // date-tab and claims flags worked out above.
        if (accountType == TypeAccount.ACCOUNTS_AFORE.getValue()) {
            fetchAccount()
        } else {
            setButtonsEnabled(addSelectDateTabs, mExtraTabClaims)
        }
    }

    companion object {
        val TAG: String = MovementsFragmentV2::class.java.simpleName

        /**
         * The summary is stored as a Serializable argument under "accountSummary", so it can be
         * rebuilt with the fragment.
         */
        fun newInstance(accountSummary: AccountSummary): MovementsFragmentV2 {
            val fragment = MovementsFragmentV2()
            val args = Bundle()
            args.putSerializable("accountSummary", accountSummary)
            fragment.arguments = args
            return fragment
        }
    }

    private var accountSummary: AccountSummary? = null
    /**
     * Stores the alias and client type sent back by the view callback. The parameter names do not
     * match the fields they set.
     */
    override fun showDetail(feest: String, status: String) {
        this.alias = feest
        this.clientType = status
    }

    private var alias: String? = null
    private var clientType: String? = null
    fun isCredit(): Boolean {
        return creditFlag
    }

    fun getCardNumber(): String? {
        return this.cardNumber
    }

    fun getFilter(): PensionSavings? {
        return aforeService
    }
}
