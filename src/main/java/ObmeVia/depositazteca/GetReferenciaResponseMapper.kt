package ObmeVia.depositazteca

import ObmeVia.functions.Mapper
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia

// Emits the response as received.
internal object GetReferenciaResponseMapper : Mapper<ResponseGetReferencia, ResponseGetReferencia> {
    /**
     * Identity mapping. A null referencia is returned as null.
     */
    override fun call(referencia: ResponseGetReferencia?): ResponseGetReferencia? {
        return referencia
    }
}
