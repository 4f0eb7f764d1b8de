/*
 * Hosts the cancel-portability flow in the single container root_layout. On first creation it
 * copies the launch extras into the arguments of CancelPortabilityFragment and shows that
 * fragment. When the fragment reports a successful cancellation, the activity swaps in a success
 * card on the back stack. Leaving the success card, by Back or by its continue button, ends the
 * activity with RESULT_OK, so the caller can tell the cancellation finished.
 */
package mx.com.dradatro.bancadigital.portability.presentation.cancelPortability

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityTracker
import mx.com.dradatro.bazdigitalmovil.R

class CancelPortabilityActivity:
    AppCompatActivity(), CancelPortabilityFragment.CancelPortabilityListener, SuccessCardFragment.ButtonListener {
    override fun onPortabilityCancelled(nameUser: String) {
        // The status bar colour is changed for the success card, and onCreate sets a different
        // colour for the form.
        CancelPortabilityAnalytics(this).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_13)
        Utils.setStatusBarColor( this, R.color.sds_color_separator, 0)
        val cancelPortabilityFragment = SuccessCardFragment.Factory
        val title = this.getString(R.string.paysheet_portability_cancel_success_title, nameUser)
        val detail = this.getString(R.string.paysheet_portability_cancel_success_subtitle)
        val successCardFragment = cancelPortabilityFragment.createBasic(title, detail, R.drawable.ic_card_report_success)
        // Because of addToBackStack, a plain Back would return to the form, so onBackPressed
        // handles the success card separately.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, successCardFragment, cancelPortabilityFragment.logTag)
            .addToBackStack(cancelPortabilityFragment.logTag)
            .commit()
    }

    /**
     * Only delegates to the inherited ButtonListener behaviour and adds nothing here.
     */
    override fun onExitClicked() {
        super.onExitClicked()
    }

    /**
     * This is the success card's continue action, and it reports RESULT_OK like Back does.
     */
    override fun onContinueClicked3() {
        CancelPortabilityAnalytics(this).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_14)
        setResult(RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        var validateBackStack = true
        // If the success card is shown, Back finishes with RESULT_OK instead of popping back to
        // the already cancelled form. Otherwise the default back handling runs.
        if( supportFragmentManager.findFragmentById(R.id.root_layout) is SuccessCardFragment){
            validateBackStack = false
            setResult(RESULT_OK)
            finish()
        }

        if (validateBackStack){
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets ScreenHelper refresh the theme after a configuration change, because this activity
        // handles the change itself instead of being recreated.
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)

        // When the state is restored, the fragment manager brings the existing fragment back.
        // Adding it again here would create a second copy.
        if (savedInstanceState == null) {
            Utils.setStatusBarColor(this, R.color.green_dropdown_open, 0)
            val cancelPortabilityFragment = CancelPortabilityFragment.newInstance()
            val TAG = CancelPortabilityFragment.getTagName()
            val intentArguments= Bundle().apply{
                // intent.extras!! throws if the activity was started without extras. Missing
                // string keys give null, IS_TAZ defaults to false and ACCOUNT_TYPE defaults to 0.
                putString("ACCOUNT_NAME", intent.extras!!.getString("ACCOUNT_NAME"))
                putString("NUM_ACCOUNT", intent.extras!!.getString("NUM_ACCOUNT"))
                putString("NUM_CARD", intent.extras!!.getString("NUM_CARD"))
                putBoolean("IS_TAZ", intent.extras!!.getBoolean("IS_TAZ"))
                putInt("ACCOUNT_TYPE", intent.extras!!.getInt("ACCOUNT_TYPE"))
                putString("NUM_CLABE", intent.extras!!.getString("NUM_CLABE"))
                putString("BANK_BEFORE", intent.extras!!.getString("BANK_BEFORE"))
                putString("CTA_BANK_BEFORE", intent.extras!!.getString("CTA_BANK_BEFORE"))
            }
            cancelPortabilityFragment.setArguments(intentArguments)
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, cancelPortabilityFragment, TAG)
                .commit()
        }
    }
}
