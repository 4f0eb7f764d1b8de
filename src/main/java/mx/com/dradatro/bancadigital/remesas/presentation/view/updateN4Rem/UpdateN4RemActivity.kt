/*
 * Hosts the UpdateN4Rem flow. It creates a ConfirmDataPresenter bound to this view, copies
 * FOLIO_ID from the launching intent into the presenter, and shows StepZeroUpN4RemFragment in the
 * main_up_n4_rem container. The fragments share this one presenter, which drives navigation
 * through showFragment, showErrorDialog and finishScreen. showErrorDialog clears the back stack
 * and starts the flow again at step zero.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.updateN4Rem

import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import ObmeVia.analytics.ScreenTracker
import ObmeVia.confirmdata.ConfirmDataPresenter
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

class UpdateN4RemActivity : TiActivity<ConfirmDataPresenter, UpdateN4RemView>(), UpdateN4RemView  {

    private var fragmentHelper: LoadingDialogFragment? = null

    override fun providePresenter(): ConfirmDataPresenter {
        return ConfirmDataPresenter(this)
    }

    override fun showProgress() {
        fragmentHelper?.dismiss()
    }

    override fun hideProgress() {
        fragmentHelper = LoadingDialogFragment.show2(supportFragmentManager)
    }

    /**
     * Replaces the fragment in main_up_n4_rem. An empty tag keeps the transaction off the back
     * stack, as both first-step calls do, so Back from step zero leaves the activity instead of
     * showing an empty container.
     */
    override fun showFragment(fragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.main_up_n4_rem, fragment)
        if (tag != "") {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    override fun showErrorDialog() {
        val fragmentManager = supportFragmentManager
        val count = fragmentManager.backStackEntryCount
        // Each popBackStack call queues one pop. Calling it once per entry empties the whole stack
        // before the step-zero replacement below is committed.
        for (i in 0 until count) {
            fragmentManager.popBackStack()
        }
        showFragment(StepZeroUpN4RemFragment.newInstance(presenter!!), "")
        // Sets the status bar colour back to the value that onCreate sets.
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar2, 0)
    }

    override fun finishScreen() {
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenTracker.trackScreen("UpdateN4RemActivity")
        // The theme is applied before setContentView so that the layout is inflated with it.
        ScreenHelper.ThemeHelper.applyTheme(this)
        invokeIfNotNull { ILocationObject.fetchLocationAndUpdate() }
        setContentView(R.layout.activity_update_n4_rem)
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar2, 0)
        // The launching intent must carry extras, or the !! throws. A missing FOLIO_ID becomes an
        // empty string.
        val bundle = intent.extras!!
        val folioId = bundle.getString("FOLIO_ID", "")
        // idNumber is set before the first fragment is shown, so the presenter holds the folio
        // before any step runs.
        presenter!!.idNumber = folioId
        showFragment(StepZeroUpN4RemFragment.newInstance(presenter!!), "")
    }
}
