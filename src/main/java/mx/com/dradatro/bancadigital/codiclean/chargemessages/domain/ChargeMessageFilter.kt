/*
 * Splits processing results into three views by a type code: non-QR results with an error code
 * other than -1, non-QR results with -1, and QR results.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel

class ChargeMessageFilter {

    fun filterResults(list: List<CoDiProcessingResultModel>, type: Int): List<CoDiProcessingResultModel> {
        // Any type outside 1..3 yields an empty list rather than an error.
        return when (type) {
            1 -> list.filter { !it.isQr && it.errorCode != -1 }
            2 -> list.filter { !it.isQr && it.errorCode == -1 }
            3 -> list.filter { it.isQr }
            else -> emptyList()
        }
    }
}
