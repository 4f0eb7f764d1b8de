/*
 * Turns CoDi notification, QR and processing-result JSON strings into model objects. It usually
 * pulls an id and a ciphertext out of nested JSON, decrypts them through CodiCrypto, then reads
 * short keys from the decrypted JSON and from JSON text nested inside it. Nested objects are read
 * back as text with toString, so the helpers getOptionalString, getNestedValue and getDeepValue
 * parse again at each level. Most lookups use get after a non-null assertion, so a missing key or
 * unparseable text throws; only keys checked with has or isNull are optional. enrichQrModel reads
 * messageId, serialNumber and encryption that parseQrCode fills, so parseQrCode must run first.
 */
package mx.com.dradatro.bancadigital.codi.codibase.logic

import org.json.JSONException
import org.json.JSONObject

class CoDiNotificationParser {

    /**
     * Catches every Throwable, including JSONException from malformed text, and returns null;
     * callers mostly follow with !!, so bad input usually surfaces as a NullPointerException at
     * the caller.
     */
    private fun parseJson(s: String): JSONObject? = try { JSONObject(s) } catch (e: Throwable) { null }

    /**
     * Reads notifData.mcDev, takes its id and mcCif, and decrypts mcCif with the mask key source
     * and hot word. It then returns the "cb" of the object held under "v" in the decrypted JSON.
     * If mcDev is missing, getOptionalString yields "", and the next lookup throws because "" is
     * not a JSON object.
     */
    fun extractCallback(notifData: String, hotWord: String, maskKeySrc: String): String {
        val notif = getOptionalString(notifData, "mcDev")
        val id = getOptionalString(notif, "id")
        val mcCif = getOptionalString(notif, "mcCif")
        val decryptedData = CodiCrypto().decryptMaskedId(mcCif, maskKeySrc, hotWord, id)
        val infoCif = getOptionalString(decryptedData, "v")
        val gson = parseJson(infoCif)
        return gson!!.get("cb").toString()
    }

    /**
     * By default id and mc come from info.infoCif, three JSON levels deep. With splitComma the
     * input is read as "id,mc" instead, so "A1,B2" gives id "A1" and mc "B2". getDeepValue still
     * runs first in that mode, so the input must also parse as that nested JSON.
     */
    fun parseProcessingResult(encryptedString: String = "", maskKeySrc: String, hotWord: String, splitComma: Boolean = false): CoDiProcessingResultModel {
        var id = getDeepValue(encryptedString, "info", "infoCif", "id")
        var mc = getDeepValue(encryptedString, "info", "infoCif", "mc")
        if (splitComma) {
            id = encryptedString.substringBefore(",")
            mc = encryptedString.substringAfter(",")
        }
        // mc is the ciphertext and id is passed alongside it; the decrypted text must be a JSON
        // object or the !! below throws.
        val decryptedData = CodiCrypto().decryptMaskedId(mc, maskKeySrc, hotWord, id)
        val gson = parseJson(decryptedData)
        // 1st
        val model = CoDiProcessingResultModel()
        model.transactionId = gson!!.get("id").toString()
        model.amount = gson.get("mt").toString().toDouble()
        if (gson.has("cr")) {
            model.cardReference = gson.get("cr").toString()
        }
        if (gson.has("cc")) {
            model.cardCode = gson.get("cc").toString()
        }
        model.historyStart = gson.get("hs").toString().toLong()
        model.historyPosition = gson.get("hp").toString().toLong()
        model.errorCode = gson.get("e").toString().toInt()
        // 2nd
        var cif = gson.get("c").toString()
        // Round-trips "c" through a parse. If it is not valid JSON, parseJson gives null, Kotlin's
        // toString turns that into the text "null", and the !! on the next parse throws.
        cif = parseJson(cif).toString()
        val gson2 = parseJson(cif)
        model.bankName = gson2!!.get("nb").toString()
        model.cicIndex = gson2.get("ci").toString().toInt()
        model.bankCode = gson2.get("cb").toString()
        model.checkDigitCode = gson2.get("dv").toString()
        model.cardName = gson2.get("nc").toString()
        // 3rd
        var infoCif2 = gson.get("v").toString()
        infoCif2 = parseJson(infoCif2).toString()
        val gson3 = parseJson(infoCif2)
        model.secondBankName = gson3!!.get("nb").toString()
        model.civIndex = gson3.get("ci").toString().toInt()
        model.cbvValue = gson3.get("cb").toString()
        model.dvvValue = gson3.get("dv").toString()
        model.ncvValue = gson3.get("nc").toString()
        return model
    }

