/*
 * Runs a two-step NIP flow inside root_layout. On first creation it reads the card number and the
 * activation flag from the launching intent and adds CreateNipFragment. When that fragment reports
 * a NIP through onNipEntered, the activity swaps in ConfirmNipFragment. The create step stays on
 * the back stack, so Back returns to it. The activation flag also decides whether
 * ActivateCardTracker records each step.
 */
package mx.com.dradatro.bancadigital.configuration.changenip

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ObmeVia.confirmnip.ConfirmNipFragment
import ObmeVia.confirmnip.CreateNipFragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker
import mx.com.dradatro.bazdigitalmovil.R

class ChangeNipActivity : AppCompatActivity(), CreateNipFragment.NipEnteredListener {

    /**
     * Set from the IS_CARD_ACTIVATE extra in onCreate; it is passed on to ConfirmNipFragment and
     * gates both tracker events.
     */
    private var cardActivate: Boolean = false

    override fun onBackPressed() {
        supportFragmentManager.findFragmentById(R.id.root_layout)
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)

        // Only on first creation: after recreation the fragment manager restores the fragments
        // itself, and adding here again would stack a second CreateNipFragment.
        if (savedInstanceState == null) {
            // The launching intent must carry extras and a NUM_CARD string, or the !! operators
            // throw NullPointerException.
            cardActivate = intent.extras!!.getBoolean("IS_CARD_ACTIVATE", false)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                R.id.root_layout,
                CreateNipFragment.newInstance(intent.extras?.getString("NUM_CARD")!!),
                CreateNipFragment.TAG
            ).commit()
            if (cardActivate) {
                ActivateCardTracker(this).trackEvent(ActivateCardTracker.ActivateCardEvent.ON_TAG_1)
            }
        }
    }

    /**
     * Both values must be non-null or !! throws; addToBackStack lets Back pop the confirm step and
     * return to the create step.
     */
    override fun onNipEntered(nip: String?, card: String?) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_layout,
                ConfirmNipFragment.newInstance(nip!!, card!!, cardActivate),
                ConfirmNipFragment.tag
            )
            .addToBackStack(CreateNipFragment.TAG)
            .commit()
        if (cardActivate) {
            ActivateCardTracker(this).trackEvent(ActivateCardTracker.ActivateCardEvent.ON_TAG_2)
        }
    }
}
