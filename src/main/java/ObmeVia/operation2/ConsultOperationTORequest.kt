package ObmeVia.operation2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request for consulting an operation.
 */
data class ConsultOperationTORequest(
    // originAccount: String – source account.
    @SerializedName("origen") @Expose val originAccount: String,
    // destAccount: String – destination account.
    @SerializedName("destino") @Expose val destAccount: String,
    // amount: String – amount to operate.
    @SerializedName("monto") @Expose val amount: String,
    // keyOp: String – operation key.
    @SerializedName("claveOperacion") @Expose val keyOp: String,
    // latitud: Double – location latitude.
    @SerializedName("latitud") @Expose val latitud: Double,
    // longitud: Double – location longitude.
    @SerializedName("longitud") @Expose val longitud: Double
) : BaseRequest<ConsultOperationTORequest>()
