/*
 * Collects a new remittance beneficiary on a ThirtyInch activity bound to SendRemesasPresenter and
 * returns the collected data to the launching screen as an activity result. setupView stores the
 * IS_NATIONAL extra in presenter.isFlagged. That flag decides whether spinners are loaded and
 * which result code and bundle keys setTutorialVisible sends back. The presenter drives the screen
 * through the SendRemesasStateView callbacks, including initState and resetState for the loading
 * dialog.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.location.ILocationObject
import ObmeVia.analytics.ScreenTracker
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.remesasui.SendRemesasPresenter
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

class NewBeneficiaryRemesasActivity : TiActivity<SendRemesasPresenter, SendRemesasStateView>(),
    SendRemesasStateView {

    /**
     * Set by initState and kept so that resetState can hide the same dialog instance; if
     * resetState runs first, nothing is hidden.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Runs on every onResume, so the flag is read again and loadSpinners may be called each time
     * the screen returns to the foreground.
     */
    fun setupView() {
        val getIntent = intent
        // When the launching intent carries no extras at all, isFlagged keeps whatever value the
        // presenter already holds and no spinners are loaded.
        if (getIntent.extras != null) {
            presenter.isFlagged = intent.getBooleanExtra("IS_NATIONAL", false)
            if (!presenter.isFlagged) {
                presenter.loadSpinners()
            }
        }
        findViewById<TextView>(ViewIds.txt_v_title_nwa).text = "Nuevo beneficiario"
        (findViewById<View>(ViewIds.cl_box_title_nwa) as ConstraintLayout).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.img_back).setOnClickListener { finish() }
    }

    companion object {
    }

    override fun providePresenter(): SendRemesasPresenter = SendRemesasPresenter(this)

    override fun resetState() {
        if (loadingDialog != null)
            loadingDialog!!.hide()
    }

    override fun initState() {
        loadingDialog = LoadingDialogFragment.show(supportFragmentManager)
    }

    /**
     * A true value closes the screen without calling setResult, so the caller receives the default
     * canceled result.
     */
    override fun setTutorialVisible(visible: Boolean) {
        if (visible){
            finish()
        } else{
            // Result code 2 when the IS_NATIONAL flag was set, 1 otherwise
            if(presenter.isFlagged){
                // apply changes this activity's own intent and passes it back as the result data,
                // so the original extras such as IS_NATIONAL are returned together with the added
                // keys.
                val data = intent.apply { putExtras(
                    Bundle().apply {
                        putString("NAME_USER", presenter.userName)
                        putString("LAST_NAME_USER", presenter.accountNumber)
                        putString("SURNAME_USER", presenter.amount)
                        putBoolean("ADD_FREQUENT", presenter.hasResult)
                        putString("ALIAS_USER", presenter.commission)
                    }
                ) }
                setResult(2,data)
                finish()
            }else{
                // Unlike the flagged branch, this bundle also carries the reason, relation,
                // country and agent fields.
                val data = intent.apply { putExtras(
                    Bundle().apply {
                        putString("NAME_USER", presenter.userName)
                        putString("LAST_NAME_USER", presenter.accountNumber)
                        putString("SURNAME_USER", presenter.amount)
                        putString("REASON_USER", presenter.currency)
                        putString("RELATION_USER", presenter.reference)
                        putString("COUNTRY_USER", presenter.country)
                        putString("AGENT_USER", presenter.senderName)
                        putBoolean("ADD_FREQUENT", presenter.hasResult)
                        putString("ALIAS_USER", presenter.commission)
                    }
                ) }
                setResult(1,data)
                finish()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        invokeIfNotNull { ILocationObject.requestLocation() }
        this.setContentView(R.layout.activity_favorites_new_account)
        ScreenTracker.trackScreen("NewBeneficiaryRemesasActivity")
    }

    override fun onResume() {
        super.onResume()
        setupView()
    }
}
