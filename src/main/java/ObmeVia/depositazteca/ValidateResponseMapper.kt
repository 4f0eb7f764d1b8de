package ObmeVia.depositazteca

import ObmeVia.functions.Mapper
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateResponse

// Emits the response as received.
internal object ValidateResponseMapper : Mapper<DepositValidateResponse, DepositValidateResponse> {
    /**
     * Identity mapping. A null response is passed through as null.
     */
    override fun call(response: DepositValidateResponse?): DepositValidateResponse? {
        return response
    }
}
