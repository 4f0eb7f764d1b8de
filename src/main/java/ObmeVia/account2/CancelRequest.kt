package ObmeVia.account2

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

class CancelRequest : BaseRequest<BaseRequest<*>?>() {

        /**
         * Serialized as "folio" but never assigned by any setter here, so it is sent only as null.
         */
        @a_2
        @c("folio")
        private var quotationId: String? = null

        /**
         * Has no setter in this class, so it always keeps its null default.
         */
        @a_2()
        @c("numeroCuenta")
        private var accountNumber: String? = null

        @a_2()
        @c("latitud")
        private var latitude: String? = null

        @a_2()
        @c("longitud")
        private var longitude: String? = null

        @a_2()
        @c("token")
        private var token: String? = null

        /**
         * setQuotationId writes this field, not quotationId, so the value goes out under
         * "id_cotizacion".
         */
        @a_2()
        @c("id_cotizacion")
        private var quotationIdValue: String? = null

        @a_2()
        @c("uid")
        private var userId: String? = null

        @a_2()
        @c("id_pais")
        private var countryId: String? = null

        @a_2()
        @c("id_negocio")
        private var businessId: String? = null

        /**
         * Fills the "id_cotizacion" field; the "folio" field is left untouched.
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
