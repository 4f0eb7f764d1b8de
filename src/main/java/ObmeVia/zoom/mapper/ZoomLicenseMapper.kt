/*
 * Builds a ZoomLicenseModel by copying six fields one to one from a ZoomLicenseResponse: license
 * text, session token, operation code, description, folio and token code, with no values changed.
 */
package ObmeVia.zoom.mapper

import ObmeVia.zoomlicense.ZoomLicenseResponse
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.ZoomLicenseModel

class ZoomLicenseMapper {
    fun toZoomLicenseModel(entity: ZoomLicenseResponse): ZoomLicenseModel {
        return ZoomLicenseModel(
            licenseText = entity.licenseText,
            sessionToken = entity.sessionToken,
            codigoOperacion = entity.codigoOperacion,
            descripcion = entity.descripcion,
            folio = entity.folio,
            tokenCode = entity.tokenCode
        )
    }
}
