package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

/**
 * Only exteriorNumber may be null. acceptAdvertising is a val fixed to true, so callers cannot
 * change it.
 */
class AddressRequest : BaseRequest<AddressRequest>() {
    @a_2
    @c("numeroExterior")
    var exteriorNumber: String? = null
    @a_2
    @c("folioConsulta")
    var consultationFolio: String = ""
    @a_2
    @c("aceptarPublicidad")
    val acceptAdvertising: Boolean = true
    @a_2
    @c("calle")
    var street: String = ""
    @a_2
    @c("numeroInterior")
    var interiorNumber: String = ""
    @a_2
    @c("codigoPostal")
    var postalCode: String = ""
    @a_2
    @c("colonia")
    var neighborhood: String = ""
    @a_2
    @c("idDelegacion")
    var delegationId: String = ""
    @a_2
    @c("delegacion")
    var delegation: String = ""
    @a_2
    @c("idEstado")
    var stateId: String = ""
    @a_2
    @c("estado")
    var state: String = ""
    @a_2
    @c("numTelefono")
    var phoneNumber: String = ""
    @c("timeStamp")
    var timeStamp: String = ""
}
