/*
 * Hosts ChangeInstructionFragment in root_layout and hands it the INSTRUCTIONS list and the
 * NUMACCOUNT, KEYINSTRUCTION and REPORTOS extras from the launching intent as fragment arguments.
 * The fragment kept in fragmento carries radio-button clicks: onClickRadioButton forwards the
 * clicked view to the fragment's selectOption, so it may only run after onCreate has created the
 * fragment. The view overrides delegate to ChangeInstructionInvesmentView.ViewDefaults and pass
 * this activity as the view.
 */
package mx.com.dradatro.bancadigital.configuration.invesment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ObmeVia.investment2.ChangeInstructionFragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.invesment.view.ChangeInstructionInvesmentView
import mx.com.dradatro.bazdigitalmovil.R

class ChangeInstructionInvesmentActivity : AppCompatActivity(), ChangeInstructionFragment.ChangeInstructionListener, ChangeInstructionInvesmentView {

    /**
     * Null until onCreate assigns it; the !! uses below throw if they are reached before that.
     */
    private var fragmento: ChangeInstructionFragment? = null

    /**
     * Runs only for configuration changes the activity handles itself, where onCreate and its
     * applyTheme do not run again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.refreshTheme(this)
    }

    override fun showDisplayView(displayView: ChangeInstructionInvesmentView.DisplayView) {
        ChangeInstructionInvesmentView.ViewDefaults.showDisplayViewDefault(this, displayView)
    }

    override fun showReceipt(folio: String, desc: String) {
        ChangeInstructionInvesmentView.ViewDefaults.showReceiptDefault(this, folio, desc)
    }

    override fun dismissLoading() {
        ChangeInstructionInvesmentView.ViewDefaults.dismissLoadingDefault(this)
    }

    override fun onInstructionChanged(account: String, instruction: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_primary_statusbar1, 0)
        // Missing extras arrive as null for the list and strings and as false for REPORTOS, and
        // are passed on under the same keys.
        val bundle = Bundle().apply {
            putParcelableArrayList("INSTRUCTIONS", intent.getParcelableArrayListExtra("INSTRUCTIONS"))
            putString("NUMACCOUNT", intent.getStringExtra("NUMACCOUNT"))
            putString("KEYINSTRUCTION", intent.getStringExtra("KEYINSTRUCTION"))
            putBoolean("REPORTOS", intent.getBooleanExtra("REPORTOS", false))
        }

        // Each onCreate makes a new fragment, and replace swaps out whatever root_layout holds.
        fragmento = ChangeInstructionFragment.newInstance()
        fragmento!!.arguments = bundle
        supportFragmentManager.beginTransaction().replace(R.id.root_layout, fragmento!!, ChangeInstructionFragment.TAG).commit()
    }

    fun onRadioButtonClicked(view: View) {
        ChangeInstructionInvesmentView.ViewDefaults.onRadioButtonClickedDefault(this, view)
    }

    override fun onClickRadioButton(view: View) {
        fragmento!!.selectOption(view)
    }
}