    /**
     * Returns "" when the key is missing or holds JSON null, since isNull covers both; otherwise
     * returns the value as text, with nested objects as their JSON text. The input itself must
     * parse, or the !! throws.
     */
    fun getOptionalString(stringJson: String, parameter: String): String {
        val isNull = parseJson(stringJson)!!.isNull(parameter)
        return if (!isNull) parseJson(stringJson)!!.get(parameter).toString() else ""
    }

    /**
     * Walks three levels, each value being a JSON object or JSON text. For
     * {"info":{"infoCif":{"id":"7"}}} with info, infoCif and id it returns "7". A missing key at
     * any level throws JSONException from get.
     */
    @Throws(JSONException::class)
    fun getDeepValue(stringJson: String, parameter1: String, parameter2: String, parameter3: String): String {
        val gson1 = parseJson(stringJson)
        val info = gson1!!.get(parameter1).toString()
        val gson2 = parseJson(info)
        val infoCif = gson2!!.get(parameter2).toString()
        val gson3 = parseJson(infoCif)
        return gson3!!.get(parameter3).toString()
    }
    /**
     * Two-level form of getDeepValue: for {"v":{"DEV":"x"}} with v and DEV it returns "x".
     */
    fun getNestedValue(stringJson: String, parameter1: String, parameter2: String): String {
        val gson1 = parseJson(stringJson)
        val info = gson1!!.get(parameter1).toString()
        val gson2 = parseJson(info)
        return gson2!!.get(parameter2).toString()
    }

    /**
     * Reads accountName from "nombreCDA" only when "rv" is 1; any other result leaves accountName
     * at whatever CoDiValidationAccountModel starts with.
     */
    fun parseCdaResponse(stringJson: String): CoDiValidationAccountModel{
        val gson = parseJson(stringJson)
        val model = CoDiValidationAccountModel()
        model.bankCode = gson!!.get("cb").toString()
        model.validationResult = gson.get("rv").toString().toInt()
        if(model.validationResult == 1) model.accountName = gson.get("nombreCDA").toString()
        return model
    }

    /** [parsePayNotification] under the codimvvm postponed list's name. */
    fun parse(notificationResult: String, maskKey: String, hotWord: String): CoDiPayNotificationModel =
        parsePayNotification(notificationResult, maskKey, hotWord)

    /**
     * Takes id, s and mc from payreq.infoCif and passes all three to decryptMaskedPayload. A
     * missing one arrives there as "" instead of failing here.
     */
    fun parsePayNotification(notificationResult: String, maskKey: String, hotWord: String ): CoDiPayNotificationModel{
        val decipherPayReq = parseJson(getNestedValue(notificationResult , "payreq", "infoCif"))
        val id = getOptionalString(decipherPayReq.toString(), "id")
        val s = getOptionalString(decipherPayReq.toString(), "s")
        val mc = getOptionalString(decipherPayReq.toString(), "mc")
        val decryptedPayload = CodiCrypto().decryptMaskedPayload(mc, maskKey, hotWord, id, s)
        val infoDecipted = parseJson(decryptedPayload)
        val model = CoDiPayNotificationModel()
        model.externalId = infoDecipted!!.get("id").toString()
        model.cardCode = infoDecipted.get("cc").toString()
        model.amount = infoDecipted.get("mt").toString().toDouble()
        if (infoDecipted.has("cr")) {
            model.cardReference = infoDecipted.get("cr").toString()
        }
        model.historyStart = infoDecipted.get("hs").toString().toLong()
        model.idCe = infoDecipted.get("idCE").toString()
        if (infoDecipted.has("cCE")) {
            model.codeCe = infoDecipted.get("cCE").toString()
        }
        model.historyLimit = infoDecipted.get("hl").toString().toLong()
        // The object under "v" describes the seller. nb, cb, ci, tc, dv and nc are required; nb2,
        // cb2 and tc2 are filled only when present.
        var secondDecipheredPayload = infoDecipted.get("v").toString()
        secondDecipheredPayload = parseJson(secondDecipheredPayload).toString()
        val sellerInfo = parseJson(secondDecipheredPayload)
        model.sellerName = sellerInfo!!.get("nb").toString()
        model.sellerAccount = sellerInfo.get("cb").toString()
        model.sellerCic = sellerInfo.get("ci").toString().toInt()
        model.sellerAccountType = sellerInfo.get("tc").toString().toInt()
        model.sellerCheckDigit = sellerInfo.get("dv").toString().toInt()
        model.sellerPhoneNumber = sellerInfo.get("nc").toString()
        if (sellerInfo.has("nb2")) {
            model.secondSellerName = sellerInfo.get("nb2").toString()
        }
        if (sellerInfo.has("cb2")) {
            model.secondSellerAccount = sellerInfo.get("cb2").toString()
        }
        if (sellerInfo.has("tc2")) {
            model.secondSellerAccountType = sellerInfo.get("tc2").toString().toInt()
        }
        // "tp" and "pc" come from the outer decrypted object, not from the seller object.
        model.paymentType = infoDecipted.get("tp").toString().toInt()
        model.paymentCode = infoDecipted.get("pc").toString()
        // Keeps the undecrypted input as received.
        model.rawNotification = notificationResult
        return model
    }

