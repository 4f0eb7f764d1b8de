package ObmeVia.bonusmodel

import ObmeVia.model6.BaseRequest
import ObmeVia.t6.c

/**
 * Fields are serialized under the names given in the c annotations, not the Kotlin names.
 * Coordinates start at 0.0 rather than null, so an unset location is sent as zero.
 */
class OpeningRequest(
        @field:c("timeStamp")
        private var timeStamp : String? = null,
        @field:c("longitud")
        private var longitude : Double? = 0.0,
        @field:c("latitud")
        private var latitude : Double? = 0.0,
        @field:c("token")
        private var token : String? = null,
        @field:c("montoApertura")
        private var openingAmount : String? = null,
        @field:c("producto")
        private var product : String? = null,
        @field:c("subProducto")
        private var subProduct : String? = null
) : BaseRequest<OpeningBase>() {

    fun setLatitude(value: Double?) {
        latitude = value
    }

    fun setLongitude(value: Double?) {
        longitude = value
    }

    fun setToken(value: String?) {
        token = value
    }

    fun setOpeningAmount(value: String?) {
        openingAmount = value
    }

    fun setProduct(value: String?) {
        product = value
    }

    fun setSubProduct(value: String?) {
        subProduct = value
    }

    }
