/*
 * A request that extends BaseRequest with one optional integer sent as "idPaqueteCredito", null
 * until set.
 */
package ObmeVia.creditpackage

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class CreditPackageRequest : BaseRequest<BaseRequest<*>>() {

    @SerializedName("idPaqueteCredito")
    var creditPackageId: Int? = null
}