    /**
     * The QR JSON is parsed and serialised again so the helpers all work on the same text. A
     * missing TYP gives "" from getOptionalString, and "".toInt() throws NumberFormatException.
     */
    fun parseQrCode(qrResult: String , alias: String, keySource: ByteArray, dv: String) : CoDiExtractedQrModel {
        val json = parseJson(qrResult)
        val link = json!!.toString()
        val model = CoDiExtractedQrModel()
        model.type= getOptionalString(link, "TYP").toInt()
        // DEV is split at "/": "5551234567/12" gives seller phone "5551234567" and check-digit
        // input "12". Without a "/", Kotlin's substringBefore and substringAfter both return the
        // whole string.
        model.device= getNestedValue(link, "v", "DEV")
        model.idc= getNestedValue(link, "ic", "IDC")
        model.serialNumber= getNestedValue(link, "ic", "SER").toLong()
        model.encryption= getNestedValue(link, "ic", "ENC")
        model.cryptogram = getOptionalString(link, "CRY")
        model.companyCheckDigit= CoDiMessageBuilder().padWithZeros(dv, 3)
        // Extract SP
        model.sellerPhoneNumber= model.device.substringBefore("/").trim()
        // Calculate Seller Check Digit
        model.sellerCheckDigit= CoDiMessageBuilder().padWithZeros(model.device.substringAfter("/").trim(), 3)
        // Generate IDC2
        model.idc2 = CoDiMessageBuilder().generateReferenceId()
        // Generate message ID
        model.messageId = model.idc + model.idc2
        // Generate response cipher
        val cipheredConcat = model.messageId + model.serialNumber + model.sellerPhoneNumber + model.sellerCheckDigit + alias + model.companyCheckDigit + model.encryption
        // The HMAC covers messageId (idc followed by idc2), serial number, seller phone, seller
        // check digit, alias, company check digit and encryption, joined in that order with no
        // separator. Any change of order changes the digest. The cast throws ClassCastException if
        // hmacSha256 returns anything other than a String.
        model.hmac = CodiCrypto().hmacSha256(keySource, cipheredConcat) as String
        // Return model
        return model }

    /**
     * Decrypts mcDev.mcCif as extractCallback does. It then reads top-level fields from the
     * decrypted object, the payer from its "v" object and the beneficiary from its "c" object.
     */
    fun buildRefund(registrationDate: Long , accOrigin: String , txAmount: Double , originalSourceDescription: String? , accDescription : String,  timeStamp: Int , notifData: String, hotWord: String, maskKeySrc : String) : RefundModel{
        val infoCifRaw = getOptionalString(notifData, "mcDev")
        val mcId = getOptionalString(infoCifRaw, "id")
        val mcCif = getOptionalString(infoCifRaw, "mcCif")
        val decryptedFourthPayload = CodiCrypto().decryptMaskedId(mcCif , maskKeySrc , hotWord, mcId)
        val gson = parseJson(decryptedFourthPayload)
        val v = getOptionalString(decryptedFourthPayload, "v")
        val gson2 = parseJson(v)
        val c = getOptionalString(decryptedFourthPayload, "c")
        val gson3 = parseJson(c)
        val model = RefundModel()
        model.idCode = gson!!.get("id").toString()
        model.currencyCode = gson.get("cc").toString()
        model.movementType = gson.get("mt").toString()
        model.deviceMovementType = gson.get("mtDev").toString()
        model.referenceNumeric = gson.get("rn").toString()
        // "rn" fills both reference fields; "cr" below likewise fills creditRef, trackingCode and
        // paymentConcept.
        model.referenceName = gson.get("rn").toString()
        model.errorCode = gson.get("e").toString().toInt()
        model.creditRef = gson.get("cr").toString()
        model.trackingCode = gson.get("cr").toString()
        model.paymentConcept = gson.get("cr").toString()
        model.sourceAccount = accOrigin
        model.payerNumber = gson2!!.get("nc").toString()
        model.payerCheckDigit = gson2.get("dv").toString().toInt()
        model.payerType = gson2.get("tc").toString().toInt()
        model.civCode = gson2.get("ci").toString()
        model.payerName = gson2.get("nb").toString()
        model.beneficiaryNumber = gson3!!.get("nc").toString()
        model.beneficiaryCheckDigit = gson3.get("dv").toString().toInt()
        model.beneficiaryType = gson3.get("tc").toString().toInt()
        model.destinationAccount = gson3.get("cb").toString()
        model.beneficiaryCic = gson3.get("ci").toString()
        model.beneficiaryName = gson3.get("nb").toString()
        model.originalOperationDate = ""
        // Inject Amount
        model.balance = txAmount.toString()
        // This compares text, not numbers: timeStamp 40 with ci "40" gives "1", but ci "040" gives
        // "2".
        model.operationType = if ((timeStamp.toString() == model.beneficiaryCic)) "1" else "2"
        // Falls back to accDescription when the original description is null or empty.
        model.accountDescription = if(originalSourceDescription.isNullOrEmpty()) accDescription else originalSourceDescription
        model.registrationDate = registrationDate
        return model
    }

