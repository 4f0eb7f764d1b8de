/*
 * Shows the public help screen with two entries, each opening a contact panel set up for that
 * topic. onCreate applies the theme, colors the status bar, logs a screen event, and wires the
 * close button and both entries. Each entry logs its own event and calls showHelpFragment. That
 * method packs the title, subtitle resource and four channel flags into arguments, then adds the
 * contact fragment over the whole content area on the back stack. On configuration changes the
 * theme is updated through the shared theme helper.
 */
package mx.com.dradatro.bancadigital.profile.help

import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import kotlinx.android.synthetic.main.activity_help_public.*

import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.profile.data.analytics.SimpleHelpTracker
import mx.com.dradatro.bazdigitalmovil.R

class HelpPublicActivity : AppCompatActivity() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.themeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.themeHelper.applyTheme(this)
        setContentView(R.layout.activity_help_public)
        Utils.setStatusBarColor(
            this,
            R.color.bluish_green_two,
            0
        )
        // Logs the screen view on every creation, so a recreated activity logs it again.
        val analytics = SimpleHelpTracker(this)
        analytics.trackHelpEvent(SimpleHelpTracker.SimpleHelpEvent.TAG_SCREEN)

        tv_title_bar.text = "Ayuda"
        tv_subtitle_bar.text = getString(R.string.subtitle_help_public)

        iv_close.setOnClickListener {
            finish()
        }

        // Report card help turns on only the call option.
        rl_report_card.setOnClickListener {
            val analytics = SimpleHelpTracker(this)
            analytics.trackHelpEvent(SimpleHelpTracker.SimpleHelpEvent.TAG_REPORT_CARD)

            val title = getString(R.string.title_help_public_report_card)
            showHelpFragment(
                title,
                R.string.subtitle_help_public_report_card,
                true,
                false,
                false,
                false
            )
        }

        // App help turns on call, email and WhatsApp, but not social networks.
        rl_help_app.setOnClickListener {
            val analytics = SimpleHelpTracker(this)
            analytics.trackHelpEvent(SimpleHelpTracker.SimpleHelpEvent.TAG_HELP_APP)

            val title = getString(R.string.title_help_public_app)
            showHelpFragment(
                title,
                R.string.subtitle_help_public_app,
                true,
                true,
                true,
                false
            )
        }
    }

    fun showHelpFragment(
        titleToolbar: String,
        idStringSubtitle: Int,
        showCallLa: Boolean,
        showSendEmail: Boolean,
        showWhatsapp: Boolean,
        showSocialNetworks: Boolean
    ) {
        // OptionsHelpActivity writes these same keys for ContactFragment, so a renamed key must
        // change in both places.
        val b = Bundle()
        b.putString("TITLE_TOOLBAR", titleToolbar)
        b.putInt("ID_STRING_SUBTITLE", idStringSubtitle)
        b.putBoolean("SHOW_CALL_LA", showCallLa)
        b.putBoolean("SHOW_SEND_EMAIL", showSendEmail)
        b.putBoolean("SHOW_WHATSAPP", showWhatsapp)
        b.putBoolean("SHOW_SOCIAL_NETWORKS", showSocialNetworks)

        val contactView = ContactFragment()
        contactView.arguments = b
        // Adding over android.R.id.content lays the fragment on top of the activity's views. The
        // back stack entry makes Back remove the fragment instead of closing the activity.
        supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, contactView)
            .setTransition(4097)
            .addToBackStack(ContactFragment.className)
            .commit()
    }
}
