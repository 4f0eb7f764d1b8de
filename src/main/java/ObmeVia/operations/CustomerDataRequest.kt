package ObmeVia.operations

import ObmeVia.json.SerializationFlags
import ObmeVia.model6.BaseRequest
import ObmeVia.t6.c

/**
 * Request body with customer and operation data. Every property is nullable and defaults to null,
 * so a caller can build it with only the fields it has and set userId, businessId and countryId
 * after construction.
 */
class CustomerDataRequest(
    @field:SerializationFlags
    @c("nombre")
    private var firstName: String? = null,

    @field:SerializationFlags
    @c("apellido_paterno")
    private var paternalSurname: String? = null,

    @field:SerializationFlags
    @c("apellido_materno")
    private var maternalSurname: String? = null,

    @field:SerializationFlags
    @c("fecha_nacimiento")
    private var birthDate: String? = null,

    @field:SerializationFlags
    @c("telefono")
    private var phone: String? = null,

    @field:SerializationFlags
    @c("nacionalidad")
    private var nationality: String? = null,

    @field:SerializationFlags
    @c("numero_cuenta")
    private var accountNumber: String? = null,

    @field:SerializationFlags
    @c("tipo_cambio")
    private var exchangeType: String? = null,

    @field:SerializationFlags
    @c("tipo_operacion")
    private var operationType: String? = null,

    @field:SerializationFlags
    @c("origen")
    private var origin: String? = null,

    @field:SerializationFlags
    @c("icu")
    private var icuCode: String? = null,

    @field:SerializationFlags
    @c("uid")
    private var userId: String? = null,

    @field:SerializationFlags
    @c("estado")
    private var state: String? = null,

    @field:SerializationFlags
    @c("calle")
    private var street: String? = null,

    @field:SerializationFlags
    @c("colonia")
    private var neighborhood: String? = null,

    @field:SerializationFlags
    @c("codigo_postal")
    private var postalCode: String? = null,

    @field:SerializationFlags
    @c("numero_exterior")
    private var exteriorNumber: String? = null,

    @field:SerializationFlags
    @c("numero_interior")
    private var interiorNumber: String? = null,

    @field:SerializationFlags
    @c("poblacion")
    private var town: String? = null,

    @field:SerializationFlags
    @c("genero")
    private var gender: String? = null,

    @field:SerializationFlags
    @c("divisa")
    private var currency: String? = null,

    @field:SerializationFlags
    @c("monto_divisa")
    private var currencyAmount: String? = null,

    @field:SerializationFlags
    @c("id_pais")
    private var countryId: String? = null,

    @field:SerializationFlags
    @c("id_estado")
    private var stateId: String? = null,

    @field:SerializationFlags
    @c("sucursal")
    private var branch: String? = null,

    @field:SerializationFlags
    @c("id_negocio")
    private var businessId: String? = null,
) : BaseRequest<BaseRequest<*>>() {
    // Lets the user id be filled in after the other fields, since the constructor does not require
    // it.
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
