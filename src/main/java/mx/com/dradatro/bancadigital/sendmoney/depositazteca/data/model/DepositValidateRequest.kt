package mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model

import ObmeVia.model6.BaseRequest

/** Asks the server to validate the references typed for an institution before paying. */
class DepositValidateRequest : BaseRequest<DepositValidateRequest>() {
    var amount: Double = 0.0
    var institutionId: String? = null
    var institutionCode: String? = null
    var institutionName: String? = null
    var referenceList: ArrayList<Referencia>? = null
}
