package mx.com.dradatro.bancadigital.codi.codibase.logic

/**
 * Reads CoDi results for the codimvvm screens through [CoDiNotificationParser]: a processing
 * notice, and a stored QR message.
 */
class CoDiResultParser {

    /** The processing result in [encryptedString], read with the mask key source and the hot word. */
    fun parse(encryptedString: String, maskKeySrc: String, hotWord: String): CoDiProcessingResultModel =
        CoDiNotificationParser().parseProcessingResult(encryptedString, maskKeySrc, hotWord)

    /** The stored QR message [encStr] (record id [databaseId]) decrypted with the CoDi keys. */
    fun buildResult(databaseId: Long, hotWord: String, keySource: String, encStr: String): CoDiProcessingResultModel =
        CoDiNotificationParser().parseQrResult(databaseId, hotWord, keySource, encStr)
}
