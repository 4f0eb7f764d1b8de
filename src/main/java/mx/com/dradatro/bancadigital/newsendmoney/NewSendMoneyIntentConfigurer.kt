/*
 * Writes a fixed set of extras and intent flags onto a given Intent. Built once with all values,
 * it can be passed anywhere an (Intent) -> Unit is expected, because invoke just forwards to
 * configureIntent.
 */
package mx.com.dradatro.bancadigital.newsendmoney

import android.content.Intent
import mx.com.dradatro.bancadigital.common.util.TypeFlagIntent

internal class NewSendMoneyIntentConfigurer(
    private val needLogin : Boolean,
    private val isWidget : Boolean,
    private val titleToolbar : String,
    private val subtitleToolbar : String,
    private val titleLastStep : String,
    private val titleActualStep : String,
    private val destBtnResume : String,
    private val colorSB : Int,
    private val colorTB : Int,
    private val colorPB : Int,
    private val isShowRadarComponent : Boolean,
    private val valueDeepLink : String,
    private val isSappAnchoring : Boolean,
    private val flags : TypeFlagIntent
) : (Intent) -> Unit {
    fun configureIntent(target: Intent){
        target.apply {
            // Each putExtra overwrites any existing extra with the same key.
            putExtra("needLogin", needLogin)
            // Unlike the other keys, this one carries a package prefix, so the receiving side must
            // read it with the full string.
            putExtra("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET", isWidget)
            putExtra("TITLE_TOOLBAR", titleToolbar)
            putExtra("SUBTITLE_TOOLBAR", subtitleToolbar)
            putExtra("TITLE_LAST_STEP", titleLastStep)
            putExtra("TITLE_ACTUAL_STEP", titleActualStep)
            putExtra("DESC_BTN_RESUME", destBtnResume)
            putExtra("COLOR_SB", colorSB)
            putExtra("COLOR_TB", colorTB)
            putExtra("COLOR_PB", colorPB)
            putExtra("KEY_PARAMS_IS_SHOW_RADAR_COMPONENT", isShowRadarComponent)
            putExtra("KEY_PARAM_VALUE_DEEPLINK", valueDeepLink)
            putExtra("KEY_PARAM_IS_SAPP_ANCHORING", isSappAnchoring)
            // addFlags ORs flags.id into any flags the Intent already has rather than replacing
            // them.
            addFlags(this@NewSendMoneyIntentConfigurer.flags.id)
        }
    }

    override fun invoke(p1: Intent) {
        configureIntent(p1)
    }

}
