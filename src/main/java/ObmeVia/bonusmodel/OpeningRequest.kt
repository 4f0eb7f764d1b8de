/*
 * Gson request body for an opening: coordinates, token, amount, product and subproduct serialize
 * under the Spanish JSON keys given in the annotations.
 */
package ObmeVia.bonusmodel

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * Coordinates default to 0.0 and text fields to null; timeStamp has no setter, so only the
 * constructor can set it.
 */
class OpeningRequest(
        @field:SerializedName("timeStamp")
        private var timeStamp : String? = null,
        @field:SerializedName("longitud")
        private var longitude : Double? = 0.0,
        @field:SerializedName("latitud")
        private var latitude : Double? = 0.0,
        @field:SerializedName("token")
        private var token : String? = null,
        @field:SerializedName("montoApertura")
        private var openingAmount : String? = null,
        @field:SerializedName("producto")
        private var product : String? = null,
        @field:SerializedName("subProducto")
        private var subProduct : String? = null
) : BaseRequest<OpeningBase>() {

    /**
     * Gson reads the backing fields, so each setter changes what is serialized, here under
     * "latitud".
     */
    fun setLatitude(value: Double?) {
        latitude = value
    }

    fun setLongitude(value: Double?) {
        longitude = value
    }

    fun setToken(value: String?) {
        token = value
    }

    /**
     * The amount travels as text, not a number, under "montoApertura".
     */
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
