/*
 * Hosts one CreditLineFragment in R.id.containerTor, with the launching intent's extras as its
 * arguments, and decides what back does from that fragment's viewState. onCreate sets up
 * ScreenHelper, then the layout that holds containerTor, then the fragment, so the container
 * exists when the replace runs.
 */
package mx.com.dradatro.bancadigital.tor.web

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.tor.fragment.CreditLineFragment
import mx.com.dradatro.bazdigitalmovil.R

class SolicitudTorLCRActivity : AppCompatActivity() {

    /**
     * Built once per activity instance, so after a recreation onCreate attaches this fresh
     * instance in place of whatever the fragment manager restored.
     */
    private val fragment = CreditLineFragment.newInstance()

    private fun setupFragment() {
        fragment.arguments = intent.extras
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the "root_fragment" entry and everything above it
        // are popped if that entry exists; otherwise nothing is popped.
        supportFragmentManager.popBackStack("root_fragment", 1)
        // This transaction adds no back-stack entry, so super.onBackPressed finishes the activity
        // rather than popping this fragment.
        supportFragmentManager.beginTransaction().replace(R.id.containerTor, fragment, CreditLineFragment.TAG).commit()
    }

    override fun onBackPressed() {

        // Reads what is actually in the container, not the field, so the check matches the
        // fragment that is attached.
        val fragmentLocal = supportFragmentManager.findFragmentById(R.id.containerTor)
        if (fragmentLocal is CreditLineFragment) {
            // Values outside 0 to 3 match no branch, so the back press is swallowed.
            when (fragmentLocal.viewState) {
                0 -> {
                    super.onBackPressed()
                }
                1 -> {
                    // OK runs the activity's default back handling and then closes the dialog,
                    // while Cancel only closes it and leaves the flow where it is.
                    showSimpleDialog(
                        getString(R.string.app_name),
                        getString(R.string.label_confirm_end_process),
                        getString(R.string.scanner_action_ok),
                        getString(R.string.btn_cancel),
                        { d, _ ->
                            super.onBackPressed()
                            d.dismiss()
                        }, { d, _ -> d.dismiss() },
                        cancelListener = null
                    )
                }
                3 -> {
                    showSimpleDialog(
                        getString(R.string.app_name),
                        getString(R.string.label_confirm_end_process),
                        getString(R.string.scanner_action_ok),
                        getString(R.string.btn_cancel),
                        { d, _ ->
                            super.onBackPressed()
                            d.dismiss()
                        }, { d, _ -> d.dismiss() },
                        cancelListener = null
                    )
                }
                // Only state 2 uses the address confirmation text; its buttons behave as in states
                // 1 and 3.
                2 -> {
                    showSimpleDialog(
                        getString(R.string.app_name),
                        getString(R.string.label_confirm_address),
                        getString(R.string.scanner_action_ok),
                        getString(R.string.btn_cancel),
                        { d, _ ->
                            super.onBackPressed()
                            d.dismiss()
                        }, { d, _ -> d.dismiss() },
                        cancelListener = null
                    )
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.update(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setup(this)
        setContentView(R.layout.activity_tor)
        setupFragment()
    }
}
