package ObmeVia.data

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel

/**
 * What the QR messages screen shows in one go, as the charge-messages use case assembles it: the
 * charge messages already known ([previousMessages]), the banks' catalogue that names the banks of
 * each message ([todayMessages]), the whole list under its date headers ([movementsList]: stored
 * QR records, charge messages and feed entries), the QR records that could not be read
 * ([errorsMessages]) and whether the CoDi record lets the customer send charges ([canSend]).
 */
class QrMessagesData(
    val previousMessages: List<CoDiProcessingResultModel>,
    val todayMessages: List<BankCatalogEntry>,
    val movementsList: List<Any>,
    val errorsMessages: List<CoDiQrMessagesModel>,
    val canSend: Boolean
)
