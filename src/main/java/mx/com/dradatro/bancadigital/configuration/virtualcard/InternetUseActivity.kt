/*
 * Shows CardConfigurationFragment3 in the root_layout container and hands it the bundle that the
 * launching intent carries under "BUNDLE_USE_INTERNET". The theme is set before the layout is
 * inflated and set again on configuration changes. When an activity started from here returns
 * result code 555, this screen closes and passes RESULT_OK back to its own caller.
 */
package mx.com.dradatro.bancadigital.configuration.virtualcard

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.configuration.presentation.CardConfigurationFragment3
import mx.com.dradatro.bazdigitalmovil.R

class InternetUseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so that the inflated views pick it up.
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        val fragment = CardConfigurationFragment3.newInstance()
        fragment.arguments = intent.getBundleExtra("BUNDLE_USE_INTERNET")
        // After recreation, the fragment manager restores the earlier fragment, so adding it again
        // would stack a duplicate. In that case the instance built above is never used.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.root_layout, fragment, CardConfigurationFragment3.TAG).commit()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 555 is acted on; every other result code leaves this screen open.
        if(resultCode ==  555){
            setResult(RESULT_OK)
            finish()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up button finishes the screen without setting a result.
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
