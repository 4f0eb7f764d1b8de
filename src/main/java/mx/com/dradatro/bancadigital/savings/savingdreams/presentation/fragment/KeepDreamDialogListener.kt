/*
 * Accept handler for the informational dialog that WithdrawalDreamFragment shows as soon as its
 * view is inflated: it records TAG_Retiro_11 with SavingsDreamsActivity.flowId as origin, then
 * dismisses the dialog and leaves the user on the withdrawal screen.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import android.content.DialogInterface

import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.SavingDreamsTracker
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDreamARC
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TypeOperation

internal object KeepDreamDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        SavingDreamsTracker().trackAlcanciaEvent(
            TrackDreamARC.TAG_Retiro_11,
            typeOperation = TypeOperation.GENERAL_AL,
            origin = SavingsDreamsActivity.flowId
        )
        dialog.dismiss()
    }
}
