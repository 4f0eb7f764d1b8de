/*
 * Shows the status of one clarification in a fragment and, when the user selects it there, opens
 * the reactivation screen and returns that screen's outcome to this activity's caller. onCreate
 * copies the clarification and origin from the launching intent into the fragment's arguments. The
 * fragment calls back through its listener interface.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ObmeVia.callback.ScreenGuard
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.ClarificationStatusFragment
import mx.com.dradatro.bancadigital.clarifications.utils.FlowRequestClarification
import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification
import mx.com.dradatro.bancadigital.clarificationsreactivation.data.analytics.ClarificationReactivationAnalyticsTracker
import mx.com.dradatro.bancadigital.clarificationsreactivation.data.analytics.ClarificationReactivationTracker
import mx.com.dradatro.bancadigital.clarificationsreactivation.presentation.activity.ClarificationsReactivationActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bazdigitalmovil.R

class ClarificationStatusActivity : AppCompatActivity(), ClarificationStatusFragment.ClarificationStatusListener {

    private var origin: String? = null
    private var clarification: Clarification? = null
    /**
     * Registered as a property initializer so it exists before the activity starts. RESULT_OK is
     * passed on as OK; any other code, including a back-out, becomes CANCELED, and this activity
     * finishes either way.
     */
    private val reactivationLauncher = registerForActivityResult(StartActivityForResultContract()) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    private var statusFragment: ClarificationStatusFragment? = null

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        // A guarded fragment that reports itself allowed gets dismiss() instead of the default
        // back navigation.
        if (fragment is ScreenGuard && fragment.isAllowed()) {
            fragment.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        ScreenHelper.ThemeHelper.refreshTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContentView, so the theme is in place when the layout is inflated.
        ScreenHelper.ThemeHelper.applyOnCreate(this)

        setContentView(R.layout.activity_main)

        clarification = intent.getParcelableExtra("CLARIFICATION")
        origin = intent.getStringExtra("ORIGIN")

        statusFragment = ClarificationStatusFragment.newInstance()

        val bundleArgs = Bundle()
        bundleArgs.putParcelable("CLARIFICATION", clarification)
        // ORIGIN is required; without it the !! throws and onCreate fails, while a missing
        // CLARIFICATION is simply passed on as null.
        bundleArgs.putString("ORIGIN", origin!!)

        statusFragment!!.arguments = bundleArgs

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, statusFragment!!, statusFragment!!.tag)
            .commit()
    }

    override fun onClarificationSelected(clarification: Clarification) {

        // Tracks the selection before opening the reactivation screen
        run {
            // Fires once per selection, before the launch.
            ClarificationReactivationAnalyticsTracker(applicationContext)
                .trackerClarificationReactivationEvent(ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_0)
        }

        val reactivationIntent = Intent(this, ClarificationsReactivationActivity::class.java)
        // Passes the clarification the fragment reported, which may differ from the one this
        // activity received, along with the reactivation flow value.
        reactivationIntent.putExtra("CLARIFICATION", clarification)
        reactivationIntent.putExtra("FLOW_ORIGIN", FlowRequestClarification.REACTIVATION.value)
        reactivationLauncher.launch(reactivationIntent)
    }
}
