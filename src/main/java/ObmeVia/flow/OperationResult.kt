package ObmeVia.flow

import com.google.gson.annotations.SerializedName

/**
 * Operation response result
 * Resultado de una operación
 */
class OperationResult constructor() {

    //region model attributes
    @SerializedName("id")
    var id: String = ""
        /**
         * Only deserialization or this class can set the id; it stays empty when the response
         * omits it.
         */
        private set
    /**
     * Defaults to zero when the response has no code.
     */
    @SerializedName("codigo")
    private var code: Int = 0
    //endregion
}
