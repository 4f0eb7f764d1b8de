package ObmeVia.creditpackage

import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

/**
 * creditPackageId stays null until set, and a null value is carried as is.
 */
class CreditPackageRequest : BaseRequest<BaseRequest<*>>() {

    @c("idPaqueteCredito")
    var creditPackageId: Int? = null
}
