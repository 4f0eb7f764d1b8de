package ObmeVia.contract3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The customer's data for the savings contract: [name], economic [activity] and the address
 * (street, exterior and interior number), with the session's token and the application.
 */
data class ContractDataRequest(
    @SerializedName("nombre") @Expose val name: String?,
    @SerializedName("actividad") @Expose val activity: String?,
    @SerializedName("calle") @Expose val street: String?,
    @SerializedName("numExterior") @Expose val exteriorNumber: String?,
    @SerializedName("numInterior") @Expose val interiorNumber: String?,
    @SerializedName("tokenCode") @Expose val tokenCode: String?,
    @SerializedName("aplicacion") @Expose val application: String?
)
