/*
 * Builds the messages the CoDi payment flow sends and reads: request headers that carry an
 * AES-encrypted payload and an HMAC cryptogram, payment and collection objects stamped with the
 * current time, and flat JSON records whose short keys ("idc", "hs", "mt", the seller "V" and
 * buyer "C" fields, "isQR") are shared by buildResultJson, buildQrJson and buildQrPaymentJson.
 * Each request header derives its key, IV and HMAC key from one SHA-512 digest of idc + keySource
 * + ser. decryptMessage goes the other way and unmasks a key before decrypting. Small helpers map
 * status codes, length codes and aliases to text.
 */
package mx.com.dradatro.bancadigital.codi.codibase.logic

import android.text.TextUtils
import android.util.Base64
import java.lang.reflect.InvocationTargetException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import org.apache.commons.lang3.StringUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Inherits sha512Hex, encryptBase64, hmacSha256, xorHex, hexToBytes and aesDecrypt from
 * CodiCrypto. Apart from the four constants below, it keeps no state between calls.
 */
class CoDiMessageBuilder : CodiCrypto() {

    /**
     * The keys are lengths and the names hold the code each one gives in typeCodeToString, so 18
     * maps to "40" and 14 maps to "04".
     */
    private val TYPE_CODE_40 = 18
    private val TYPE_CODE_3 = 16
    private val TYPE_CODE_04 = 14
    private val TYPE_CODE_10 = 10

    /**
     * Left-pads the binary text of a decimal string with zeros up to width, for example width 4
     * and "5" give "101" and then "0101". A value that is already wider comes back unpadded, and a
     * width below 1 gives "". Non-numeric input throws NumberFormatException from toInt.
     */
    private fun padBinary(width: Int, number: String): String {
        val binary = Integer.toBinaryString(number.toInt())
        var count = 1
        if (1 <= width) {
            var padded = binary
            var zeros = ""
            // prepend zeros until the binary text reaches the requested width
            while (padded.length < width) {
                zeros += "0"
                padded = zeros + binary
                if (count == width) {
                    return ""
                }
                count++
            }
            return zeros + binary
        }
        return ""
    }

    /**
     * Reads the bit string as a base-2 Long and prints it as uppercase hex. The %21X field pads
     * with spaces rather than zeros, so trim leaves no leading zeros and the length of the result
     * varies.
     */
    private fun binaryToHex(hex: String): String {
        val decimalValue = hex.toLong(2)
        val formattedHex = String.format("%21X", decimalValue)
        return formattedHex.trim()
    }

    /**
     * Copies a processing result into the flat key set. Fields ending in V belong to the seller
     * and fields ending in C to the buyer, and isQR is always false here.
     */
    fun buildResultJson(resultModel: CoDiProcessingResultModel) : String {
        val jsonPayload = JSONObject()

        jsonPayload.put("idc", resultModel.transactionId)
        jsonPayload.put("hs", resultModel.historyStart)
        jsonPayload.put("hp", resultModel.historyPosition)
        jsonPayload.put("mt", resultModel.amount)
        jsonPayload.put("cc", resultModel.cardCode)
        jsonPayload.put("ref", resultModel.reference)
        jsonPayload.put("cr", resultModel.cardReference)
        jsonPayload.put("qrStr", resultModel.qrString)
        jsonPayload.put("e", resultModel.errorCode)

        jsonPayload.put("celV", resultModel.ncvValue)
        jsonPayload.put("dvV", resultModel.dvvValue)
        jsonPayload.put("namV", resultModel.nbvValue)
        jsonPayload.put("accV", resultModel.cbvValue)
        jsonPayload.put("tcv", resultModel.totalCardValue)
        jsonPayload.put("banV", resultModel.civIndex)

        jsonPayload.put("celC", resultModel.cardName)
        jsonPayload.put("dvC", resultModel.checkDigitCode)
        jsonPayload.put("namC", resultModel.bankName)
        jsonPayload.put("accC", resultModel.bankCode)
        jsonPayload.put("tcc", resultModel.totalCardCount)
        jsonPayload.put("banC", resultModel.cicIndex)
        jsonPayload.put("isQR", false)

        return jsonPayload.toString()
    }


