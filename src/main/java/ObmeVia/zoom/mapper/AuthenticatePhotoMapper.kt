/*
 * Copies the operation code, description and folio of a ZoomLicenseResponseBase into a new
 * AuthenticatePhotoModel, with no other fields and no transformation.
 */
package ObmeVia.zoom.mapper

import ObmeVia.zoomlicense.ZoomLicenseResponseBase
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.AuthenticatePhotoModel

class AuthenticatePhotoMapper {
    fun toAuthenticatePhotoModel(entity: ZoomLicenseResponseBase): AuthenticatePhotoModel {
        return AuthenticatePhotoModel(
            codigoOperacion = entity.codigoOperacion,
            descripcion = entity.descripcion,
            folio = entity.folio
        )
    }
}
