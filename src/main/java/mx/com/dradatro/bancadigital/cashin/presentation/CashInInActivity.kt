/*
 * Runs the deposit flow inside one container, R.id.root_layout. When started with a NAME_ACCOUNT
 * extra, it builds an AccountProduct from the intent extras and goes straight to
 * CashoutCodeFragment. Otherwise it shows OriginAccountFragment and, as its OriginAccountListener,
 * receives the chosen account in onAccountProductSelected before showing the same code fragment.
 * Both routes give that fragment the same arguments, built around the account's destination. Only
 * the selector route adds the code fragment to the back stack, so Back from it returns to the
 * account list.
 */
package mx.com.dradatro.bancadigital.cashin.presentation

import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import ObmeVia.card.ProductCodeLists

import mx.com.dradatro.bancadigital.cashout.view.CashoutCodeFragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment.OriginAccountListener
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class CashInInActivity : AppCompatActivity(), OriginAccountListener {

    /**
     * Paired with ScreenHelper.setUp in onCreate: each configuration change delivered here calls
     * ScreenHelper.update for this activity after the superclass has handled it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.update(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenHelper.setUp(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColorWithIcons(
            this,
            R.color.sds_color_secondary_statusbar2,
            0
        )

        // Only NAME_ACCOUNT decides the path. The other extras are read even if missing, giving
        // null for absent strings and 0.0 for an absent AMOUNT. An AMOUNT of 150.5 is stored both
        // as 150.5 and as the text "150.5".
        if (intent.hasExtra("NAME_ACCOUNT")) {
            val account = AccountProduct()
            account.setIsPending('a')
            account.setTypeAccount(3)
            account.setAccountNumber(intent.getStringExtra("NUM_ACCOUNT"))
            account.setAmountText(intent.getDoubleExtra("AMOUNT", 0.0).toString())
            account.setAccountName(intent.getStringExtra("NAME_ACCOUNT"))
            account.setAlias(intent.getStringExtra("NAME_ACCOUNT"))
            account.setProduct(intent.getStringExtra("PRODUCT"))
            account.setAmount(intent.getDoubleExtra("AMOUNT", 0.0))
            account.setSubProduct(intent.getStringExtra("SUB_PRODUCT"))
            account.setCardNumber(intent.getStringExtra("CARD_NUMBER"))

            showDepositFragment(account)
        } else {
            showAccountSelector()
        }
    }

    /**
     * Replaced without a back stack entry, so the selector becomes the base screen. Its arguments
     * set the toolbar title and question, the bar colors, progress as step 1 of 2, the deposit
     * qualifier list from ProductCodeLists and ADD_BALANCE_ZERO as true.
     */
    private fun showAccountSelector() {
        val fragment: Fragment = OriginAccountFragment()
        val b = Bundle()
        b.putString("TITLE_TOOLBAR", getString(R.string.title_window_deposit))
        b.putString("SUBTITLE_QUESTION", getString(R.string.window_deposit_select_account))
        b.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        b.putInt("COLOR_TB", R.color.sds_color_secondary1)
        b.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
        b.putInt("TOTAL_STEP_PB", 2)
        b.putInt("NUM_STEP_PB", 1)
        b.putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.depositQualifiers)
        b.putBoolean("ADD_BALANCE_ZERO", true)

        fragment.arguments = b
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, OriginAccountFragment.TAG)
            .commit()
    }

    /**
     * Of the whole account, only getAccountDestination() reaches the fragment, as
     * ACCOUNT_DESTINATION next to TYPE_CODE_WINDOW 1, the titles and the colors. A null account
     * throws at the !! before any transaction starts.
     */
    fun showDepositFragment(account: AccountProduct?) {
        val fragment: Fragment = CashoutCodeFragment()
        val b = Bundle()
        b.putInt("TYPE_CODE_WINDOW", 1)
        b.putString("TITLE_TOOLBAR", getString(R.string.title_window_deposit))
        b.putString("SUBTITLE_TOOLBAR", getString(R.string.subtitle_window_deposit))
        b.putString("ACCOUNT_DESTINATION", account!!.getAccountDestination())
        b.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        b.putInt("COLOR_TB", R.color.sds_color_secondary1)

        fragment.arguments = b
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, CashoutCodeFragment.getLogTag())
            .commit()
    }

    /**
     * Builds the same arguments as showDepositFragment, with the same null rule for details, but
     * adds the replace to the back stack under CashoutCodeFragment.getLogTag().
     */
    override fun onAccountProductSelected(details: AccountProduct?) {
        val fragment: Fragment = CashoutCodeFragment()
        val b = Bundle()
        b.putInt("TYPE_CODE_WINDOW", 1)
        b.putString("TITLE_TOOLBAR", getString(R.string.title_window_deposit))
        b.putString("SUBTITLE_TOOLBAR", getString(R.string.subtitle_window_deposit))
        b.putString("ACCOUNT_DESTINATION", details!!.getAccountDestination())
        b.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
        b.putInt("COLOR_TB", R.color.sds_color_secondary1)
        fragment.arguments = b
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, CashoutCodeFragment.getLogTag())
            .addToBackStack(CashoutCodeFragment.getLogTag())
            .commit()
    }
}
