/*
 * Response holding the list under operaciones; reading either property before it is filled throws,
 * since the field is lateinit.
 */
package ObmeVia.flow

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class OperationsResponse : BaseResponse() {

    @SerializedName("operaciones")
    lateinit var operaciones: List<OperationResult>

    /** The same list as operaciones. */
    val operations: List<OperationResult>
        get() = operaciones
}
