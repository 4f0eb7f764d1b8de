/*
 * Runs a two-step NIP setup. A creation fragment collects the NIP, then a confirmation fragment
 * receives it and reports completion. The activity is the listener for both fragments. It swaps in
 * the confirmation screen when onNipEntered is called, and it returns RESULT_OK to its caller when
 * onNipSetupDone is called.
 */
package mx.com.dradatro.bancadigital.token.presentation

import ObmeVia.confirmnip2.ConfirmNipFragment
import ObmeVia.confirmnip2.CreateNipFragment
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bazdigitalmovil.R

class SetupNipActivity : AppCompatActivity(), CreateNipFragment.CreateNipListener, ConfirmNipFragment.SetupNipListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenHelper.setUp(this)

        setContentView(R.layout.activity_token_configuration)

        // Only on a fresh start; after recreation the fragment manager restores the current
        // screen, and adding it again here would put a second copy on top.
        if(savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout_token, CreateNipFragment.newInstance(), ConfirmNipFragment.TAG)
                    .commit()
    }

    override fun onNipEntered(nip: String) {
        // The confirmation screen is pushed onto the back stack, so Back returns to the creation
        // screen to enter the NIP again.
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout_token, ConfirmNipFragment.newInstance(nip), ConfirmNipFragment.TAG)
                .addToBackStack("ConfirmNipFragment")
                .commit()
    }

    override fun onNipSetupDone() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(AppCompatActivity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // Back is ignored while the NIP creation screen is shown
        if(supportFragmentManager.findFragmentById(R.id.root_layout_token) !is CreateNipFragment)
            super.onBackPressed()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.update(this)
    }
}
