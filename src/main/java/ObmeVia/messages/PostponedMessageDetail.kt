package ObmeVia.messages

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2

/**
 * One postponed CoDi notice loaded in detail: the CoDi record it was read with and the notice.
 */
data class PostponedMessageDetail(
    val codiLocalData: CoDiDataLocalModel2,
    val model: CoDiPayNotificationModel
)
