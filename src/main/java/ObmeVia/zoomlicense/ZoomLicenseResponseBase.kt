/*
 * Subclass of BaseResponse that declares no members of its own.
 */
package ObmeVia.zoomlicense

import ObmeVia.model6.BaseResponse

class ZoomLicenseResponseBase : BaseResponse()
