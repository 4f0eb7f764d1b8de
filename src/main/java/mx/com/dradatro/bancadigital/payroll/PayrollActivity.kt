/*
 * Hosts the payroll screens in one container and moves between a receipt list and a receipt's
 * detail through fragment transactions driven by page numbers in showScreen. On first creation the
 * list is added from the bundle passed in the launching intent. The receipt and receiptFragment
 * fields hold the state that pages 3 and 4 rely on, so page 2 must run before either of them.
 */
package mx.com.dradatro.bancadigital.payroll

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.payroll.model.PayrollReceiptAbstract
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bazdigitalmovil.R

class PayrollActivity : AppCompatActivity() {

    private var receipt: PayrollReceiptAbstract? = null
    private var receiptFragment: PayrollDetailFragment? = null

    fun loadInitialScreen() {
        // Nothing is shown when the intent carries no "cardBundle" extra.
        val bundle = intent.getBundleExtra("cardBundle")
        bundle?.apply {
            showScreen(this, 1)
        }
    }

    // page: 1 shows the list, 2 the receipt detail, 3 closes the screen, 4 removes the detail
    fun showScreen(bundle: Bundle, page: Int) {

        val transaction = supportFragmentManager.beginTransaction()
        when (page) {
            1 -> {
                // The list is added rather than replaced and is pushed onto the back stack. With
                // only the list showing, the back stack holds one entry, which is the count
                // onBackPressed checks.
                val payFragment = PayrollListFragment.newInstance(bundle)
                transaction.addToBackStack(payFragment.javaClass.name)
                transaction.add(R.id.root_layout, payFragment)
                transaction.commit()
            }
            2 -> {
                // The bundle must carry a "Receipt" parcelable; without one, the next line throws.
                receipt =
                    bundle.getParcelable("Receipt")
                // tipoRecibo is 1 for a receipt that is not approved and 2 for an approved one. It
                // is written into the caller's bundle, which is then handed to the detail
                // fragment.
                if (!receipt!!.isApproved()) {
                    bundle.putInt("tipoRecibo", 1)
                } else {
                    bundle.putInt("tipoRecibo", 2)
                }
                receiptFragment = PayrollDetailFragment.Factory.newInstance(bundle)
                transaction.replace(R.id.root_layout, receiptFragment!!)
                transaction.addToBackStack(receiptFragment!!.javaClass.name)
                transaction.commit()
            }
            3 -> {
                // Pages 3 and 4 both require page 2 to have set receiptFragment, or the !! throws.
                finish()
                transaction.remove(receiptFragment!!)
                transaction.commit()
            }
            4 -> {
                transaction.remove(receiptFragment!!)
                transaction.commit()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_payroll)
        // On recreation the fragment manager restores the fragments itself, so the list is added
        // only on first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            loadInitialScreen()
        }

    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onStart() {
        super.onStart()
    }

    override fun onBackPressed() {
        // finish() does not return early, so the checks below still run. With only the list on the
        // stack, super.onBackPressed also pops that entry.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        // A TicketFragment on top closes the screen and reports RESULT_OK to the caller.
        if (fragment is TicketFragment) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.onConfigurationChanged(this)
    }

    public override fun onStop() {
        super.onStop()
    }


}
