/*
 * Converts between the stored AddressEKT model and the Direcciones response type, in both
 * directions. toDirecciones copies each address field into a nested Direccion and puts the
 * receiver name on the outer Direcciones. toEktList builds one new AddressEKT for each
 * Direcciones, in list order.
 */
package mx.com.dradatro.bancadigital.elektra.data.repository.address

import ObmeVia.address5.AddressEKT
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direccion
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones

object AddressMapper {

    fun toDirecciones(addressEKT: AddressEKT) = Direcciones().apply {
        direccion = Direccion().apply {
            id = addressEKT.getId()
            calle = addressEKT.getCalle()
            numeroExterior = addressEKT.getNumeroExterior()
            numeroInterior = addressEKT.getNumeroInterior()
            colonia = addressEKT.getColonia()
            municipio = addressEKT.getMunicipio()
            codigoPostal = addressEKT.getCodigoPostal()
            entidadFederativa = addressEKT.getEntidadFederativa()
            pais = addressEKT.getPais()
            alias = addressEKT.getAlias()
            referencia = addressEKT.getReferencia()
            recepcionProductos = addressEKT.getRecepcionProductos()
        }

        nombreCompletoReceptor = addressEKT.getNombreCompletoReceptor()
    }

    fun toEktList(listDirecciones: List<Direcciones>) = listDirecciones.map {
        AddressEKT().apply {
            val d = it.direccion
            // A missing direccion or field becomes an empty string, and a missing
            // recepcionProductos becomes false, so no setter receives null. An entry whose
            // direccion is null yields an address with every field blank.
            setId(d?.id ?: "")
            setNumeroExterior(d?.numeroExterior ?: "")
            setNumeroInterior(d?.numeroInterior ?: "")
            setColonia(d?.colonia ?: "")
            setMunicipio(d?.municipio ?: "")
            setCodigoPostal(d?.codigoPostal ?: "")
            setEntidadFederativa(d?.entidadFederativa ?: "")
            setPais(d?.pais ?: "")
            setAlias(d?.alias ?: "")
            setCalle(d?.calle ?: "")
            setReferencia(d?.referencia ?: "")
            setRecepcionProductos(d?.recepcionProductos ?: false)

            // The receiver name is read from the outer Direcciones rather than from direccion, so
            // it is kept even when direccion is null.
            setNombreCompletoReceptor(it.nombreCompletoReceptor ?: "")
        }
    }
}
