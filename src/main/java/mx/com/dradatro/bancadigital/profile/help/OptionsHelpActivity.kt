/*
 * Shows the signed-in help menu, a list of every ClsOptionsHelp entry, and routes each tap to a
 * screen. onCreate restyles the shared terms layout, logs a settings event and binds the list. A
 * tap is ignored while any fragment is attached; otherwise it is handled after a delay, where the
 * fragment check runs again. Each option logs an analytics event and either starts another
 * activity or adds a fragment over the whole content area on the back stack. Those added fragments
 * are what the attached-fragment checks count, so the list stays blocked until Back removes them.
 */
package mx.com.dradatro.bancadigital.profile.help

import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.activity_terms.*

import mx.com.dradatro.bancadigital.atms.presentation.view.AtmActivity
import mx.com.dradatro.bancadigital.cancel.CancelAppActivity
import mx.com.dradatro.bancadigital.clarificationshistorical.data.analytics.ClarificationHistoricalAnalyticsTracker
import mx.com.dradatro.bancadigital.clarificationshistorical.data.analytics.ClarificationHistoricalTracker
import mx.com.dradatro.bancadigital.clarificationshistorical.presentation.activity.ClarificationHistoricalActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.CancelCardXHelpFragment
import mx.com.dradatro.bancadigital.login.presentation.view.BazBootFragment
import mx.com.dradatro.bancadigital.profile.adviser.AdviserActivity
import mx.com.dradatro.bancadigital.settings.analitics.SettingsEventTracker
import mx.com.dradatro.bancadigital.settings.analitics.SettingsTracker
import mx.com.dradatro.bancadigital.settings.presentation.view.KnowTheAppFragment
import mx.com.dradatro.bancadigital.settings.presentation.view.VouchersFragment
import mx.com.dradatro.bazdigitalmovil.R

