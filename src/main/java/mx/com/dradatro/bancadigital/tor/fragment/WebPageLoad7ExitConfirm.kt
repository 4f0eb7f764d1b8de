/*
 * Accept callback for the exit dialog, reaching the fragment through the click listener that
 * created it.
 */
package mx.com.dradatro.bancadigital.tor.fragment

import android.content.DialogInterface
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker

// Tracks the exit, closes the dialog and leaves the activity
internal class WebPageLoad7ExitConfirm(private val listener : WebPageLoad7Click) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        // Sends tag 51 with "si" or "no" from isTorEnabled() and the fragment's current torStatus.
        listener.fragment.tracker.trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_51,
                "",
                if (listener.fragment.isTorEnabled()) "si" else "no",
                "",
                "",
                "",
                "",
                listener.fragment.torStatus)
        // Dismissed before finish() so the dialog is not left attached to an ending activity.
        dialogInterface.dismiss()
        listener.fragment.requireActivity().finish()
    }
}
