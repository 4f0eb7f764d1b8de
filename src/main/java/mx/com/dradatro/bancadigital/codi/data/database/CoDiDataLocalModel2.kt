package mx.com.dradatro.bancadigital.codi.data.database

import io.realm.RealmObject

/**
 * Every text field defaults to an empty string and createdAt defaults to 0 until set.
 */
open class CoDiDataLocalModel2() : RealmObject() {

    // The record's key in the schema (the single CoDi record is _id 0, as the lookups query it).
    var _id: Long = 0

    var operationId: String = ""

    var sourceAccount: String = ""

    var destinationAccount: String = ""

    var payerName: String = ""

    var payeeName: String = ""

    var amount: String = ""

    var concept: String = ""

    var bankName: String = ""

    var reference: String = ""

    var currency: String = ""

    var expirationDate: String = ""

    var status: String = ""

    var qrData: String = ""

    var trackingKey: String = ""

    var errorCode: String = ""

    var active: Boolean = false

    var createdAt: Long = 0

    // Java-style accessors, as the callers use them. Their JVM names differ from the property
    // accessors so both can live in the class.
    /** Whether the CoDi record is active, so the customer may send charges with it. */
    fun canSend(): Boolean = active

    /**
     * The key the charge messages' states are decrypted with (after the message id): the record's
     * key, as the charge-messages use case derives it into [operationId].
     */
    val notificationKey: String get() = operationId

    @JvmName("readOperationId") fun getOperationId(): String = operationId
    @JvmName("writeOperationId") fun setOperationId(value: String) { operationId = value }
    @JvmName("readSourceAccount") fun getSourceAccount(): String = sourceAccount
    @JvmName("writeSourceAccount") fun setSourceAccount(value: String) { sourceAccount = value }
    @JvmName("readDestinationAccount") fun getDestinationAccount(): String = destinationAccount
    @JvmName("writeDestinationAccount") fun setDestinationAccount(value: String) { destinationAccount = value }
    @JvmName("readPayerName") fun getPayerName(): String = payerName
    @JvmName("writePayerName") fun setPayerName(value: String) { payerName = value }
    @JvmName("readPayeeName") fun getPayeeName(): String = payeeName
    @JvmName("writePayeeName") fun setPayeeName(value: String) { payeeName = value }
    @JvmName("readAmount") fun getAmount(): String = amount
    @JvmName("writeAmount") fun setAmount(value: String) { amount = value }
    @JvmName("readConcept") fun getConcept(): String = concept
    @JvmName("writeConcept") fun setConcept(value: String) { concept = value }
    @JvmName("readBankName") fun getBankName(): String = bankName
    @JvmName("writeBankName") fun setBankName(value: String) { bankName = value }
    @JvmName("readReference") fun getReference(): String = reference
    @JvmName("writeReference") fun setReference(value: String) { reference = value }
    @JvmName("readCurrency") fun getCurrency(): String = currency
    @JvmName("writeCurrency") fun setCurrency(value: String) { currency = value }
    @JvmName("readExpirationDate") fun getExpirationDate(): String = expirationDate
    @JvmName("writeExpirationDate") fun setExpirationDate(value: String) { expirationDate = value }
    @JvmName("readStatus") fun getStatus(): String = status
    @JvmName("writeStatus") fun setStatus(value: String) { status = value }
    @JvmName("readQrData") fun getQrData(): String = qrData
    @JvmName("writeQrData") fun setQrData(value: String) { qrData = value }
    @JvmName("readActive") fun getActive(): Boolean = active
    @JvmName("writeActive") fun setActive(value: Boolean) { active = value }
    var isActive: Boolean get() = active; @JvmName("writeIsActive") set(value) { active = value }

    // The postponed-payments screen's names: the owner is the operation id, the device the source
    // account and the key id the reference.
    fun ownerName(): String = operationId
    fun setOwnerHash(value: String) { operationId = value }
    fun deviceId(): String = sourceAccount
    fun setDeviceHash(value: String) { sourceAccount = value }
    fun keyId(): String = reference
    // The codimvvm postponed screens' names for the two keys their notices are read with, from the
    // record as that use case decrypts it: the mask key (the source account, the device) and the
    // hot word (the operation id, the owner).
    fun getMessageKey(): String = sourceAccount
    fun getMessageKeyId(): String = operationId
    val userId: String get() = operationId
    val deviceId: String get() = sourceAccount
    // The check digit a processing notice is sent with (the codiclean notice reads the bank name).
    val teller: String get() = bankName
    // The codimvvm detail's name for the payer's account a notice is paid from (the source account).
    val payerAccount: String get() = sourceAccount
    // The codimvvm charge-messages fetcher's names for the buyer's phone and check digit its state
    // query sends (the payee name and bank name fields, as the codiclean fetcher reads them).
    val integrantesReferencia: String get() = payeeName
    val importeMaximo: String get() = bankName

    // The processing notifications' name for the reference: the mask key source the notices are
    // read with (the codiclean decryptor's PROCESSING_NOTICE field).
    var secret: String get() = reference; set(value) { reference = value }
    // The codimvvm enrollment's name for the source account, the key its HMACs are made with.
    var keyValue: String get() = sourceAccount; set(value) { sourceAccount = value }
    // The easy-pay QR reader's names: the source and destination account ids, and the alias the
    // CoDi registration keeps in payeeName.
    fun getSourceAccountId(): String = sourceAccount
    fun setSourceAccountId(value: String) { sourceAccount = value }
    fun getDestinationAccountId(): String = destinationAccount
    val alias: String get() = payeeName
    // The Google token the CoDi registration keeps, stored in expirationDate ("encryptTokenGoogle").
    var googleToken: String get() = expirationDate; set(value) { expirationDate = value }
    // The codimvvm charge-messages use case's names, as its encryptLocalData reads the stored record
    // and fills the derived one (the codiclean decryptor's CONSULT_MESSAGE fields): the buyer's phone
    // (payeeName) is the token, the check digit (bankName) the payload, and its 3-digit form the hash.
    var token: String get() = payeeName; set(value) { payeeName = value }
    val payload: String get() = bankName
    var hash: String get() = bankName; set(value) { bankName = value }
}