class OptionsHelpActivity : AppCompatActivity() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.themeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.themeHelper.applyTheme(this)
        // The layout belongs to the terms screen. The lines after it hide its subtitle and info
        // button and set the title, colors and back icon for help.
        setContentView(R.layout.activity_terms)

        Utils.setStatusBarColor(
            this,
            R.color.bluish_green_two,
            0
        )
        tv_subtitle.visibility = View.GONE
        btn_info.background.setColorFilter(
            ContextCompat.getColor(applicationContext, R.color.white_transparent),
            PorterDuff.Mode.SRC_IN
        )
        tv_title.setTextColor(ContextCompat.getColor(applicationContext, R.color.sds_color_background3))
        tv_title.text = "Ayuda"
        iv_back.setImageResource(R.drawable.ic_back_light_icon)
        btn_info.visibility = View.GONE
        SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG23);

        // values() returns the entries in declaration order, so the list follows the order written
        // in ClsOptionsHelp. The click position indexes that same list.
        list_terms.adapter = OptionsHelpAdapter(
            this,
            listOf(*ClsOptionsHelp.values())
        )
        list_terms.setOnItemClickListener { _, _, position, _ ->
            // Ignore taps while a fragment is already shown on top
            if (supportFragmentManager.fragments.size > 0) return@setOnItemClickListener
            // The item is read inside the delayed block, and the fragment check is repeated there
            // because taps queued before it runs all pass the first check.
            Utils.runAfterDelay(this) {
                // Applies commits still queued from an earlier delayed block so their fragments
                // are counted. With two quick taps, both pass the first check. The first block
                // commits a fragment; here the second block applies it, sees one fragment and
                // returns.
                supportFragmentManager.executePendingTransactions()
                if (supportFragmentManager.fragments.size > 0) return@runAfterDelay
                // The cast relies on OptionsHelpAdapter returning the ClsOptionsHelp at that
                // position.
                val itemOption = list_terms.adapter.getItem(position) as ClsOptionsHelp
                when (itemOption) {
                    // Card cancellation help opens as a fragment over this screen, which blocks
                    // further taps on the list.
                    ClsOptionsHelp.PROFILE_HELP_OPTION_TWO -> {
                        SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG25)
                        supportFragmentManager
                            .beginTransaction()
                            .add(android.R.id.content, CancelCardXHelpFragment())
                            .setTransition(4097)
                            .addToBackStack(CancelCardXHelpFragment.backStackName())
                            .commit()
                    }
                    // The bot fragment uses a literal back stack name rather than one taken from
                    // its class.
                    ClsOptionsHelp.PROFILE_HELP_OPTION_ONE -> {
                        SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG24)
                        supportFragmentManager
                            .beginTransaction()
                            .add(android.R.id.content, BazBootFragment())
                            .setTransition(4097)
                            .addToBackStack("FragmentBazBoot")
                            .commit()
                    }

                    // Opens the ATM screen as a separate activity. Because no fragment is added,
                    // the list accepts taps again on return.
                    ClsOptionsHelp.PROFILE_HELP_OPTION_THREE -> {
                        val intent = Intent(this, AtmActivity::class.java)
                        startActivity(intent)
                        SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG29);
                    }
                    ClsOptionsHelp.PROFILE_HELP_OPTION_FIVE -> {

                        SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG30);

                        // Uses the same argument keys as HelpPublicActivity.showHelpFragment. Here
                        // all four contact channels are on, and the private help title is paired
                        // with the public app subtitle.
                        val b = Bundle()
                        b.putString("TITLE_TOOLBAR", getString(R.string.title_help_private))
                        b.putInt("ID_STRING_SUBTITLE", R.string.subtitle_help_public_app)
                        b.putBoolean("SHOW_CALL_LA", true)
                        b.putBoolean("SHOW_SEND_EMAIL", true)
                        b.putBoolean("SHOW_WHATSAPP", true)
                        b.putBoolean("SHOW_SOCIAL_NETWORKS", true)

                        val contactView = ContactFragment()
                        contactView.arguments = b
                        supportFragmentManager
                            .beginTransaction()
                            .add(android.R.id.content, contactView)
                            .setTransition(4097)
                            .addToBackStack(ContactFragment.backStackName())
                            .commit()
                    }

                    // Opens the adviser screen as its own activity, so the list is not blocked
                    // afterwards.
                    ClsOptionsHelp.PROFILE_HELP_OPTION_SIX -> {
                        SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG28);
                        val intentAdviser =
                            Intent(this, AdviserActivity::class.java)
                        startActivity(intentAdviser)
                    }

                    // Opens the app cancellation screen after logging the event.
                    ClsOptionsHelp.PROFILE_HELP_OPTION_SEVEN -> {
                        SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG31);
                        val intentCancelApp =
                            Intent(this, CancelAppActivity::class.java)
                        startActivity(intentCancelApp)
                    }

                    // This option logs through the clarification tracker instead of the settings
                    // tracker. The same origin value "1" is sent to analytics and passed as the
                    // ORIGIN extra.
                    ClsOptionsHelp.PROFILE_HELP_OPTION_EIGHT -> {
                        val analytics = ClarificationHistoricalAnalyticsTracker(this)
                        analytics.trackerClarificationHistoricalEvent(
                            ClarificationHistoricalTracker.ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_11,
                            "1"
                        )
                        val intent = Intent(this, ClarificationHistoricalActivity::class.java)
                 intent.putExtra("ORIGIN","1")
                        startActivity(intent)
                    }

                    // Vouchers and the know-the-app screen are added as fragments, so both also
                    // block the list until they are removed.
                    ClsOptionsHelp.PROFILE_HELP_OPTION_NINE -> {
                        SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG26);
                        supportFragmentManager
                            .beginTransaction()
                            .add(android.R.id.content, VouchersFragment.newInstance())
                            .setTransition(4097)
                            .addToBackStack("VouchersFragment")
                            .commit()
                    }

                    ClsOptionsHelp.PROFILE_HELP_OPTION_TEN -> {
                        SettingsEventTracker(this).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG27);
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.add(android.R.id.content, KnowTheAppFragment.newInstance())
                            .setTransition(4097)
                            .addToBackStack(KnowTheAppFragment.backStackName())
                            .commit()
                    }

                    else -> {}
                }
            }
        }
        // The toolbar back arrow closes this activity.
        iv_back.setOnClickListener { finish() }
    }
}
