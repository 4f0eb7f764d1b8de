/*
 * Hosts CustomizeOperationsFragment in the activity_main layout. It passes the fragment boolean
 * arguments that record whether the launching intent carried the FROM_SETTINGS or
 * FROM_MESSAGE_CENTER extras. Back with an empty back stack is routed to fragment.confirmExit
 * instead of closing the activity.
 */
package mx.com.dradatro.bancadigital.customization.customizeoperations.presentation.activity

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.customization.customizeoperations.presentation.fragment.CustomizeOperationsFragment
import mx.com.dradatro.bazdigitalmovil.R

class CustomizeOperationsActivity : AppCompatActivity() {

    /**
     * Created along with the activity, so onCreate attaches a new fragment each time, including
     * after recreation.
     */
    private val fragment : CustomizeOperationsFragment = CustomizeOperationsFragment()

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            fragment.confirmExit()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.applyOnConfigurationChanged(this);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyOnCreate(this);
        val arguments = Bundle()
        // hasExtra checks only that the key is present, so an extra whose value is false still
        // gives true.
        arguments.putBoolean("FROM_SETTINGS",intent.hasExtra("FROM_SETTINGS"))
        arguments.putBoolean("FROM_MESSAGE_CENTER",intent.hasExtra("FROM_MESSAGE_CENTER"))
        fragment.arguments = arguments
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_primary_statusbar1, 0)
        // replace swaps out any fragment already in root_layout, and no back-stack entry is added.
        supportFragmentManager.beginTransaction().replace(R.id.root_layout, fragment, CustomizeOperationsFragment.fragmentTag()).commit()
    }

    companion object {

    }
}
