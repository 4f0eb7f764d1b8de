package mx.com.dradatro.bancadigital.codi.codibase.logic

/**
 * The pieces of the CoDi requests under the names the MVVM screens use; each is
 * [CoDiMessageBuilder]'s.
 */
class CoDiRequestBuilder {

    private val messageBuilder = CoDiMessageBuilder()

    /** [value] left-padded with zeros to [size] characters: ("7", 3) gives "007". */
    fun padLeft(value: String, size: Int): String = messageBuilder.padWithZeros(value, size)

    /** Same as [padLeft], for the values the signatures take. */
    fun hash(value: String, size: Int): String = messageBuilder.padWithZeros(value, size)

    /** Same as [padLeft], for the request fields of fixed width. */
    fun buildRequest(value: String, size: Int): String = messageBuilder.padWithZeros(value, size)

    /** The text of a CoDi processing status code ("e"). */
    fun statusDescription(code: Int): String = messageBuilder.describeCode(code)

    /** A charge message as the JSON its QR record stores. */
    fun serialize(message: CoDiProcessingResultModel): String = messageBuilder.buildResultJson(message)

    /** The payment JSON of a pushed charge (its QR data with alias, check digit and user name). */
    fun buildPushPaymentJson(
        extractedQrModel: CoDiExtractedQrModel,
        alias: String,
        checkDigit: String,
        userName: String
    ): String = messageBuilder.buildQrPaymentJson(extractedQrModel, alias, checkDigit, userName)

    /**
     * The device's key source from the registration code, the phone and the hardware id (a
     * SHA-512 chain); null on error.
     */
    fun deriveKeySource(code: String, phone: String, hardwareId: String): ByteArray? =
        messageBuilder.buildHashBytes(code, phone, hardwareId)

    /** The masked key the record keeps: the SHA-512 of [hotWord] xor-ed with [keySource]. */
    fun encryptPhone(hotWord: String, keySource: ByteArray): String =
        messageBuilder.decryptWithKey(hotWord, keySource)
}
