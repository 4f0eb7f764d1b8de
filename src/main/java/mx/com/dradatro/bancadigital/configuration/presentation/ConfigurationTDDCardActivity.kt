/*
 * Shows VirtualDebitCardSettingsFragment in its container and passes it all of the launching
 * intent's extras as arguments. On configuration changes it reapplies ScreenHelper settings, and
 * it always sets result code 555 when it finishes.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bazdigitalmovil.R

class ConfigurationTDDCardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_configuration_tdd_card)
        val fragment = VirtualDebitCardSettingsFragment()
        // The fragment receives the same extras Bundle the intent carried, with no keys added or
        // removed.
        fragment.arguments = intent.extras
        // replace, not add, means the fragment built in a recreated onCreate takes the container's
        // place.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fl_root_configuration_tdd_card, fragment,
                VirtualDebitCardSettingsFragment.className
            ).commit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.applyConfiguration(this)
    }
    
    override fun finish() {
        // Every way of closing the activity goes through finish, so the caller always receives
        // 555.
        setResult(555)
        super.finish()
    }
}
