/*
 * Address data sent as JSON, each field under its @SerializedName key; a fresh instance holds
 * empty strings and a null exterior number, which Gson's default settings omit from the output.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class AddressRequest : BaseRequest<AddressRequest>() {
    @Expose
    @SerializedName("numeroExterior")
    var exteriorNumber: String? = null
    @Expose
    @SerializedName("folioConsulta")
    var consultationFolio: String = ""
    /**
     * A val fixed at true, so every request built from this class reports advertising as accepted.
     */
    @Expose
    @SerializedName("aceptarPublicidad")
    val acceptAdvertising: Boolean = true
    @Expose
    @SerializedName("calle")
    var street: String = ""
    @Expose
    @SerializedName("numeroInterior")
    var interiorNumber: String = ""
    @Expose
    @SerializedName("codigoPostal")
    var postalCode: String = ""
    @Expose
    @SerializedName("colonia")
    var neighborhood: String = ""
    @Expose
    @SerializedName("idDelegacion")
    var delegationId: String = ""
    @Expose
    @SerializedName("delegacion")
    var delegation: String = ""
    @Expose
    @SerializedName("idEstado")
    var stateId: String = ""
    @Expose
    @SerializedName("estado")
    var state: String = ""
    @Expose
    @SerializedName("numTelefono")
    var phoneNumber: String = ""
    @SerializedName("timeStamp")
    var timeStamp: String = ""
}
