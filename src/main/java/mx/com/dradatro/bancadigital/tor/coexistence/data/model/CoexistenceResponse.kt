package mx.com.dradatro.bancadigital.tor.coexistence.data.model

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Reply to the coexistence order (fincado): the new card's number, product id and available
 * balance as formatted text. Fields missing from the reply stay null.
 */
class CoexistenceResponse : BaseResponse(), Serializable {
    @SerializedName("numeroTarjeta")
    @Expose
    val cardNumber: String? = null

    @SerializedName("idProducto")
    @Expose
    val productId: String? = null

    @SerializedName("saldo")
    @Expose
    val balance: String? = null
}
