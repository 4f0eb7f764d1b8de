package mx.com.dradatro.bancadigital.codi.codibase.logic

/**
 * Reads CoDi results for the codimvvm screens through [CoDiNotificationParser]: a processing
 * notice, a charge message's state from the server, and a stored QR message.
 */
class CoDiResultParser {

    /** The processing result in [encryptedString], read with the mask key source and the hot word. */
    fun parse(encryptedString: String, maskKeySrc: String, hotWord: String): CoDiProcessingResultModel =
        CoDiNotificationParser().parseProcessingResult(encryptedString, maskKeySrc, hotWord)

    /**
     * [chargeMessage] with the state the server gave for it ([data], one decrypted result): its
     * reference, QR text and record stay, the rest comes from the result.
     */
    fun parse(data: String, chargeMessage: CoDiProcessingResultModel): CoDiProcessingResultModel =
        CoDiNotificationParser().mergeResult(data, chargeMessage)

    /** The stored QR message [encStr] (record id [databaseId]) decrypted with the CoDi keys. */
    fun buildResult(databaseId: Long, hotWord: String, keySource: String, encStr: String): CoDiProcessingResultModel =
        CoDiNotificationParser().parseQrResult(databaseId, hotWord, keySource, encStr)
}
