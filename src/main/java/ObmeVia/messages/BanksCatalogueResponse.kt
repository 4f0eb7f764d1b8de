package ObmeVia.messages

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel

/**
 * The stored CoDi messages as the charge-messages screen shows them: the QR records read from the
 * database, the charge list and the QR list (with their date headers), the header text, and the
 * messages still pending at the server.
 */
class BanksCatalogueResponse(
    var qrMessages: List<CoDiQrMessagesModel> = emptyList(),
    var items: List<CoDiProcessingResultModel> = emptyList(),
    var qrItems: List<CoDiProcessingResultModel> = emptyList(),
    var pendingMessages: List<CoDiProcessingResultModel> = emptyList(),
    var header: String = ""
)
