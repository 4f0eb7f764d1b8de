/*
 * Hosts the recent-news fragment in one container and applies the app theme at creation and again
 * on configuration changes.
 */
package mx.com.dradatro.bancadigital.recentnews

import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bazdigitalmovil.R

class RecentNewsActivity : AppCompatActivity() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.onConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applied before setContentView so that the inflated layout uses the chosen theme.
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_transparency)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container_transparency, RecentNewsFragment.newInstance2(), RecentNewsFragment.getTag()).commit()
        }
    }

}
