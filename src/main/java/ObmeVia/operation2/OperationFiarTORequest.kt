package ObmeVia.operation2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request to execute a Fiar operation.
 */
data class OperationFiarTORequest(
    // originAccount: String – source account.
    @SerializedName("origen") @Expose val originAccount: String,
    // destAccount: String – destination account.
    @SerializedName("destino") @Expose val destAccount: String,
    // amount: String – amount to operate.
    @SerializedName("monto") @Expose val amount: String,
    // keyOp: String – operation key.
    @SerializedName("claveOperacion") @Expose val keyOp: String,
    // token: String – token for the execution.
    @SerializedName("token") @Expose val token: String,
    // latitude: Double – location latitude.
    @SerializedName("latitud") @Expose val latitude: Double,
    // longitude: Double – location longitude.
    @SerializedName("longitud") @Expose val longitude: Double,
    // authOp: Boolean – execution authorization.
    @SerializedName("autorizaEjecucion") @Expose val authOp: Boolean
) : BaseRequest<OperationFiarTORequest>()
