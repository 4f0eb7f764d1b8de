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


}
