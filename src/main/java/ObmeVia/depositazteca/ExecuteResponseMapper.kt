package ObmeVia.depositazteca

import ObmeVia.functions.Mapper
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ExecuteResponse

// Emits the response as received.
internal object ExecuteResponseMapper : Mapper<ExecuteResponse, ExecuteResponse> {
    /**
     * Identity mapping. A null response stays null.
     */
    override fun call(response: ExecuteResponse?): ExecuteResponse? {
        return response
    }
}
