package ObmeVia.frequentcards

import ObmeVia.model6.BaseRequest
import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Request body that carries only the frequent-card id, serialized under the key "idFrecuente".
 */
class FrequentCardRequest : BaseRequest<BaseRequest<*>>() {
    @a_2
    @c("idFrecuente")
    private var frequentId: String? = null

    fun setFrequentId(frequentId: String?) {
        this.frequentId = frequentId
    }
}
