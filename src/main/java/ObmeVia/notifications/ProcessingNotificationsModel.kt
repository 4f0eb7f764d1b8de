/*
 * Pairs a list of CoDi processing results with a list of stored session records, both replaceable
 * after construction.
 */
package ObmeVia.notifications

import ObmeVia.storage.SessionRecord
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel

data class ProcessingNotificationsModel(var notifications:List<CoDiProcessingResultModel>,
                                                            var rawNotifications:List<SessionRecord>)
