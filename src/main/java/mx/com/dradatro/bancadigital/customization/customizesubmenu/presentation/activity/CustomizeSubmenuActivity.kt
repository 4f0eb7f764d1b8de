/*
 * Hosts a single CustomizeSubMenuFragment configured from the launching intent's extras. The
 * activity keeps a reference to that fragment so it can route back presses to it while the back
 * stack is empty. It also reapplies the theme on configuration changes.
 */
package mx.com.dradatro.bancadigital.customization.customizesubmenu.presentation.activity

import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.customization.customizesubmenu.presentation.fragment.CustomizeSubMenuFragment
import mx.com.dradatro.bazdigitalmovil.R

class CustomizeSubmenuActivity : AppCompatActivity() {


    /**
     * This placeholder instance is replaced in onCreate, and onBackPressed relies on the field
     * pointing at the fragment actually attached.
     */
    private var fragment = CustomizeSubMenuFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView so that any theme it sets applies to the inflated layout.
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_primary_statusbar1, 0)
        with(CustomizeSubMenuFragment.Companion) {
            // Each `!!` throws a NullPointerException if the caller omits that string extra. The
            // two color extras instead fall back to the given resource ids.
            fragment = newInstance(
                titleToolbar = intent.getStringExtra("TITLE_TOOLBAR")!!,
                colorSb = intent.getIntExtra("COLOR_SB", R.color.sds_color_secondary_statusbar2),
                colorTb = intent.getIntExtra("COLOR_TB", R.color.sds_color_secondary1),
                strFilter = intent.getStringExtra("STR_FILTER_BD")!!,
                idOrigin = intent.getStringExtra("ID_ORIGIN")!!,
                description = intent.getStringExtra("DESCRIPTION")!!,
                idOption = intent.getStringExtra("ID_OPTION")!!
            )
            // Uses replace rather than add, so a recreated activity ends up with one fragment in
            // the root container rather than two.
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragment, logTag)
                .commit()
        }
    }


    override fun onBackPressed() {
        // When q0() returns 0 the fragment handles back via checkForBackPressed; otherwise the default
        // back handling runs.
        if (supportFragmentManager.backStackEntryCount == 0) {
            fragment.checkForBackPressed()
        } else {
            super.onBackPressed()
        }
    }



    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This callback runs only for configuration changes the activity handles itself without
        // being recreated, so the theme must be refreshed here.
        ScreenHelper.updateTheme(this)
    }

}