    /**
     * Decrypts the message described by messageId, serialNumber and encryption, which parseQrCode
     * sets, and overwrites idc and type with the decrypted values.
     */
    fun enrichQrModel(extractedQrModel: CoDiExtractedQrModel , keySource : ByteArray , claveEnmascCr : String) : CoDiExtractedQrModel {
        // Decrypt-CD HotWord
        val json = CoDiMessageBuilder().decryptMessage(extractedQrModel.messageId , keySource , extractedQrModel.serialNumber, extractedQrModel.encryption, claveEnmascCr)
        json.toString()
        extractedQrModel.idc = json.get("IDC").toString()
        extractedQrModel.description = json.get("DES").toString()
        extractedQrModel.date= json.get("DAT").toString().toDouble()
        extractedQrModel.commission= json.get("COM").toString().toInt()
        extractedQrModel.type= json.get("TYP").toString().toInt()
        // NAM, ACC, BAN, TYC and DEV are required inside the nested "v" object; BAN and TYC must
        // be integer text.
        extractedQrModel.name= getNestedValue(json.toString(), "v", "NAM")
        extractedQrModel.account= getNestedValue(json.toString(), "v", "ACC")
        extractedQrModel.bank= getNestedValue(json.toString(), "v", "BAN").toInt()
        extractedQrModel.typeCode= getNestedValue(json.toString(), "v", "TYC").toInt()
        extractedQrModel.device= getNestedValue(json.toString(), "v", "DEV")
        // Extract Amount
        if(json.has("AMO")) extractedQrModel.amount =json.get("AMO").toString().toDouble()
        // Extract Reference
        if(!json.isNull("REF")) extractedQrModel.reference =json.get("REF").toString().toLong()
        //Parses for 2nd Payload
        val decrypted2ndPayload = getOptionalString(json.toString(), "v")
        // The optional second-account fields are read first from "v". Top-level keys of the same
        // names are applied afterwards, so when both exist the top-level value wins.
        val gson2 = parseJson(decrypted2ndPayload)
        if(!gson2!!.isNull("TC2")) extractedQrModel.tc2 =gson2.get("TC2").toString()
        if(!gson2.isNull("NM2")) extractedQrModel.name2 =gson2.get("NM2").toString()
        if(!gson2.isNull("AC2")) extractedQrModel.account2 =gson2.get("AC2").toString()
        if(!gson2.isNull("MDT")) extractedQrModel.mdt =gson2.get("MDT").toString().toDouble()
        // Try parsing without other payload
        if(!json.isNull("TC2")) extractedQrModel.tc2 =json.get("TC2").toString()
        if(!json.isNull("NM2")) extractedQrModel.name2 =json.get("NM2").toString()
        if(!json.isNull("AC2")) extractedQrModel.account2 =json.get("AC2").toString()
        if(!json.isNull("MDT")) extractedQrModel.mdt =json.get("MDT").toString().toDouble()

        return extractedQrModel
    }

