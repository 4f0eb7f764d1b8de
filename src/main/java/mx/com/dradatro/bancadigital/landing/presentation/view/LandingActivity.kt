package mx.com.dradatro.bancadigital.landing.presentation.view

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.signup.presentation.ActivityOnBoardingPage

/**
 * The launcher. The first time the app opens it shows the onboarding pager, which marks
 * "FIRST_OPEN" and continues to the welcome screen, and from there to login; afterwards it opens
 * login directly. Extras and data (push and deep-link openings) are passed on to login.
 */
class LandingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firstOpenDone = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("FIRST_OPEN", false)
        val next = if (firstOpenDone) {
            Intent(this, LoginActivity::class.java).apply {
                intent.extras?.let { putExtras(it) }
                data = intent.data
                action = intent.action
            }
        } else {
            Intent(this, ActivityOnBoardingPage::class.java)
        }
        startActivity(next)
        finish()
    }
}
