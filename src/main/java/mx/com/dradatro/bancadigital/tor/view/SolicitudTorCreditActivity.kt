/*
 * Hosts SolicitudTorCreditFragment in containerTor and controls back navigation from its display
 * state. On first creation it copies the intent extras into the fragment's arguments and places
 * the fragment in the container. On back press it reads currentDisplayState(): state 0 leaves
 * normally, and states 1, 2, 3 and 4 first ask for confirmation through showConfirmDialog.
 * ScreenHelper is informed on creation and on configuration changes.
 */
package mx.com.dradatro.bancadigital.tor.view

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.showConfirmDialog
import mx.com.dradatro.bancadigital.tor.fragment.SolicitudTorCreditFragment
import mx.com.dradatro.bazdigitalmovil.R

class SolicitudTorCreditActivity : AppCompatActivity() {
    /**
     * Used only on first creation. A recreated activity relies on the fragment restored by the
     * fragment manager.
     */
    private val fragment = SolicitudTorCreditFragment.newInstance()

    private fun attachRootFragment() {
        fragment.arguments = intent.extras
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the "root_fragment" entry and anything above it
        // are popped before the replace.
        supportFragmentManager.popBackStack("root_fragment", 1)
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.containerTor,
                fragment,
                SolicitudTorCreditFragment.fragmentTag
            )
            .commit()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.containerTor)
        if (fragment is SolicitudTorCreditFragment) {
            // States outside 0 to 4, or a different fragment in the container, make the back press
            // do nothing.
            when (fragment.currentDisplayState()) {
                0 -> super.onBackPressed()
                // State 2 shows the address confirmation. Accept performs the default back action
                // and cancel only dismisses, with no cancel listener given.
                2 -> showConfirmDialog(
                    getString(R.string.app_name),
                    getString(R.string.label_confirm_address),
                    getString(R.string.scanner_action_ok),
                    getString(R.string.btn_cancel),
                    { dialogInterface, _ ->
                        super.onBackPressed()
                        dialogInterface.dismiss()
                    },
                    { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    },
                    onCancelListener = null
                )

                // States 1, 3 and 4 share the end-of-process warning, which covers one more state
                // than SolicitudTorActivity does.
                1, 3, 4 -> showConfirmDialog(
                    getString(R.string.app_name),
                    getString(R.string.label_confirm_end_process),
                    getString(R.string.scanner_action_ok),
                    getString(R.string.btn_cancel),
                    { dialogInterface, _ ->
                        super.onBackPressed()
                        dialogInterface.dismiss()
                    },
                    { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    },
                    onCancelListener = null
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.onConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.onActivityCreated(this)
        setContentView(R.layout.activity_tor)
        // Skipped on recreation so the restored fragment and its state stay in place.
        if (savedInstanceState == null) attachRootFragment()
    }
}
