package mx.com.dradatro.bancadigital.codi.data.database

import io.realm.RealmObject

/**
 * Every text field defaults to an empty string and createdAt defaults to 0 until set.
 */
open class CoDiDataLocalModel2() : RealmObject() {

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
}
