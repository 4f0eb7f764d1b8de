package ObmeVia.payment7

import ObmeVia.base.BaseResponse
import ObmeVia.t6.a_2
import ObmeVia.t6.c

class PromotionResponse : BaseResponse() {

    @a_2
    @c("promociones")
    var promotions: List<Promotion>? = null
}
