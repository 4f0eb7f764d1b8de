/*
 * Shared click handler for dialog buttons: it logs the TAG_Abono_11 tracking event under the
 * current flow id, then dismisses the dialog.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import android.content.DialogInterface
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.SavingDreamsTracker
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDreamARC
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TypeOperation

object DismissDialogListener: DialogInterface.OnClickListener {

    /**
     * The which argument is ignored, so every button routed here acts the same way.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Tracking
        SavingDreamsTracker().trackAlcanciaAbonoRetCanEvent(
            TrackDreamARC.TAG_Abono_11,
            null,
            null,
            TypeOperation.GENERAL_AL,
            SavingsDreamsActivity.flowId
        )
        dialog.dismiss()
    }

}
