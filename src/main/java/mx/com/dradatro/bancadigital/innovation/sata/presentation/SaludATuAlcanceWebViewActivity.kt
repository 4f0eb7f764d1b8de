/*
 * Hosts `SaludATuAlcanceWebViewFragment` in `root_layout`, passing it the flow-origin string from
 * the launching intent. The back key is routed by the fragment's state: the activity closes on
 * reload or error, and otherwise the fragment handles back through its deep-link handler or its
 * webview back action, depending on the origin.
 */
package mx.com.dradatro.bancadigital.innovation.sata.presentation

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.innovation.sata.data.SataConfig
import mx.com.dradatro.bancadigital.innovation.sata.presentation.fragment.SaludATuAlcanceWebViewFragment
import mx.com.dradatro.bazdigitalmovil.R

class SaludATuAlcanceWebViewActivity : AppCompatActivity() {

    private var origin = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setFullScreen(this)
        setContentView(R.layout.activity_main)
        // `origin` stays empty when there are no extras or the key is absent; the existing value
        // also serves as the default for `getString`.
        if (intent.extras != null && intent.extras!!.containsKey(SataConfig.flowTriggerKey))
            origin = intent.extras!!.getString(SataConfig.flowTriggerKey, origin)

        // The fragment is added only on first creation; after recreation, the fragment manager
        // restores the one already present.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_layout,
                SaludATuAlcanceWebViewFragment.newInstance(origin),
                SaludATuAlcanceWebViewFragment.logTag,
            ).commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
            if (fragment is SaludATuAlcanceWebViewFragment) {
                if (fragment.reloadFlag) {
                    finish()
                } else if (fragment.hasError) {
                    fragment.hasError = false
                    finish()
                } else {
                    if (origin == SataConfig.deepLinkWhatsKey)
                        fragment.deepLinkHandler().handleBack()
                    else
                        fragment.webviewBackAction.invoke()
                }
                // Returning true consumes the back key, so the default back handling does not also
                // run.
                return true
            }
            // When another fragment or none is in `root_layout`, back falls through to the default
            // behaviour.
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }
}
