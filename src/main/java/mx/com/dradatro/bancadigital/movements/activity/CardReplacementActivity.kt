/*
 * Hosts the card replacement flow in one fragment container. onCreate reads the launch extras and
 * places a CardReplacementFragment there, after popping any back stack entry named root_fragment.
 * Back presses are acted on only when that fragment reports screen index 4. There a confirmation
 * dialog sets RESULT_END_REPLACEMENT before the normal back handling runs.
 */
package mx.com.dradatro.bancadigital.movements.activity

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.fragment.CardReplacementFragment
import mx.com.dradatro.bazdigitalmovil.R

class CardReplacementActivity : AppCompatActivity() {

    companion object {
        /**
         * Result code returned to the caller when the user confirms ending the process from screen
         * index 4.
         */
        const val RESULT_END_REPLACEMENT = 8998
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refresh(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setup(this)
        setContentView(R.layout.activity_tor)
        setupFragment()
    }

    private fun setupFragment() {
        // These String extras use !!, so a launch without TYPE, ACCOUNT_NAME, NUM_CARD, CARD_MOUNT
        // or ORIGIN throws NullPointerException; the two Boolean flags default to false.
        val type = intent.getStringExtra("TYPE")!!
        val accountName = intent.getStringExtra("ACCOUNT_NAME")!!
        val numCard = intent.getStringExtra("NUM_CARD")!!
        val isTaz = intent.getBooleanExtra("IS_TAZ", false)
        val isRobo = intent.getBooleanExtra("IS_ROBO", false)
        val cardMount = intent.getStringExtra("CARD_MOUNT")!!
        val origin = intent.getStringExtra("ORIGIN")!!

        val fragment = CardReplacementFragment.newInstance(type, accountName, numCard, isTaz, isRobo, cardMount, origin)
        // Hands the fragment every launch extra as its arguments, replacing any bundle set on it
        // before this line.
        fragment.arguments = intent.extras

        with(supportFragmentManager) {
            // Removes the root_fragment entry and everything above it, if present; the following
            // replace is not added to the back stack.
            popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            beginTransaction()
                .replace(R.id.containerTor, fragment, CardReplacementFragment.TAG)
                .commit()
        }

    }

    override fun onBackPressed() {
        val fragment1 = supportFragmentManager.findFragmentById(R.id.containerTor)
        // On any other screen or fragment this method returns without calling super, so the back
        // press does nothing.
        if (fragment1 is CardReplacementFragment && fragment1.getScreenIndex() == 4) {
            Utils.showAlertDialog(
                this,
                "Reportar tarjeta física",
                "¿Seguro que quieres finalizar el proceso?",
                getString(R.string.scanner_action_ok),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // An empty Intent is sent, so the caller receives only the result code.
                    setResult(RESULT_END_REPLACEMENT, Intent())
                    // Inside the lambda this still refers to the activity's own back handling,
                    // which runs only after the user confirms.
                    super.onBackPressed()
                },
                getString(R.string.btn_cancel),
                DismissListener.DISMISS,
                null
            )
        }
    }

    /**
     * Cancel-button listener that only closes the dialog; the single instance in DISMISS is reused
     * for every dialog.
     */
    private class DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, i: Int) {
            dialog.dismiss()
        }

        companion object {
            val DISMISS = DismissListener()
        }
    }
}
