package ObmeVia.withdraw

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A withdrawal from the savings investment [contractId] of product [productId]: the [amount], the
 * [instruction] for the rest, the amount limit, the option chosen and the saving goal's name,
 * with the session's token and the application (user agent), as the other investment requests.
 */
data class WithdrawRequest(
    @SerializedName("idContrato") @Expose val contractId: String?,
    @SerializedName("idProducto") @Expose val productId: String?,
    @SerializedName("monto") @Expose val amount: String?,
    @SerializedName("instruccion") @Expose val instruction: String?,
    @SerializedName("montoLimite") @Expose val amountLimit: String?,
    @SerializedName("opcion") @Expose val selectedOption: String?,
    @SerializedName("nombreMeta") @Expose val goalName: String?,
    @SerializedName("tokenCode") @Expose val tokenCode: String?,
    @SerializedName("aplicacion") @Expose val application: String?
)
