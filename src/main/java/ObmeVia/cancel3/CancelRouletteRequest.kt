package ObmeVia.cancel3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CancelRouletteRequest(
    @SerializedName("aplicacion") @Expose val application: String,
    @SerializedName("tokenCode") @Expose val tokenCode: String,
    // ctaInvalidar: String – cuenta a invalidar.
    @SerializedName("ctaInvalidar") @Expose val deleteAccount: String,
    // ctaRendimientos: String – cuenta acreedora de rendimientos.
    @SerializedName("ctaRendimientos") @Expose val depositAccount: String,
    @SerializedName("latitud") @Expose val latitude: String,
    @SerializedName("longitud") @Expose val longitude: String,
    // folioCancelacion: String – folio de cancelación.
    @SerializedName("folioCancelacion") @Expose val ideCancel: String,
    @SerializedName("llave") @Expose val key: String
)
