/*
 * A Gson model of a postal address that extends BaseResponse and maps Spanish JSON keys onto its
 * properties. formatAddress joins the parts into one display line.
 */
package mx.com.dradatro.bancadigital.consumercredit.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import android.text.TextUtils
import mx.com.dradatro.bancadigital.migration.data.model.datauser.DocumentStatus

class Address2 : BaseResponse() {
    @Expose
    @SerializedName("calle")
    var street: String? = null

    @Expose
    @SerializedName("colonia")
    var neighborhood: String? = null

    @Expose
    @SerializedName("codPos")
    var postalCode: String? = null

    @Expose
    @SerializedName("poblacion")
    var city: String? = null

    @Expose
    @SerializedName("estado")
    var state: String? = null

    @Expose
    @SerializedName("pais")
    var country: String? = null

    @Expose
    @SerializedName("latitud")
    var latitude: String? = null

    @Expose
    @SerializedName("longitud")
    var longitude: String? = null

    @Expose
    @SerializedName("status")
    var addressStatus: DocumentStatus? = null

    @Expose
    @SerializedName("referenciaDomicilio")
    var reference: String? = null

    @SerializedName("numExt")
    var exteriorNumber: String? = null

    @SerializedName("numInt")
    var interiorNumber: String? = null

    @SerializedName("telefono")
    var phone: String? = null

    /**
     * Starts as true through the no-arg constructor, so the address counts as correct unless the
     * payload says otherwise.
     */
    @SerializedName("domicilioCorrecto")
    var correctAddress: Boolean? = true

    /**
     * Empty or null numbers print as blanks, but the other null parts print as "null". For
     * example, street "Main", exterior "10", interior null, postal code "12345", state "S", city
     * "C" and neighborhood "N" give "Main 10  C.P. 12345, S, C, Col. N", with a double space.
     */
    fun formatAddress(): String {
        val formattedAddress: String = java.lang.String.format(
            "%s %s %s C.P. %s, %s, %s, Col. %s",
            street,
            if (TextUtils.isEmpty(exteriorNumber)) "" else exteriorNumber,
            if (TextUtils.isEmpty(interiorNumber)) "" else interiorNumber,
            postalCode,
            state,
            city,
            neighborhood
        )
        return formattedAddress
    }


}
