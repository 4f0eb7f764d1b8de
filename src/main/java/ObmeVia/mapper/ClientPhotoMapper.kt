/*
 * Copies the four fields of a ConsultClientPhotoResponse, one for one and with no conversion or
 * checks, into a new ClientPhotoModel.
 */
package ObmeVia.mapper

import ObmeVia.photo.ConsultClientPhotoResponse
import mx.com.dradatro.bancadigital.credit.faceauthentication.data.model.ClientPhotoModel

class ClientPhotoMapper {
    fun toClientPhotoModel(entity: ConsultClientPhotoResponse): ClientPhotoModel {
        return ClientPhotoModel(
            tieneFoto = entity.tieneFoto,
            codigoOperacion = entity.codigoOperacion,
            descripcion = entity.descripcion,
            folio = entity.folio
        )
    }
}
