/*
 * Sorts processing results with the largest date first, and throws ClassCastException for any
 * element that is not a CoDiProcessingResultModel.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel

class ResultDateComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Descending order: the second argument is compared first
        return compareValues(
            (b as CoDiProcessingResultModel).date,
            (a as CoDiProcessingResultModel).date
        )
    }
}
