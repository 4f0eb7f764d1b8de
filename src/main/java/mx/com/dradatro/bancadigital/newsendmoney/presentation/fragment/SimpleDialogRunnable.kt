/*
 * Shows a non-cancelable simple dialog with the given message on the fragment. Its positive action
 * always returns the fragment to step 0. When shouldAnimate is set, it also sends an analytics
 * event for tag 30. When isSuccess is set, it closes the whole flow on the hosting activity.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.AppsFlyerNewSendMoneyTracker
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.NewSendMoneyTracker
import mx.com.dradatro.bancadigital.utils.extensions.closeFlowCompletely

/**
 * Runnable que muestra un diálogo simple con el mensaje indicado.
 */
internal class SimpleDialogRunnable(
    private val fragment: NewMoneyTransfersFragment,
    private val message: String,
    private val shouldAnimate: Boolean,
    private val isSuccess: Boolean
) : Runnable {

    override fun run() {
        // With cancelable = false, dismissing the dialog by back or an outside touch is turned
        // off, leaving the positive action as its exit.
        fragment.showSimpleDialog(
            message = message,
            listenerPositive = { _, _ ->
                fragment.showStep(0)
                if (shouldAnimate) {
                    // The event fires only when shouldAnimate is true, and after the fragment has
                    // already returned to step 0.
                    AppsFlyerNewSendMoneyTracker(fragment.requireContext())
                        .trackStepEvent(
                            NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_30,
                            "envios_dinero", "transaccion"
                        )
                }
                if (isSuccess) {
                    // Only a successful result closes the activity's flow; otherwise the user
                    // stays on step 0.
                    fragment.requireActivity().closeFlowCompletely()
                }
            },
            cancelable = false
        )
    }
}
