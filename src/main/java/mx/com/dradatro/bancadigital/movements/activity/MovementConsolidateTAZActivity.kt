/*
 * Shows consolidated movement details in one MovementsConsolidateTAZFragment. onCreate copies each
 * launch extra into a field, then into a new Bundle under the same key, and that bundle becomes
 * the fragment's arguments. The fragment is created only on first launch and is added to the back
 * stack. The activity also implements the fragment's Callback: onBackRequested shows an error
 * dialog whose callbacks finish the activity.
 */
package mx.com.dradatro.bancadigital.movements.activity

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.ErrorServiceDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.fragment.MovementsConsolidateTAZFragment
import mx.com.dradatro.bazdigitalmovil.R

class MovementConsolidateTAZActivity : AppCompatActivity(), MovementsConsolidateTAZFragment.Callback {

    private var toolbarTitle: String = ""
    private var boxBottomTitle: String = ""
    private var country: String = ""
    private var channel: String = ""
    private var branchOffice: String = ""
    private var order: String = ""
    private var date: String = ""
    /**
     * NUM_CARD is the only optional extra; it is read without !! and passed to the fragment even
     * when null.
     */
    private var numCard: String? = ""
    private var total: Double = 0.0

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(
            R.id.root_layout
        )
        // Either fragment type triggers finish(), but execution still continues to
        // super.onBackPressed below, which can pop the back stack entry added in onCreate.
        if (currentFragment is MovementsConsolidateTAZFragment) {
            finish()
        }
        if (currentFragment is ErrorServiceDialog) {
            finish()
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refresh(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setup(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_primary, 0)
        // Every String extra here except NUM_CARD uses !!, so a missing key throws; TOTAL defaults
        // to 0.0. The keys are spelled CHANEL and TITTLE_..., and callers must match that spelling
        // exactly.
        country = intent.getStringExtra("COUNTRY")!!
        channel = intent.getStringExtra("CHANEL")!!
        branchOffice = intent.getStringExtra("BRANCH_OFFICE")!!
        order = intent.getStringExtra("ORDER")!!
        total = intent.getDoubleExtra("TOTAL", 0.toDouble())
        date = intent.getStringExtra("DATE")!!
        toolbarTitle = intent.getStringExtra("TITTLE_TOOLBAR")!!
        boxBottomTitle = intent.getStringExtra("TITTLE_BOX_BOTTOM")!!
        numCard = intent.getStringExtra("NUM_CARD")

        val mBundleFragment = Bundle()
        mBundleFragment.putString("TITTLE_TOOLBAR", toolbarTitle)
        mBundleFragment.putString("TITTLE_BOX_BOTTOM", boxBottomTitle)
        mBundleFragment.putString("COUNTRY", country)
        mBundleFragment.putString("CHANEL", channel)
        mBundleFragment.putString("BRANCH_OFFICE", branchOffice)
        mBundleFragment.putString("ORDER", order)
        mBundleFragment.putDouble("TOTAL", total)
        mBundleFragment.putString("DATE", date)
        mBundleFragment.putString("NUM_CARD", numCard)

        // ACCOUNT_NAME and NUM_ACCOUNT are also required through !! and are added to the fragment
        // bundle after the other values.
        val accountName = intent.getStringExtra("ACCOUNT_NAME")!!
        val accountAccess = intent.getStringExtra("NUM_ACCOUNT")!!

        mBundleFragment.putString("ACCOUNT_NAME", accountName)
        mBundleFragment.putString("NUM_ACCOUNT", accountAccess)

        // After recreation the fragment manager restores the fragment and its back stack entry, so
        // a new one is not created.
        if (savedInstanceState == null) {
            //Crear una nueva instancia del Fragment
            val fragment: Fragment =
                MovementsConsolidateTAZFragment.newInstance()
            fragment.arguments = mBundleFragment
            // Because the transaction is added to the back stack, the super call in onBackPressed
            // has an entry to pop.
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.root_layout, fragment, MovementsConsolidateTAZFragment.TAG
                )
                .addToBackStack(MovementsConsolidateTAZFragment.TAG)
                .commit()
        }
    }

    /**
     * Invoked by the fragment through MovementsConsolidateTAZFragment.Callback; it shows an error
     * dialog with fixed texts, and the callbacks below decide how the screen closes.
     */
    override fun onBackRequested() {
        Utils.showErrorDialog(
            supportFragmentManager,
            false,
            "Operación no realizada",
            getString(R.string.error_directdebit),
            "",
            true,
            "ACEPTAR",
            false,
            "",
            object : DialogCallbacks {
                // Each of the three callbacks dismisses the dialog and finishes the activity, so
                // whichever one ErrorServiceDialog invokes ends this screen.
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            })
    }
}