    /**
     * Decrypts encStr with the hot word and key source. If the result is not a JSON object, it
     * returns a default model instead of throwing.
     */
    fun parseQrResult(databaseId: Long, hotWord: String, keySource: String, encStr: String): CoDiProcessingResultModel {
        val decryptedData =CodiCrypto().decryptWithKeys(hotWord, keySource, encStr)
        val gson = parseJson(decryptedData)
        if (gson !== null) {
            // 1st
            val model = CoDiProcessingResultModel()
            model.transactionId = gson.get("idc").toString()
            model.historyStart = gson.get("hs").toString().toLong()
            // Uses "mt" for the amount, falling back to "amo": {"amo":"12.5"} with no "mt" gives
            // 12.5.
            val amountKey = if (!gson.has("mt")) "amo" else "mt"
            model.amount = gson.get(amountKey).toString().toDouble()
            model.cardCode = gson.get("cc").toString()
            // When "ref" is absent, the literal "Sin referencia" is stored as the reference.
            val reference =if (gson.has("ref")) gson.get("ref").toString() else "Sin referencia"
            model.reference = reference
            model.cardReference = gson.get("cr").toString()
            model.qrString = gson.get("qrStr").toString()
            if (gson.has("e")) {
                model.errorCode = gson.get("e").toString().toInt()
            }
            // Flat keys ending in V fill the fields that parseProcessingResult takes from the
            // nested "v" object, and keys ending in C fill those it takes from "c".
            model.ncvValue = gson.get("celV").toString()
            model.dvvValue = gson.get("dvV").toString()
            model.secondBankName = gson.get("namV").toString()
            model.cbvValue = gson.get("accV").toString()
            model.civIndex = gson.get("banV").toString().toInt()
            model.cardName = gson.get("celC").toString()
            model.checkDigitCode = gson.get("dvC").toString()
            model.bankName = gson.get("namC").toString()
            model.bankCode = gson.get("accC").toString()
            model.cicIndex = gson.get("banC").toString().toInt()
            // toBoolean yields true only for "true" in any letter case; other text gives false.
            model.isQr = gson.get("isQR").toString().toBoolean()
            model.databaseId = databaseId
            return model
        }
        return CoDiProcessingResultModel()
    }

    /**
     * Builds a new model from messageResult and carries reference, qrString, isQr and databaseId
     * over from the given model, which is not changed. Unparseable input returns a default model,
     * so the carried values are lost.
     */
    @Throws(JSONException::class)
    fun mergeResult(
        messageResult: String,
        model: CoDiProcessingResultModel
    ): CoDiProcessingResultModel {
        val gson = parseJson(messageResult)

        if (gson != null) {
            val model2 = CoDiProcessingResultModel()
            model2.transactionId = gson.get("id").toString()
            if (gson.has("cc")) model2.cardCode = gson.get("cc").toString()
            model2.amount = gson.get("mt").toString().toDouble()
            if (gson.has("cr")) model2.cardReference = gson.get("cr").toString()
            model2.historyStart = gson.get("hs").toString().toLong()
            model2.historyPosition = gson.get("hp").toString().toLong()
            model2.errorCode = gson.get("e").toString().toInt()
            model2.reference = model.reference
            model2.qrString = model.qrString

            val gson2 = parseJson(gson.get("c").toString())
            if (gson2!!.has("nb")) model2.bankName = gson2.get("nb").toString()
            model2.cicIndex = gson2.get("ci").toString().toInt()
            // Unlike parseProcessingResult, "tc" is required here in both "c" and "v", while "nb"
            // and "cb" are optional.
            model2.totalCardCount = gson2.get("tc").toString().toInt()
            if (gson2.has("cb")) model2.bankCode = gson2.get("cb").toString()
            model2.checkDigitCode = gson2.get("dv").toString()
            model2.cardName = gson2.get("nc").toString()

            // The object under "v" fills the second set of bank fields with the same required and
            // optional keys as "c".
            val gson3 = parseJson(gson.get("v").toString())
            if (gson3!!.has("nb")) model2.secondBankName = gson3.get("nb").toString()
            model2.civIndex = gson3.get("ci").toString().toInt()
            model2.totalCardValue = gson3.get("tc").toString().toInt()
            if (gson3.has("cb")) model2.cbvValue = gson3.get("cb").toString()
            model2.dvvValue = gson3.get("dv").toString()
            model2.ncvValue = gson3.get("nc").toString()

            model2.isQr = model.isQr
            model2.databaseId = model.databaseId

            return model2
        }
        return CoDiProcessingResultModel()
    }
}
