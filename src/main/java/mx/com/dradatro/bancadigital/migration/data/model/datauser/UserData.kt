/*
 * Holds the customer profile in a BaseResponse. It includes names, birth data, nationality,
 * occupation, housing ids, and nested identity document, address and tax data. Gson fills it
 * through the annotations and leaves each field null when its key is absent. Because the address
 * is Parcelable, it can be put in a Bundle or Intent without the rest of this object.
 */
package mx.com.dradatro.bancadigital.migration.data.model.datauser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response model whose annotations map the JSON keys to these fields. Most fields are private with
 * no accessor, so only birthCountryDes, domicilio and the birth date can be read from outside the class.
 */
class UserData : BaseResponse() {

    @Expose
    @SerializedName("nombre")
    private var name: String? = null

    @Expose
    @SerializedName("apellidoPaterno")
    private var paternalSurname: String? = null

    @Expose
    @SerializedName("apellidoMaterno")
    private var maternalSurname: String? = null

    @Expose
    @SerializedName("fechaNacimiento")
    private var birthDate: String? = null

    /**
     * Returns the date string exactly as received, with no parsing or format check; null when
     * fechaNacimiento was absent.
     */
    fun getBirthDate(): String? = birthDate

    @Expose
    @SerializedName("lugarNacimiento")
    private var birthPlace: String? = null

    @Expose
    @SerializedName("paisNacimiento")
    private var birthCountry: String? = null

    @Expose
    @SerializedName("nacionalidad")
    private var nationality: String? = null

    @Expose
    @SerializedName("nacionalidadDes")
    private var nationalityDes: String? = null

    @Expose
    @SerializedName("lugarNacimientoDes")
    private var birthPlaceDes: String? = null

    @Expose
    @SerializedName("ocupacionDes")
    private var occupationDes: String? = null

    @Expose
    @SerializedName("paisNacimientoDes")
    var birthCountryDes: String? = null
        private set

    @Expose
    @SerializedName("ocupacion")
    private var occupation: String? = null

    @Expose
    @SerializedName("icu")
    private var icu: String? = null

    /**
     * Typed as Any, so Gson stores whatever JSON shape arrives: a number becomes a Double, text a
     * String, and an object a map.
     */
    @Expose
    @SerializedName("ingresoComprobado")
    private var verifiedIncome: Any? = null

    @Expose
    @SerializedName("idEdoCivil")
    private var maritalStatusId: String? = null

    @Expose
    @SerializedName("idTipoVivienda")
    private var housingTypeId: String? = null

    @Expose
    @SerializedName("idAntiguedadVivienda")
    private var housingSeniorityId: String? = null

    @Expose
    @SerializedName("identificacion")
    private var identification: IdentityDocument? = null

    /**
     * Only the whole Domicilio is readable from outside, and only this class can replace it.
     */
    @Expose
    @SerializedName("domicilio")
    var domicilio: Domicilio? = null
        private set

    @Expose
    @SerializedName("comprobable")
    private var verifiable: Boolean? = null

    @Expose
    @SerializedName("fiscales")
    private var fiscales: FiscalData? = null

}
