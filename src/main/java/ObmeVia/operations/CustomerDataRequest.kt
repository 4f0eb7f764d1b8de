/*
 * Builds an outgoing customer-data request for Gson on top of BaseRequest, mapping each
 * constructor property to a JSON key through @SerializedName, with @field:Expose on the backing
 * field. Every property defaults to null, so callers pass only the ones they need by name and the
 * rest stay null. Most properties are private with no accessor, which makes the constructor the
 * only place to set them. userId, countryId and businessId are public @JvmField fields that the
 * three setters can also change after construction.
 */
package ObmeVia.operations

import com.google.gson.annotations.Expose
import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * Whether null properties appear in the JSON depends on the Gson instance: by default Gson leaves
 * null fields out, so an unset property leaves out its key.
 */
class CustomerDataRequest(
    @field:Expose
    @SerializedName("nombre")
    private var firstName: String? = null,

    @field:Expose
    @SerializedName("apellido_paterno")
    private var paternalSurname: String? = null,

    @field:Expose
    @SerializedName("apellido_materno")
    private var maternalSurname: String? = null,

    @field:Expose
    @SerializedName("fecha_nacimiento")
    private var birthDate: String? = null,

    @field:Expose
    @SerializedName("telefono")
    private var phone: String? = null,

    @field:Expose
    @SerializedName("nacionalidad")
    private var nationality: String? = null,

    @field:Expose
    @SerializedName("numero_cuenta")
    private var accountNumber: String? = null,

    @field:Expose
    @SerializedName("tipo_cambio")
    private var exchangeType: String? = null,

    @field:Expose
    @SerializedName("tipo_operacion")
    private var operationType: String? = null,

    @field:Expose
    @SerializedName("origen")
    private var origin: String? = null,

    @field:Expose
    @SerializedName("icu")
    private var icuCode: String? = null,

    @field:Expose
    @SerializedName("uid")
    @JvmField var userId: String? = null,

    @field:Expose
    @SerializedName("estado")
    private var state: String? = null,

    @field:Expose
    @SerializedName("calle")
    private var street: String? = null,

    @field:Expose
    @SerializedName("colonia")
    private var neighborhood: String? = null,

    @field:Expose
    @SerializedName("codigo_postal")
    private var postalCode: String? = null,

    @field:Expose
    @SerializedName("numero_exterior")
    private var exteriorNumber: String? = null,

    @field:Expose
    @SerializedName("numero_interior")
    private var interiorNumber: String? = null,

    @field:Expose
    @SerializedName("poblacion")
    private var town: String? = null,

    @field:Expose
    @SerializedName("genero")
    private var gender: String? = null,

    @field:Expose
    @SerializedName("divisa")
    private var currency: String? = null,

    @field:Expose
    @SerializedName("monto_divisa")
    private var currencyAmount: String? = null,

    @field:Expose
    @SerializedName("id_pais")
    @JvmField var countryId: String? = null,

    @field:Expose
    @SerializedName("id_estado")
    private var stateId: String? = null,

    @field:Expose
    @SerializedName("sucursal")
    private var branch: String? = null,

    @field:Expose
    @SerializedName("id_negocio")
    @JvmField var businessId: String? = null,
) : BaseRequest<BaseRequest<*>>() {
    // These setters assign the same public fields a caller could write directly; because @JvmField
    // generates no accessors, the explicit methods do not clash with them.
    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun setBusinessId(businessId: String?) {
        this.businessId = businessId
    }

    fun setCountryId(countryId: String?) {
        this.countryId = countryId
    }
}
