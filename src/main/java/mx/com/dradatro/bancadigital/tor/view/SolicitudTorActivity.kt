/*
 * Hosts SolicitudTorMarketFragment in the containerTor layout and decides how the back button
 * behaves for each of its screens. On first creation it passes the intent extras to the fragment
 * as arguments and places the fragment in the container. On back press it asks the fragment which
 * screen is showing. Index 0 exits normally, while indexes 1, 2 and 3 require confirmation in a
 * dialog first. Configuration changes and creation are also reported to ScreenHelper.
 */
package mx.com.dradatro.bancadigital.tor.view

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.tor.fragment.SolicitudTorMarketFragment as SolicitudTorFragment
import mx.com.dradatro.bazdigitalmovil.R

class SolicitudTorActivity : AppCompatActivity() {
    /**
     * Created with the activity, but only attached when onCreate has no saved state. After
     * recreation the fragment manager restores the earlier instance, which is why onBackPressed
     * looks it up by container id.
     */
    private val fragment = SolicitudTorFragment.newInstance()

    private fun attachRootFragment() {
        fragment.arguments = intent.extras
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. It clears the "root_fragment" entry
        // and everything above it before the replace.
        supportFragmentManager.popBackStack("root_fragment", 1)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.containerTor, fragment, SolicitudTorFragment.fragmentTag)
            .commit()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.containerTor)
        if(fragment is SolicitudTorFragment) {
            // Only indexes 0 to 3 are handled. Any other index, or a different fragment in the
            // container, makes the back press do nothing.
            when (fragment.getCurrentScreenIndex()) {
                0 -> super.onBackPressed()
                // Screen 2 asks about the address. Only the accept click calls the default back
                // handling; cancel just closes the dialog.
                2 -> Utils.showDialog(
                    this,
                    getString(R.string.app_name),
                    getString(R.string.label_confirm_address),
                    getString(R.string.scanner_action_ok),
                    { dialogInterface, _ ->
                        super.onBackPressed()
                        dialogInterface.dismiss()
                    },
                    getString(R.string.btn_cancel),
                    SecondDismissDialogListener,
                    null
                )
                // Screens 1 and 3 warn that the process will end, and leaving again happens only
                // on accept.
                1,3 -> Utils.showDialog(
                    this,
                    getString(R.string.app_name),
                    getString(R.string.label_confirm_end_process),
                    getString(R.string.scanner_action_ok),
                    { dialogInterface, _ ->
                        super.onBackPressed()
                        dialogInterface.dismiss()
                    },
                    getString(R.string.btn_cancel),
                    DismissDialogListener,
                    null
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
        // When savedInstanceState is present, the restored fragment is kept instead of being
        // replaced.
        if (savedInstanceState == null) attachRootFragment()
    }

    /**
     * Both listener objects only dismiss the dialog. They serve as the cancel actions for the two
     * dialogs.
     */
    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object SecondDismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
