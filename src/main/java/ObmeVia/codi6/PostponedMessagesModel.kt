/*
 * An immutable bundle of CoDi pay notifications, raw SessionRecords and a CoDiDataLocalModel2.
 * coDiDataModel is the only argument without a default.
 */
package ObmeVia.codi6

import ObmeVia.storage.SessionRecord

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2

data class PostponedMessagesModel(
    val payNotificationsModel: List<CoDiPayNotificationModel> = emptyList(),
    val rawPostponedList: List<SessionRecord> = emptyList(),
    val coDiDataModel: CoDiDataLocalModel2,
    val detailModel: CoDiPayNotificationModel = CoDiPayNotificationModel()
) {
    /**
     * Returns the very same list as payNotificationsModel.
     */
    val payNotifications: List<CoDiPayNotificationModel> get() = payNotificationsModel
}
