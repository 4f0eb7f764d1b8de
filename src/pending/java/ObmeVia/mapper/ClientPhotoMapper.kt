package ObmeVia.mapper

import ObmeVia.response.ConsultClientPhotoResponse
import mx.com.dradatro.bancadigital.credit.faceauthentication.data.model.ClientPhotoModel

/**
 * Maps the photo-consult response onto the face-authentication model one field at a time, renaming
 * fields without changing any value.
 */
class ClientPhotoMapper {
    fun toClientPhotoModel(entity: ConsultClientPhotoResponse): ClientPhotoModel {
        return ClientPhotoModel(
            hasClientPhoto = entity.hasPhoto,
            idOperation = entity.codigoOperacion,
            description = entity.descripcion,
            folio = entity.folio
        )
    }
}
