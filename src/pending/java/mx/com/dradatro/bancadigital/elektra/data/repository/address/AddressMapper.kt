package mx.com.dradatro.bancadigital.elektra.data.repository.address

import ObmeVia.address5.AddressEKT
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direccion
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones

object AddressMapper {

    /**
     * Copies every field across, nulls included; only the receiver's name sits outside the nested
     * Direccion.
     */
    fun toDirecciones(addressEKT: AddressEKT) = Direcciones().apply {
        direccion = Direccion().apply {
            id = addressEKT.id
            calle = addressEKT.calle
            numeroExterior = addressEKT.numeroExterior
            numeroInterior = addressEKT.numeroInterior
            colonia = addressEKT.colonia
            municipio = addressEKT.municipio
            codigoPostal = addressEKT.codigoPostal
            entidadFederativa = addressEKT.entidadFederativa
            pais = addressEKT.pais
            alias = addressEKT.alias
            referencia = addressEKT.referencia
            recepcionProductos = addressEKT.recepcionProductos
        }

        nombreCompletoReceptor = addressEKT.nombreCompletoReceptor
    }

    /**
     * A null direccion or null field becomes "" or false, so no AddressEKT field is left null;
     * calle and referencia are filled too. Example: an item with no direccion gives an AddressEKT
     * with every text field "" and recepcionProductos false.
     */
    fun toEktList(listDirecciones: List<Direcciones>) = listDirecciones.map {
        AddressEKT().apply {
            val d = it.direccion
            id = d?.id ?: ""
            numeroExterior = d?.numeroExterior ?: ""
            numeroInterior = d?.numeroInterior ?: ""
            colonia = d?.colonia ?: ""
            municipio = d?.municipio ?: ""
            codigoPostal = d?.codigoPostal ?: ""
            entidadFederativa = d?.entidadFederativa ?: ""
            pais = d?.pais ?: ""
            alias = d?.alias ?: ""
            calle = d?.calle ?: ""
            referencia = d?.referencia ?: ""
            recepcionProductos = d?.recepcionProductos ?: false

            nombreCompletoReceptor = it.nombreCompletoReceptor ?: ""
        }
    }
}
