/*
 * Hosts the SolicitudTAZDigital fragment in containerTor and answers its callbacks. When the
 * page's button calls onActionButton, the id passes to a CampaignPresenter bound to this activity
 * as both arguments. hideLoading actually shows a new loading dialog and replaces any earlier one.
 * showLoading finishes the activity with RESULT_OK. The system back button is ignored.
 */
package mx.com.dradatro.bancadigital.newTaz.digitalTaz

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ObmeVia.campaign2.CampaignPresenter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.view5.ContractView
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.newTaz.digitalTaz.fragment.SolicitudTAZDigital
import mx.com.dradatro.bazdigitalmovil.R

class ActivityDigitalTAZ : AppCompatActivity(), SolicitudTAZDigital.CallBackResponse,
    ContractView {

    /**
     * Nueva instancia para el fragmento de [Solicitud de TAZ Digital]
     */
    private val solicitudFragment = SolicitudTAZDigital.newInstance()
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Agrega el fragment al contenedor
     */
    private fun initFragment() {
        solicitudFragment.arguments = intent.extras
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so root_fragment and the entries above it are
        // removed before the replace.
        supportFragmentManager.popBackStack("root_fragment", 1)

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.containerTor,
                solicitudFragment,
                SolicitudTAZDigital.getTag()
            ).commit()

    }

    /**
     * Left empty so back does nothing here; the screen closes only by finishing.
     */
    override fun onBackPressed() {

    }

    override fun showLoading() {
        // -1 equals RESULT_OK.
        setResult(-1)
        finish()
    }
    /**
     * Dismisses any earlier dialog first, so only the newest one stays tracked and shown.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog?.show(supportFragmentManager, null)

    }
    /**
     * A new presenter is built on every tap.
     */
    override fun onActionButton(idString: Int) {
        val presenter = CampaignPresenter(this, this)
        presenter.loadCampaign(idString)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this@ActivityDigitalTAZ)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this@ActivityDigitalTAZ)
        setContentView(R.layout.activity_tor)
        initFragment()
    }
}
