package mx.com.dradatro.bancadigital.migration.data.model.datauser

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response model whose annotations map the JSON keys to these fields. Most fields are private with
 * no accessor, so only birthCountryDes and domicilio can be read from outside the class.
 */
class UserData : BaseResponse() {

    @SerializationFlags
    @SerializedName("nombre")
    private var name: String? = null

    @SerializationFlags
    @SerializedName("apellidoPaterno")
    private var paternalSurname: String? = null

    @SerializationFlags
    @SerializedName("apellidoMaterno")
    private var maternalSurname: String? = null

    @SerializationFlags
    @SerializedName("fechaNacimiento")
    private var birthDate: String? = null

    @SerializationFlags
    @SerializedName("lugarNacimiento")
    private var birthPlace: String? = null

    @SerializationFlags
    @SerializedName("paisNacimiento")
    private var birthCountry: String? = null

    @SerializationFlags
    @SerializedName("nacionalidad")
    private var nationality: String? = null

    @SerializationFlags
    @SerializedName("nacionalidadDes")
    private var nationalityDes: String? = null

    @SerializationFlags
    @SerializedName("lugarNacimientoDes")
    private var birthPlaceDes: String? = null

    @SerializationFlags
    @SerializedName("ocupacionDes")
    private var occupationDes: String? = null

    @SerializationFlags
    @SerializedName("paisNacimientoDes")
    var birthCountryDes: String? = null
        private set

    @SerializationFlags
    @SerializedName("ocupacion")
    private var occupation: String? = null

    @SerializationFlags
    @SerializedName("icu")
    private var icu: String? = null

    /**
     * Typed as Any, so any JSON type is accepted here, and readers must check the runtime type
     * before using it.
     */
    @SerializationFlags
    @SerializedName("ingresoComprobado")
    private var verifiedIncome: Any? = null

    @SerializationFlags
    @SerializedName("idEdoCivil")
    private var maritalStatusId: String? = null

    @SerializationFlags
    @SerializedName("idTipoVivienda")
    private var housingTypeId: String? = null

    @SerializationFlags
    @SerializedName("idAntiguedadVivienda")
    private var housingSeniorityId: String? = null

    @SerializationFlags
    @SerializedName("identificacion")
    private var identification: IdentityDocument? = null

    /**
     * Uses the Parcelable Domicilio, so the address alone can be handed to another component
     * without the rest of this response.
     */
    @SerializationFlags
    @SerializedName("domicilio")
    var domicilio: Domicilio? = null
        private set

    /**
     * A nullable Boolean, so an absent key stays null rather than false.
     */
    @SerializationFlags
    @SerializedName("comprobable")
    private var verifiable: Boolean? = null

    @SerializationFlags
    @SerializedName("fiscales")
    private var fiscales: FiscalData? = null

}
