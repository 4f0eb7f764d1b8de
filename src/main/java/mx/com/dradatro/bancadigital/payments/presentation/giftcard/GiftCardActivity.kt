/*
 * Hosts the gift card web screen. When launched with the isMessage extra set, it passes the INFO
 * string array to that fragment as arguments and shows it in root_layout. Pressing Back on that
 * fragment finishes the activity with RESULT_OK.
 */
package mx.com.dradatro.bancadigital.payments.presentation.giftcard

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit

import ObmeVia.tv.GiftCardWebFragment as TicketGigftCards
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bazdigitalmovil.R

class GiftCardActivity : AppCompatActivity() {

    /**
     * Set from the isMessage extra in onCreate; it decides whether a fragment is shown at startup.
     */
    private var hasMessage = false

    /**
     * Replaces the content of root_layout and records the transaction on the back stack under tag.
     */
    fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.commit {
            replace(R.id.root_layout, fragment, tag)
            addToBackStack(tag)
        }
    }

    /**
     * When the gift card web fragment is on top, the activity finishes with RESULT_OK instead of
     * popping the back stack. Any other state gets the default Back handling.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        if (fragment is TicketGigftCards){
            setResult(Activity.RESULT_OK)
            finish()
        }else
            super.onBackPressed()

    }

    /**
     * Reapplies the theme after a configuration change that the activity handles itself.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        hasMessage = intent!!.getBooleanExtra("isMessage", false)
        // Without the flag, the layout is shown with no fragment in root_layout.
        if (hasMessage){
            val bundle = Bundle()
            bundle.putStringArray("INFO", intent!!.getStringArrayExtra("INFO"))
            TicketGigftCards.create().apply {
                setArguments(bundle)
            }.run {
                showFragment(this,TicketGigftCards.TAG)
            }
        }
    }
}
