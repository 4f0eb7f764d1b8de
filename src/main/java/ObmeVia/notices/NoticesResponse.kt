package ObmeVia.notices

import ObmeVia.storage.SessionRecord
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2

/**
 * One load of the postponed CoDi payment notices: the notices as the list shows them, the stored
 * records they were read from, the CoDi record they were read with, and the notice shown in the
 * detail.
 */
data class NoticesResponse(
    val notices: List<CoDiPayNotificationModel> = emptyList(),
    val notificationRecords: List<SessionRecord> = emptyList(),
    val localData: CoDiDataLocalModel2 = CoDiDataLocalModel2(),
    val detail: CoDiPayNotificationModel = CoDiPayNotificationModel()
) {
    /** A list load under the codimvvm collector's names: no notice is shown in detail yet. */
    constructor(
        notices: List<CoDiPayNotificationModel>,
        noticesRecords: List<SessionRecord>,
        localData: CoDiDataLocalModel2
    ) : this(notices, noticesRecords, localData, CoDiPayNotificationModel())
}
