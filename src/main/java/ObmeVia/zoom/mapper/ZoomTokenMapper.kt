/*
 * Builds a ZoomTokenModel from a ZoomLicenseResponse by copying the same six fields one to one,
 * from license text through token code. It matches ZoomLicenseMapper except for the target type.
 */
package ObmeVia.zoom.mapper

import ObmeVia.zoomlicense.ZoomLicenseResponse
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.ZoomTokenModel

class ZoomTokenMapper {
    fun toZoomTokenModel(entity: ZoomLicenseResponse): ZoomTokenModel {
        return ZoomTokenModel(
            licenseText = entity.licenseText,
            sessionToken = entity.sessionToken,
            codigoOperacion = entity.codigoOperacion,
            descripcion = entity.descripcion,
            folio = entity.folio,
            tokenCode = entity.tokenCode
        )
    }
}
