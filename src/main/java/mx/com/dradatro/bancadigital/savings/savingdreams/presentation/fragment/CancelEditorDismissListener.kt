/*
 * Records TAG_Retiro_14 with SavingsDreamsActivity.flowId as origin and dismisses the dialog.
 * WithdrawalDreamFragment uses it as the cancel action of the full-withdrawal warning reached from
 * the keyboard's Next action. It holds no state, so one instance serves every dialog.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import android.content.DialogInterface

import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.SavingDreamsTracker
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDreamARC
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TypeOperation

internal object CancelEditorDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        SavingDreamsTracker().trackAlcanciaEvent(
            TrackDreamARC.TAG_Retiro_14,
            typeOperation = TypeOperation.GENERAL_AL,
            origin = SavingsDreamsActivity.flowId
        )
        dialog.dismiss()
    }
}
