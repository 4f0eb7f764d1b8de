/*
 * Hosts the cash-out code fragment in a themed activity. onCreate applies the theme before
 * inflating the layout. It then passes the FOLIO extra to a new CashOutCodeFragment, sets
 * QR_FROM_MESSAGE to true, and places the fragment in root_layout. The fragment ends the activity
 * through CloseListener.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview

import ObmeVia.analytics.ScreenTracker
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.replaceFragmentWithTransition
import mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.fragment.CashOutCodeFragment
import mx.com.dradatro.bazdigitalmovil.R

class CashOutCodeActivity : LocationPermissionActivity(), CashOutCodeFragment.CloseListener {

    private fun showFragment(fragment: Fragment, tag: String) {
        replaceFragmentWithTransition(
            this, fragment, tag, R.id.root_layout,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
            null
        )
    }
    /**
     * Called by the fragment through CloseListener; finishing removes the whole screen.
     */
    override fun onCloseRequested() {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
    /**
     * Updates the theme for configuration changes that are delivered without recreating the
     * activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so that the inflated views pick it up.
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        ScreenTracker.trackScreen("CashOutCodeActivity")
        val fragment = CashOutCodeFragment.newInstance()
        val args = Bundle()
        // A missing FOLIO extra passes null on to the fragment.
        args.putString("FOLIO", intent.getStringExtra("FOLIO"))
        args.putBoolean("QR_FROM_MESSAGE", true)
        fragment.arguments = args
        showFragment(fragment, CashOutCodeFragment.CLASS_NAME)
    }
}
