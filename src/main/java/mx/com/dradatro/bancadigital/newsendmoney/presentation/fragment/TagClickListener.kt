/*
 * Handles a click on a tag button: it logs the tag-28 send-money analytics event and then asks the
 * fragment to run its proximity check.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import android.view.View
import com.google.android.material.button.MaterialButton
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.AppsFlyerNewSendMoneyTracker
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.NewSendMoneyTracker

internal class TagClickListener(
    private val button: MaterialButton,
    private val fragment: NewMoneyTransfersFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The tracker uses the button's context rather than the fragment's.
        AppsFlyerNewSendMoneyTracker(button.context)
            .trackStepEvent(
                NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_28,
                "envios_dinero", "transaccion"
            )
        // The proximity check starts only after the event is logged.
        fragment.checkProximityFromFragment()
    }
}
