/*
 * Hosts the open-market TOR request fragment in containerTor and guards the back button according
 * to the fragment's step. On first creation the activity hands its intent extras to the fragment
 * and shows it. Back presses are then passed on, confirmed through a dialog, or dropped, depending
 * on viewState. Theme handling runs at creation and again on each configuration change.
 */
package mx.com.dradatro.bancadigital.tor.view

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.tor.fragment.SolicitudTorMarketFragment
import mx.com.dradatro.bazdigitalmovil.R

class SolicitudTorMarketActivity : AppCompatActivity() {
    private val marketFragment = SolicitudTorMarketFragment.newInstance()

    private fun setupFragment() {
        marketFragment.arguments = intent.extras
        // The flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the root_fragment entry and
        // everything above it are popped before the replace.
        supportFragmentManager.popBackStack("root_fragment", 1)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.containerTor, marketFragment, SolicitudTorMarketFragment.TAG)
            .commit()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.containerTor)

        // Any other fragment, or a viewState outside 0 to 3, leaves the back press unhandled, so
        // the screen stays put.
        when (fragment) {
            is SolicitudTorMarketFragment -> {
                when (fragment.viewState) {
                    0 -> {
                        super.onBackPressed()
                    }
                    // Step 2 asks the user to confirm leaving the address step. OK goes back,
                    // while cancel only closes the dialog.
                    2 -> {
                        Utils.showAlertDialogSingle(
                            this,
                            getString(R.string.app_name),
                            getString(R.string.label_confirm_address),
                            getString(R.string.scanner_action_ok),
                            { dialog, _ ->
                                super.onBackPressed()
                                dialog.dismiss()
                            },
                            getString(R.string.btn_cancel),
                            { dialog, _ ->
                                dialog.dismiss()
                            },
                            null
                        )
                    }
                    // Steps 1 and 3 ask the user to confirm ending the process, with the same OK
                    // and cancel behaviour.
                    1, 3 -> {
                        Utils.showAlertDialogSingle(
                            this,
                            getString(R.string.app_name),
                            getString(R.string.label_confirm_end_process),
                            getString(R.string.scanner_action_ok),
                            { dialog, _ ->
                                super.onBackPressed()
                                dialog.dismiss()
                            },
                            getString(R.string.btn_cancel),
                            { dialog, _ ->
                                dialog.dismiss()
                            },
                            null
                        )
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.themeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before setContentView so the layout is inflated with the chosen theme.
        ScreenHelper.themeHelper.applyTheme(this)
        setContentView(R.layout.activity_tor)

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) setupFragment()
    }
}
