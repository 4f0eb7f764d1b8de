/*
 * Shows a SuccessCardFragment built from intent extras and always ends with RESULT_OK, whether the
 * user taps continue or goes back. onCreate logs an afore event and sets up the fragment only on
 * first creation. onContinueClicked3, called by the fragment through ButtonListener, logs an event
 * chosen by the identifiedTagOrigin extra before finishing.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker as StatusAccountAforeTrackerImpl
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

class HideAccountActivity : AppCompatActivity(), SuccessCardFragment.ButtonListener {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.refreshTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragment and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // Extras must be present or this throws, and a missing origin reads as "" and logs
            // nothing.
            if (intent.extras!!.getString("identifiedTagOrigin", "") == "tagAfore") {
                StatusAccountAforeTrackerImpl(this).trackEvent(StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_8)
            }
            Utils.setStatusBarColor(this, R.color.sds_color_separator, 0)
            val logTag = SuccessCardFragment.Factory.logTag
            val title = intent.extras!!.getString("TITLE", "")
            val subtitle = intent.extras!!.getString("SUBTITLE", "")
            // Each extra falls back to a default, so no TITLEBTN gives "CONTINUAR" and no JSON
            // gives "exito.json".
            val idImage = intent.extras!!.getInt("IDIMAGE", R.drawable.ic_acerca_de_ti_exito)
            val titleBtn = intent.extras!!.getString("TITLEBTN", "CONTINUAR")
            val idUrlString = intent.extras!!.getString("JSON", "exito.json")
            val fragment = SuccessCardFragment.Factory.createWithAnimation(title, subtitle, idImage, titleBtn, idUrlString)

            // Only the key's presence counts, so a SHOW_IMAGE extra of false still sets true in
            // the fragment's arguments.
            if (intent.hasExtra("SHOW_IMAGE")) {
                fragment.requireArguments().putBoolean("SHOW_IMAGE", true)
            }

            supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, fragment, logTag)
                .addToBackStack(logTag)
                .commit()
        }
    }

    override fun onContinueClicked3() {
        if (intent.extras != null) {
            val hideType = intent.extras!!.getString("identifiedTagOrigin")
            // A null origin logs nothing, while any value other than "tagAfore", including "",
            // logs ON_CONFIGURATIONCARD_TAG_18 with the origin passed along.
            if(hideType != null){
                when(hideType){
                    "tagAfore" -> {
                        StatusAccountAforeTrackerImpl(this).trackEvent(StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_9)
                    }
                    else -> {
                        PhysicalCardConfigurationTrackerImpl(this).trackConfigurationCardEvent(PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_18, "", hideType)
                    }
                }

            }
        }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Back skips the fragment back stack and the tracking but still returns RESULT_OK like
     * continue, so callers cannot tell the two apart.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        finish()
    }
}
