/*
 * Sorts processing results newest first: timestamps are compared in reverse, so larger values come
 * ahead.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel

internal class MessageOrderComparator : Comparator<CoDiProcessingResultModel> {
    override fun compare(o1: CoDiProcessingResultModel, o2: CoDiProcessingResultModel): Int {
        return compareValues(o2.timestamp, o1.timestamp)
    }
}
