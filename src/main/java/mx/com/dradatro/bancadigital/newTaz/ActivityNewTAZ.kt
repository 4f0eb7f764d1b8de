/*
 * Hosts the SolicitudNuevaTAZ fragment in containerTor and reacts to the callbacks from that
 * fragment and the view. One loading dialog reference is tracked: showNotification replaces it
 * with a fresh dialog and showAccounts dismisses it. showLoading finishes with RESULT_OK.
 * showAccountDetails shows an error dialog whose accept or cancel finishes with result code 8999.
 * onActionConfirmed starts a CampaignPresenter bound to this activity as both arguments. The
 * system back button is swallowed, so the activity closes only through these flows.
 */
package mx.com.dradatro.bancadigital.newTaz

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ObmeVia.campaign3.CampaignPresenter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.view6.DirectDebitCredimaxView
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.newTaz.fragment.SolicitudNuevaTAZ
import mx.com.dradatro.bazdigitalmovil.R

class ActivityNewTAZ : AppCompatActivity(), SolicitudNuevaTAZ.CallBackResponse, DirectDebitCredimaxView {

    /**
     * Built once per activity instance; initFragment attaches this same instance.
     */
    private val solicitudFragment = SolicitudNuevaTAZ.newInstance()
    private var loadingDialog: LoadingDialogFragment? = null

    private fun initFragment() {
        // The fragment receives the activity's launch extras unchanged as its arguments.
        solicitudFragment.arguments = intent.extras
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the entry named root_fragment and everything
        // above it are popped before the replace.
        supportFragmentManager.popBackStack("root_fragment", 1)

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.containerTor,
                solicitudFragment,
                SolicitudNuevaTAZ.TAG
            ).commit()

    }

    /**
     * Left empty so the back button does nothing here.
     */
    override fun onBackPressed() {
    }

    override fun showLoading() {
        // -1 equals RESULT_OK.
        setResult(-1)
        finish()
    }

    override fun onActionConfirmed() {
        CampaignPresenter(this, this).loadCampaign()
    }



    override fun showAccounts() {
        loadingDialog?.dismiss()
    }


    override fun showNotification() {
        // Dismissing before reassigning keeps only one loading dialog on screen, because the old
        // reference is lost once the field is overwritten.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog?.show(supportFragmentManager, null)

    }

    override fun showAccountDetails(desc: String, folio: String, from: String, codOperacion: String) {
        // Shows the error dialog with the given description and folio and a single "ACEPTAR"
        // button; the from and codOperacion parameters are not used.
        Utils.showServiceErrorFragment(
            supportFragmentManager,
            "Operación no realizada",
            desc,
            folio,
            true,
            "ACEPTAR",
            false,
            "",
            object : DialogCallbacks {
                // Accept and cancel both close the dialog, return result 8999 with an empty
                // Intent, and finish.
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    setResult(8999, Intent())
                    this@ActivityNewTAZ.finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    setResult(8999, Intent())
                    this@ActivityNewTAZ.finish()
                }
            })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this@ActivityNewTAZ)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the layout inflates with it.
        ScreenHelper.ThemeHelper.applyTheme(this@ActivityNewTAZ)
        setContentView(R.layout.activity_tor)
        initFragment()
    }
}
