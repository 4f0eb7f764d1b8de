package mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model

import ObmeVia.model6.BaseResponse

/** The result of validating the references; [validaciones] go back with the deposit. */
class DepositValidateResponse : BaseResponse() {
    var validaciones: List<Validaciones>? = null
}
