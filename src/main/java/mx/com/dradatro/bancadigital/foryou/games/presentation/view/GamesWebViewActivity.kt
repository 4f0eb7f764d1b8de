/*
 * Hosts the games web view fragment. onCreate sets up the screen, copies the URL_JUEGOS extra into
 * the fragment's arguments and places the fragment in root_layout. Pressing back while that
 * fragment is shown, or stopping the activity, finishes it.
 */
package mx.com.dradatro.bancadigital.foryou.games.presentation.view

import android.os.Bundle
import ObmeVia.games.view.GamesWebViewFragment
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bazdigitalmovil.R

class GamesWebViewActivity : LocationPermissionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setupScreen(this)
        setContentView(R.layout.activity_main)
        // The new Bundle carries only URL_JUEGOS. If the intent has no extras, the key is stored
        // with a null value.
        val bundle = Bundle()
        bundle.putString("URL_JUEGOS", intent.extras?.getString("URL_JUEGOS"))
        val fragment =
            GamesWebViewFragment.newInstance().apply { arguments = bundle }
        supportFragmentManager.beginTransaction().replace(R.id.root_layout, fragment, GamesWebViewFragment.getClassName())
            .commit()
    }

    override fun onBackPressed() {
        // While the games fragment fills the container, back closes the whole activity instead of
        // letting the default back handling run.
        if (supportFragmentManager.findFragmentById(R.id.root_layout) is GamesWebViewFragment) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Finishing on stop means the activity is not kept once another screen covers it or the app
     * goes to the background.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }
}
