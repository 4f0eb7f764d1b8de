/*
 * Hosts QrCardRequestFragment in qrcard_root_layout and hands it the NUM_ACCOUNT extra, or "" when
 * absent, through a fresh arguments bundle.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bazdigitalmovil.R

class QRCardActivity : AppCompatActivity() {

    /**
     * Re-applies the theme whenever the configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.refreshTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_qrcard)

        val numAccount = if (intent.hasExtra("NUM_ACCOUNT")) intent.getStringExtra("NUM_ACCOUNT") else ""
        // The fragment is built on every onCreate but added only on first creation, so after
        // recreation the restored fragment stays and this instance goes unused. The new Bundle
        // replaces any arguments newInstance set.
        val confirmSecretWordDialogFragment = QrCardRequestFragment.newInstance().apply {
            arguments = Bundle().apply { putString("NUM_ACCOUNT", numAccount) }
        }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.qrcard_root_layout, confirmSecretWordDialogFragment, QrCardRequestFragment.TAG)
                .commit()
        }
    }
}
