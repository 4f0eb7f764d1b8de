package ObmeVia.account2

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

/**
 * Every field starts null and is filled only through its setter.
 */
class QrRequest : BaseRequest<BaseRequest<*>?>() {

    @a_2()
    @c("numeroOperacion")
    private var operationNumber: String? = null

    @a_2()
    @c("uid")
    private var userId: String? = null

    @a_2()
    @c("id_pais")
    private var countryId: String? = null

    @a_2()
    @c("id_negocio")
    private var businessId: String? = null

    @a_2()
    @c("id_cotizacion")
    private var quotationIdValue: String? = null

    /**
     * Wire name is "numero_cuenta" with an underscore, unlike "numeroCuenta" in CancelRequest.
     */
    @a_2()
    @c("numero_cuenta")
    private var accountNumber: String? = null

    @a_2()
    @c("latitud")
    private var latitude: String? = null

    @a_2()
    @c("longitud")
    private var longitude: String? = null

    /**
     * Radius is sent as text; no unit or range is checked here.
     */
    @a_2()
    @c("radioBusqueda")
    private var searchRadius: String? = null

    @a_2()
    @c("operacion")
    private var operation: String? = null

    /**
     * Writes quotationIdValue, which is sent as "id_cotizacion".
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

    fun setAccountNumber(accountNumber: String?) {
        this.accountNumber = accountNumber
    }

    fun setOperation(operation: String?) {
        this.operation = operation
    }

    fun setSearchRadius(searchRadius: String?) {
        this.searchRadius = searchRadius
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }
}
