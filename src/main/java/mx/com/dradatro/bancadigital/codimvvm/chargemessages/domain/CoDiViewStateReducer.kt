package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel

/**
 * Gives a list row its next view state: a new instance of the message (so the list sees a changed
 * row) shown as a message row, not as a date header.
 */
class CoDiViewStateReducer {

    fun reduce(item: CoDiProcessingResultModel): CoDiProcessingResultModel =
        item.copy(o = false).also { it.applicationReference = item.applicationReference }
}