    /**
     * The caller must pass the same idc, keySource and ser that the receiver will use, because all
     * three go into the seed. Changing the order of concatenation changes the key, IV and HMAC key
     * together.
     */
    fun buildCobroRequest(
        cobroStr: String,
        ser: Int,
        keySource: String,
        idc: String,
        alias: String,
        d: Int,
        completeDV: String,
        type: Int
    ): CodiRequestHeader {

        val seedString = idc + keySource + ser
        // The !! throws NullPointerException if the digest comes back null.
        val seedHex = sha512Hex(seedString.toByteArray())!!
        // The bytes of the digest's text, not decoded digest bytes, are used as key material. The
        // ranges below throw IndexOutOfBoundsException if that text is shorter than 64 bytes.
        val hashBytes = seedHex.toByteArray()

        val aesKey = hashBytes.copyOfRange(0, 32) // first 32 bytes
        val aesIv  = hashBytes.copyOfRange(32, 64) // second 32 bytes

        val encPayloadB64 = encryptBase64(cobroStr, aesKey, aesIv)

        val cryptoSeed = alias + completeDV + ser + cobroStr
        // The whole digest byte array is the HMAC key. The cryptogram covers the plaintext
        // cobroStr together with alias, completeDV and ser.
        val cryptogram  = hmacSha256(hashBytes, cryptoSeed)

        // The device string is alias and d joined by a slash, the same form createVendorInfo
        // writes.
        val deviceInfo = InfoDevice().apply {
            device = "$alias/$d"
        }

        val clientInfo = InfoIc().apply {
            this.idc = idc
            this.ser = ser
            this.enc = encPayloadB64.toString()
        }

        return CodiRequestHeader().apply {
            this.type = type
            this.deviceInfo = deviceInfo
            this.clientInfo = clientInfo
            this.cryptogram = cryptogram.toString()
        }
    }
    /**
     * Builds a collection with no amount. The date is read from the clock when this is called, so
     * a rebuilt object gets a new timestamp.
     */
    fun createCollectionRequest(
        concept: String,
        reference: Long,
        commission: Int,
        type: Int,
        idc: String,
        infoVendor: VendorInfo
    ): PaymentNoAmount {
        val paymentNoAmount = PaymentNoAmount()
        paymentNoAmount.collectionId = idc
        paymentNoAmount.description = concept
        paymentNoAmount.date = System.currentTimeMillis()
        paymentNoAmount.reference = reference
        paymentNoAmount.commission = commission
        paymentNoAmount.type = type
        paymentNoAmount.vendorInfo = infoVendor
        return paymentNoAmount
    }

    /**
     * This is the amount-carrying counterpart of createCollectionRequest. Here the vendor info
     * goes into detail and the id goes into idc.
     */
    fun createPaymentRequest(
        concept: String,
        amount: Double,
        reference: Long,
        commission: Int,
        type: Int,
        idc: String,
        infoVendor: VendorInfo
    ): InfoPayment {
        val infoPayment = InfoPayment()
        infoPayment.idc = idc
        infoPayment.description = concept
        infoPayment.amount = amount
        infoPayment.date = System.currentTimeMillis()
        infoPayment.reference = reference

        infoPayment.commission = commission
        infoPayment.type = type
        infoPayment.detail = infoVendor
        return infoPayment
    }

