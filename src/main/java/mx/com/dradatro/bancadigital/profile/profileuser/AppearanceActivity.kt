/*
 * Hosts the appearance screen in one root layout and reapplies the app theme whenever the device
 * configuration changes.
 */
package mx.com.dradatro.bancadigital.profile.profileuser

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ObmeVia.appearance.AppearanceFragment
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bazdigitalmovil.R

class AppearanceActivity : AppCompatActivity() {

  override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs after the superclass has taken in the new configuration, so the theme is chosen
        // from the updated settings.
        ThemeHelper.updateTheme(this@AppearanceActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A restored activity already has its fragment back from the fragment manager, and
        // replacing it again would drop that fragment's state.
        if (savedInstanceState == null) {
            // Places the appearance screen in the root layout
            val transaction = supportFragmentManager.beginTransaction()
            transaction
                .replace(R.id.root_layout, AppearanceFragment.newInstance(), AppearanceFragment.getClassName())
                .commit()
        }
    }
}
