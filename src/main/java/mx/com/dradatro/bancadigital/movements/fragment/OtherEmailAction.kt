/*
 * Starts the switch to a different email address. It logs an AFORE or general statement analytics
 * event depending on account type, slides the send-email panel down, and schedules
 * EmailDialogUpdater to refill and reshow the panel.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.os.Handler
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref
import ObmeVia.animation.SlideAnimator
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker as StatusAccountAforeAnalyticsTracker
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker as StatusAccountAnalyticsTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker

internal class OtherEmailAction(
    private val fragment: MovementsFragmentV2,
    private val emailOption: Ref.IntRef,
    private val showPaperless: Boolean
) : Function0<Unit> {
    override fun invoke() {
        if (fragment.accountType == TypeAccount.ACCOUNTS_AFORE.value) {
            fragment.requireContext().let {
                StatusAccountAforeAnalyticsTracker(it)
                    .trackEvent(StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_5)
            }
        } else {
            fragment.requireContext().let {
                StatusAccountAnalyticsTracker(it)
                    .trackStatusEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_3)
            }
        }

        // Handler() binds to the calling thread's looper, so the updater runs on that thread 350
        // ms later, after the slide-down has started. The panel therefore hides before it is
        // reconfigured and slid back up. showPaperless is passed by value and fixed at this
        // moment.
        Handler().postDelayed(EmailDialogUpdater(fragment, emailOption, showPaperless), 350)

        SlideAnimator.slideDownAndHide(
            fragment.getViewById(ViewIds.ll_send_email_panel) as LinearLayout?,
            fragment.context
        )
    }
}
