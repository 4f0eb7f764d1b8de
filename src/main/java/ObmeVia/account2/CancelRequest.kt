/*
 * Holds the body of a cancel request as Gson-annotated fields, each mapped to the JSON key in its
 * @SerializedName. Callers fill it through the setters below, and any field they do not set stays
 * null.
 */
package ObmeVia.account2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class CancelRequest : BaseRequest<BaseRequest<*>?>() {

        @Expose
        @SerializedName("folio")
        private var quotationId: String? = null

        @Expose()
        @SerializedName("numeroCuenta")
        private var accountNumber: String? = null

        @Expose()
        @SerializedName("latitud")
        private var latitude: String? = null

        @Expose()
        @SerializedName("longitud")
        private var longitude: String? = null

        @Expose()
        @SerializedName("token")
        private var token: String? = null

        @Expose()
        @SerializedName("id_cotizacion")
        private var quotationIdValue: String? = null

        @Expose()
        @SerializedName("uid")
        private var userId: String? = null

        /**
         * Country and business ids are strings like every field here, so a numeric id must be
         * turned into text by the caller before it is set.
         */
        @Expose()
        @SerializedName("id_pais")
        private var countryId: String? = null

        @Expose()
        @SerializedName("id_negocio")
        private var businessId: String? = null

        /**
         * Fills the "id_cotizacion" key through quotationIdValue; the "folio" key belongs to the
         * separate quotationId field.
         */
        fun setQuotationId(quotationIdValue: String?) {
            this.quotationIdValue = quotationIdValue
        }

        fun setBusinessId(businessId: String?) {
            this.businessId = businessId
        }

        fun setCountryId(countryId: String?) {
            this.countryId = countryId
        }

        fun setLatitude(latitude: String?) {
            this.latitude = latitude
        }

        fun setLongitude(longitude: String?) {
            this.longitude = longitude
        }

        fun setUserId(userId: String?) {
            this.userId = userId
        }

        fun setToken(token: String?) {
            this.token = token
        }
}
