/*
 * Gson request body for setting up a debit: origin account and membership folio in plain and
 * encrypted forms, CLABE, card number, amounts, expiration and coordinates, each written under its
 * Spanish JSON name.
 */
package ObmeVia.debitrequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class DebitRequest : BaseRequest<DebitRequest>() {
    @Expose
    @SerializedName("cuentaOrigen")
    var accountOrigin: String? = null

    @Expose
    @SerializedName("folioMembresia")
    var membershipFolio: String? = null

    @Expose
    @SerializedName("cuentaOrigenCifrado")
    var encryptedAccountOrigin: String? = null

    @Expose
    @SerializedName("folioMembresiaCifrado")
    var encryptedMembershipFolio: String? = null

    @Expose
    @SerializedName("cuentaClabe")
    var clabeAccount: String? = null

    @Expose
    @SerializedName("numeroTarjeta")
    var cardNumber: String? = null

    @Expose
    @SerializedName("montoFijo")
    var fixedAmount: String? = null

    /**
     * Gson leaves out null fields by default, so unset strings drop out of the JSON. This Double
     * is always written, as 0.0 if never set.
     */
    @Expose
    @SerializedName("montoMaximo")
    var maxAmount: Double = 0.0

    @Expose
    @SerializedName("vencimiento")
    var expiration: String? = null

    @Expose
    @SerializedName("latitud")
    var latitude: String? = null

    @Expose
    @SerializedName("longitud")
    var longitude: String? = null
}
