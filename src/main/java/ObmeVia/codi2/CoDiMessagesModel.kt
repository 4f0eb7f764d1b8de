/*
 * Value holder for the CoDi lists (buyer pending, QR, seller, charge and QR messages) plus an
 * alias. Every field defaults to empty, so instances can be built from only the known parts or
 * changed one field at a time with copy().
 */
package ObmeVia.codi2

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel

data class CoDiMessagesModel(
    val buyerPendingList: List<CoDiProcessingResultModel> = listOf(),
    val qrList: List<CoDiProcessingResultModel> = listOf(),
    val sellerList: List<CoDiProcessingResultModel> = listOf(),
    val chargeList: List<CoDiProcessingResultModel> = listOf(),
    val codiMessagesList: List<CoDiQrMessagesModel> = listOf(),
    val alias: String = ""
)
