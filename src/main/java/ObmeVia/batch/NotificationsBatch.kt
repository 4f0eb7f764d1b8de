package ObmeVia.batch

import ObmeVia.storage.SessionRecord
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel

/**
 * One load of the CoDi processing notifications: the results as the list shows them ([results])
 * and the stored records they were read from ([records]), kept together so a removed result can be
 * stored again from its record.
 */
data class NotificationsBatch(
    val results: List<CoDiProcessingResultModel> = emptyList(),
    val records: List<SessionRecord> = emptyList()
)
