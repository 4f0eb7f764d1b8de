package ObmeVia.loan

import ObmeVia.model6.BaseResponse
import ObmeVia.t6.c

/**
 * catPuntual is set from catNormal at construction, so it starts at 0.0 until a response
 * overwrites it.
 */
class CatRates : BaseResponse() {

    @c("catNormal")
    var catNormal: Double? = 0.0
        private set

    @c("catPuntual")
    private var catPuntual: Double? = catNormal
}
