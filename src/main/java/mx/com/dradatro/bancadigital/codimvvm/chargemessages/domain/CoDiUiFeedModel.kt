package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel

/**
 * One entry of the charge-messages feed: a processed message as the list shows it, dated by the
 * message's notification date so it falls under the right date header.
 */
class CoDiUiFeedModel(val message: CoDiProcessingResultModel) {
    val date: Long get() = message.date
}
