/*
 * Hosts PollAdviserFragment: onCreate copies the "URLEncuesta" extra from the launching intent
 * into the fragment's arguments and places the fragment in root_layout, while back presses and
 * onStop can both end the activity.
 */
package mx.com.dradatro.bancadigital.poll.polladviser

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.poll.polladviser.view.PollAdviserFragment
import mx.com.dradatro.bazdigitalmovil.R

class PollAdviserActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)

        val fragment = PollAdviserFragment()

        val bundle = Bundle()
        // A missing extra is stored as null, and the fragment reads it back under the same key.
        bundle.putString("URLEncuesta", this.intent.extras?.getString("URLEncuesta"))
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, PollAdviserFragment.tag)
            .commit()
    }

    override fun onBackPressed() {
        val myFragment =
            supportFragmentManager.findFragmentById(R.id.root_layout) as? PollAdviserFragment
        // With the poll fragment present, back closes the whole activity instead of popping
        // fragments.
        if (myFragment != null)
            finish()
        else
            super.onBackPressed()
    }

    /**
     * Finishing here means leaving the screen closes the poll instead of letting it resume later.
     */
    override fun onStop() {
        super.onStop()

        finish()
    }
}
