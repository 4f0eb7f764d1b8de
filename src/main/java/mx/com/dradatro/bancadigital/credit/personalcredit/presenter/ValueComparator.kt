/*
 * Singleton Comparator that orders StatusResponse values by ascending statusCode.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.presenter

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.StatusResponse

internal object ValueComparator : Comparator<StatusResponse> {
    override fun compare(s1: StatusResponse, s2: StatusResponse): Int {
        // Equal statusCodes give zero, leaving the order of that pair to the sort that uses this
        // comparator.
        return s1.statusCode.compareTo(s2.statusCode)
    }
}