    /**
     * Packs the current local time into 40 bits: year as its last two digits in 7 bits, month in 4
     * (Calendar.MONTH is 0-based, so 0–11), day in 5, hour in 5, minute and second in 6 each, and
     * milliseconds mod 128 in 7. For example, 300 ms gives 44, which is "0101100". An exact zero
     * millisecond is replaced by 103, but a value such as 128 still gives 0.
     */
    fun generateReferenceId(): String {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR).toString().substring(2)
        val month = now.get(Calendar.MONTH).toString()
        val day = now.get(Calendar.DAY_OF_MONTH).toString()
        val hour = now.get(Calendar.HOUR_OF_DAY).toString()
        val minute = now.get(Calendar.MINUTE).toString()
        val second = now.get(Calendar.SECOND).toString()
        val millisecond = if (now.get(Calendar.MILLISECOND) == 0) "103"
        else (now.get(Calendar.MILLISECOND) % 128).toString()

        // Convert each component to binary with appropriate padding (7,4,5,5,6,6,7)
        val blocks = padBinary(7, year) +
                padBinary(4, month) +
                padBinary(5, day) +
                padBinary(5, hour) +
                padBinary(6, minute) +
                padBinary(6, second) +
                padBinary(7, millisecond)

        val reference = binaryToHex(blocks)
        return reference.trim()
    }

    /**
     * What follows a paid QR's notice text (its field 5): a space and this operation's reference
     * id ([generateReferenceId]), so each notice and concept is told apart.
     */
    fun getNoticeSuffix(): String = " " + generateReferenceId()

    /**
     * Fills the seller block that createCollectionRequest, createPaymentRequest and the timed
     * variants attach. The device string uses the same alias/d form as buildCobroRequest.
     */
    fun createVendorInfo(
        alias: String,
        d: Int,
        name: String,
        acc: String,
        bank: Int,
        typeCode: Int
    ): VendorInfo {
        val vendorInfo = VendorInfo()
        vendorInfo.name = name
        vendorInfo.account = acc
        vendorInfo.bank = bank
        vendorInfo.typeCode = typeCode
        vendorInfo.device = "$alias/$d"
        return vendorInfo
    }

    /**
     * amount alone decides which model is read. A nonzero amount reads infoPayment and writes
     * "mt", and zero reads paymentNoAmount and writes "amo" as -1.0. The model that is not read
     * may be null.
     */
    @Throws(JSONException::class)
    fun buildQrJson(
        amount: Double,
        infoPayment: InfoPayment?,
        paymentNoAmount: PaymentNoAmount?,
        infoVendor: VendorInfo,
        jsonQRCoDi: String,
        alias: String,
        dv: String
    ): JSONObject {

        val jsonObject = JSONObject().apply {

            if (amount != 0.0) {
                put("idc", infoPayment?.idc)
                put("hs", infoPayment?.date)
                put("cc", infoPayment?.description)
                put("cr", "")
                put("ref", infoPayment?.reference)
                put("mt", infoPayment?.amount)
            } else {
                put("idc", paymentNoAmount?.collectionId)
                put("hs", paymentNoAmount?.date)
                put("cc", paymentNoAmount?.description)
                put("cr", "")
                put("ref", paymentNoAmount?.reference)
                put("amo", -1.0)
            }

            put("qrStr", jsonQRCoDi)

            put("celV", alias)
            put("dvV", dv)
            put("namV", infoVendor.name)
            put("accV", infoVendor.account)
            put("banV", infoVendor.bank)

            // The buyer fields are left blank and banC is the string "-1", while
            // buildQrPaymentJson fills them and writes banC as a number.
            put("celC", "")
            put("dvC", "")
            put("namC", "")
            put("accC", "")
            put("banC", "-1")

            put("isQR", true)
        }

        return jsonObject
    }

    /**
     * Fills the seller fields from the scanned QR and the buyer fields from the arguments. This
     * method writes no "accC" and sets the buyer bank to 40127. The timestamp is taken when the
     * method is called, not from the QR.
     */
    fun buildQrPaymentJson(
        extractedQrModel: CoDiExtractedQrModel,
        mAlias: String,
        mDV: String,
        mUserName: String
    ): String {
        val jsonObject = JSONObject()

        jsonObject.apply {
            put("idc", extractedQrModel.messageId)
            put("hs", System.currentTimeMillis())
            // only include the reference when its text is not empty
            if (!TextUtils.isEmpty(extractedQrModel.reference.toString())) {
                put("ref", extractedQrModel.reference)
            }
            // only include a positive amount
            if (extractedQrModel.amount > 0.0) {
                put("mt", extractedQrModel.amount)
            }
            put("cc", extractedQrModel.description)
            put("cr", "")
            put("qrStr", "")
            put("celV", extractedQrModel.sellerPhoneNumber)
            put("dvV", extractedQrModel.sellerCheckDigit)
            put("namV", extractedQrModel.name)
            put("accV", extractedQrModel.account)
            put("banV", extractedQrModel.bank)

            put("celC", mAlias)
            put("dvC", mDV)
            put("namC", mUserName)
            put("banC", 40127)
            put("isQR", false)
        }

        // return the serialized JSON string
        return jsonObject.toString()
    }

    fun buildExtractedQrJson(info: CoDiExtractedQrModel, feeAmount: String, cardFee: String, userName: String): String =
        buildQrPaymentJson(info, feeAmount, cardFee, userName)

    /**
     * Uses the same key, IV and HMAC-key derivation as buildCobroRequest. The HMAC here covers the
     * encrypted payload text after idc, ser, alias, completeDV and mobile, and no device info is
     * set on the header.
     */
    fun buildPaymentRequest(
        cobroStr: String,
        ser: Int,
        keySource: String,
        idc: String,
        alias: String,
        completeDV: String,
        mobile: String,
        type: Int
    ): CodiRequestHeader {

        val digestInput = idc + keySource + ser
        val hashedKeys = CodiCrypto().sha512Hex(digestInput.toByteArray())!!
        val hashBytes = hashedKeys.toByteArray()
        val aesKey = hashBytes.copyOfRange(0, 32)
        val aesIv  = hashBytes.copyOfRange(32, 64)

        // A fresh builder is created for encryption, and encryptBase64 is inherited, so this
        // matches the call in buildCobroRequest.
        val encryptedPayload = CoDiMessageBuilder().encryptBase64(cobroStr, aesKey, aesIv)


        val finalPayload = idc + ser + alias + completeDV + mobile + encryptedPayload
        val signedHmac = CodiCrypto().hmacSha256(hashBytes, finalPayload)


        val clientInfo = InfoIc().apply {
            this.idc = idc
            this.ser = ser
            this.enc = encryptedPayload.toString()
        }

        val header = CodiRequestHeader().apply {
            this.type = type
            this.clientInfo = clientInfo
            this.cryptogram  = signedHmac.toString()
        }

        return header
    }

    /**
     * The expiry in mdtCode is now plus lifeMinutes in milliseconds, so 30 minutes adds 1,800,000.
     * The clock is read separately for date and for mdtCode, so the two may differ by a few
     * milliseconds.
     */
    fun createTimedRequest(
        concept: String,
        reference: Long,
        commission: Int,
        type: Int,
        idc: String,
        lifeMinutes: Int,
        infoVendor: VendorInfo
    ): SendCollectionNoAmount {
        val sendCollectionNoAmount = SendCollectionNoAmount()
        sendCollectionNoAmount.collectionId = idc
        sendCollectionNoAmount.description = concept
        sendCollectionNoAmount.date = System.currentTimeMillis()
        sendCollectionNoAmount.reference = reference
        sendCollectionNoAmount.commission = commission
        sendCollectionNoAmount.type = type
        sendCollectionNoAmount.mdtCode =
            System.currentTimeMillis() + (60000 * lifeMinutes)
        sendCollectionNoAmount.vendorInfo = infoVendor
        return sendCollectionNoAmount
    }

    /**
     * This has the same timing rule as createTimedRequest, plus an amount field.
     */
    fun createTimedPayment(
        concept: String,
        amount: Double,
        reference: Long,
        commission: Int,
        type: Int,
        idc: String,
        lifeMinutes: Int,
        infoVendor: VendorInfo
    ): InfoSendCollection {
        val infoSendCollection = InfoSendCollection()
        infoSendCollection.collectionId = idc
        infoSendCollection.description = concept
        infoSendCollection.amount = amount
        infoSendCollection.date = System.currentTimeMillis()
        infoSendCollection.reference = reference
        infoSendCollection.commission = commission
        infoSendCollection.type = type
        infoSendCollection.mdtCode =
            System.currentTimeMillis() + (60000 * lifeMinutes)
        infoSendCollection.vendorInfo = infoVendor
        return infoSendCollection
    }

    @Throws(
        InvocationTargetException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * keySource is turned back into text before the seed is formed. The seed order idMsg, key
     * text, ser must match the sender's.
     */
    fun decryptMessage(
        idMsg: String,
        keySource: ByteArray,
        ser: Long,
        encoded: String,
        claveEnmascCr: String
    ): JSONObject {
        val inputString = idMsg + String(keySource) + ser
        val hashBytes = inputString.toByteArray()
        val digest = sha512Hex(hashBytes)!!
        // the masked key is unmasked with the digest; its halves are the AES key and IV
        val maskedHash = xorHex(claveEnmascCr, digest)
        val key1 = hexToBytes(maskedHash).copyOfRange(0, 16)
        val key2 = hexToBytes(maskedHash).copyOfRange(16, 32)
        val jsonB = Base64.decode(encoded, Base64.DEFAULT)
        val decryptedBytes = aesDecrypt(key1, key2, jsonB)
        val jsonPlain = String(decryptedBytes)
        // The cast throws ClassCastException if the decrypted text parses to anything other than a
        // JSON object.
        return CodiFormatUtils().parseJson(jsonPlain) as JSONObject
    }

    /**
     * Copies the QR fields into a notification model. Note that the seller phone becomes
     * accountName and the description becomes countryCode.
     */
    fun buildPayNotification(extractedQrModel : CoDiExtractedQrModel): CoDiPayNotificationModel {

        val payNotification = CoDiPayNotificationModel().apply {
            reference = extractedQrModel.reference
            bankName = extractedQrModel.name
            cardBank = extractedQrModel.account
            accountName = extractedQrModel.sellerPhoneNumber
            dvCode = extractedQrModel.sellerCheckDigit.toInt()
            countryCode = extractedQrModel.description
            externalId = extractedQrModel.messageId
            txCode= extractedQrModel.typeCode
            type = extractedQrModel.type
            channelId = extractedQrModel.bank
            amount = extractedQrModel.amount
            commission = extractedQrModel.commission
        }

        // Only type 22 carries a second receiver, whose type code, name and account are copied.
        if (extractedQrModel.type== 22) {

            payNotification.secondaryTxCode = extractedQrModel.tc2.toInt()
            payNotification.secondaryBank = extractedQrModel.name2
            payNotification.secondaryCardBank = extractedQrModel.account2
        }

        return payNotification

    }

    /**
     * Hashes codR, appends idHardware and phone to that digest text, and hashes again. It returns
     * the bytes of the final digest's text, and any exception, including a null digest, gives
     * null.
     */
    fun buildHashBytes(codR : String, phone : String, idHardware : String): ByteArray? {

        return try {

            val codeHashHex = sha512Hex(codR.toByteArray())!!

            val concatenated = codeHashHex + idHardware + phone

            val resultHashHex = sha512Hex(concatenated.toByteArray())!!

            resultHashHex.toByteArray()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unmasks keySrc, read as text, with the digest of hotWord through xorHex.
     */
    fun decryptWithKey(hotWord: String, keySrc: ByteArray): String {
        val wBytes = hotWord.toByteArray()
        val hash = sha512Hex(wBytes) as String

        return xorHex(hash, String(keySrc))
    }

    /**
     * Lengths other than 18, 16, 14 and 10 give "".
     */
    fun typeCodeToString(typeCode: Int): String {

        return when (typeCode) {
            TYPE_CODE_40 -> "40"
            TYPE_CODE_3 -> "3"
            TYPE_CODE_04 -> "04"
            TYPE_CODE_10 -> "10"
            else -> ""
        }
    }

    // The account type code that goes with an account number of this length.
    fun formatLength(length: Int): String = typeCodeToString(length)

    /**
     * This is the same lookup as typeCodeToString.
     */
    fun padLength(length: Int): String = typeCodeToString(length)

    /**
     * This is the same lookup again.
     */
    fun getAccountTypeByLength(length: Int): String = typeCodeToString(length)

    /**
     * Aliases shorter than 10 are zero-padded to 10, so "12345" becomes "0000012345", and lengths
     * 11–19 are padded to 20. Exactly 10, or 20 and more, is returned unchanged.
     */
    fun normalizeAlias(alias: String): String {
        return if (alias.length < 10)
            padWithZeros(alias,10)
        else if (alias.length in 11..19)
            padWithZeros(alias,20)
        else
            alias
    }

    fun padWithZeros(origin: String, zeroSize: Int): String {
        return StringUtils.leftPad(origin, zeroSize, "0")
    }

    /**
     * Counts upward and wraps back to 1 once maxValue is reached. With maxValue 9, an input of 8
     * gives 9 and an input of 9 gives 1.
     */
    fun incrementIfBelow(value: Int, maxValue: Int): Int {
        return if (value < maxValue) value + 1 else 1
    }

    // Describes a CoDi transfer status code
    fun describeCode(code: Int): String {
        // The accented letters are written as a base letter plus a combining acute, so the text is
        // in decomposed form. Codes without a case, such as 5 or -1, give "Pendiente".
        return when (code) {
            0 -> "MC aceptado por el cliente comprador"
            1 -> "Acreditacio\u0301n de transferencia CoDi®"
            2 -> "MC rechazado"
            3 -> "Acreditacio\u0301n de una devolucio\u0301n correspondiente una Transferencia CoDi® no acreditada"
            4 -> "MC pospuesto"
            6 -> "Acreditacio\u0301n de una devolucio\u0301n correspondiente a una Transferencia CoDi® acreditada"
            21 -> "Transferencia CoDi® no liquidada por problemas del participante emisor"
            22 -> "Transferencia CoDi® no liquidada por problemas del participante beneficiario"
            23 -> "Transferencia CoDi® no liquidado por problemas del Administrador"
            24 -> "Cancelacio\u0301n de transferencia CoDi® por el participante emisor"
            31 -> "Devolucio\u0301n de una Transferencia CoDi® no acreditada, no liquidada por problemas del participante emisor de la transferencia original"
            32 -> "Devolucio\u0301n de una Transferencia CoDi® no acreditada, no liquidada por problemas del participante beneficiario de la transferencia original"
            33 -> "Devolucio\u0301n de una Transferencia CoDi® acreditada o no acreditada, no liquidada por problemas del Administrador"
            34 -> "Devolucio\u0301n de una Transferencia CoDi® no acreditada"
            61 -> "Devolucio\u0301n de una Transferencia CoDi® acreditada"
            62 -> "Devolucio\u0301n de una Transferencia CoDi® acreditada no liquidada por problemas del participante emisor de la transferencia original"
            63 -> "Devolucio\u0301n de una Transferencia CoDi® acreditada no liquidada por problemas del participante beneficiario de la transferencia original"
            else -> "Pendiente"
        }
    }

    fun getSettlementStatus(errorNumeric : Int): String {
        // Folds the same codes into short states: all nine refund codes become "Devuelto" and
        // 21–23 become "No liquidado". Unlike describeCode, unknown codes give "" and -1 alone
        // gives "Pendiente".
        return when(errorNumeric){
            -1 -> "Pendiente"
            0 -> "Aceptado"
            1 -> "Acreditado"
            2 -> "Rechazado"
            3, 6, 31, 32, 33, 34, 61, 62, 63 -> "Devuelto"
            4 -> "Pospuesto"
            21, 22, 23 -> "No liquidado"
            24 -> "Cancelado"
            else -> ""
        }
    }
}
