/*
 * Gson request body with nineteen private fields mapped to Spanish JSON keys, carrying location,
 * payment terms, products and identifiers. Each setter assigns one field and returns this, so a
 * caller builds one instance, chains the setters it needs and hands it to the serializer. Nothing
 * checks ranges or combinations of values. Any field left unset stays null, and Gson by default
 * omits null fields, so the server sees only the keys that were set.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.SerializedName

class QuotingRequest {
    @SerializedName("tokenCode")
    private var tokenCode: String? = null

    @SerializedName("aplicacion")
    private var application: String? = null

    /**
     * Latitude and longitude have no range check here; whatever double is passed is sent
     * unchanged.
     */
    @SerializedName("latitud")
    private var latitude: Double? = null

    @SerializedName("logintud")
    private var longitude: Double? = null

    @SerializedName("tipoCompra")
    private var purchaseType: String? = null

    @SerializedName("dataPedido")
    private var orderData: String? = null

    @SerializedName("listaGeneraPedidosQR3")
    private var generatedOrdersQr: List<*>? = null

    @SerializedName("plazo")
    private var term: Int? = null

    @SerializedName("enganche")
    private var downPayment: Int? = null

    @SerializedName("pagoNormal")
    private var normalPayment: Int? = null

    @SerializedName("pagoPuntual")
    private var punctualPayment: Int? = null

    @SerializedName("idPeriodicidad")
    private var periodicityId: Int? = null

    /**
     * Only the financed amount is a Double; the down, normal, punctual and last payments are whole
     * Ints, so callers must round any fractional values themselves.
     */
    @SerializedName("importeFinanciar")
    private var financedAmount: Double? = null

    @SerializedName("ultimoAbono")
    private var lastPayment: Int? = null

    @SerializedName("lineaCredito")
    private var creditLine: String? = null

    @SerializedName("idPromocion")
    private var promotionId: Int? = null

    @SerializedName("productos")
    private var products: List<ItemProductsQuotingEKT>? = null

    @SerializedName("numeroEmpleado")
    private var employeeNumber: String? = null

    @SerializedName("negocio")
    private var business: String? = null

    fun setApplication(aplicacion: String): QuotingRequest {
        this.application = aplicacion
        return this
    }
    /**
     * Unlike most setters here, this one and setEmployeeNumber accept null, which clears the field
     * so it is omitted again.
     */
    fun setBusiness(business: String?): QuotingRequest {
        this.business = business
        return this
    }
    fun setDownPayment(downPayment: Int): QuotingRequest {
        this.downPayment = downPayment
        return this
    }
    fun setPeriodicityId(periodicityId: Int): QuotingRequest {
        this.periodicityId = periodicityId
        return this
    }
    fun setFinancedAmount(financedAmount: Double): QuotingRequest {
        this.financedAmount = financedAmount
        return this
    }
    /**
     * Stores the caller's list reference, so later changes to that list show up in the serialized
     * body.
     */
    fun setProducts(itemProductsQuotingEkt: List<ItemProductsQuotingEKT>): QuotingRequest {
        this.products = itemProductsQuotingEkt
        return this
    }
    fun setLatitude(latitude: Double): QuotingRequest {
        this.latitude = latitude
        return this
    }
    fun setCreditLine(lineaCredito: String): QuotingRequest {
        this.creditLine = lineaCredito
        return this
    }
    fun setLongitude(longitude: Double): QuotingRequest {
        this.longitude = longitude
        return this
    }
    fun setEmployeeNumber(employeeNumber: String?): QuotingRequest {
        this.employeeNumber = employeeNumber
        return this
    }
    fun setNormalPayment(normalPayment: Int): QuotingRequest {
        this.normalPayment = normalPayment
        return this
    }
    fun setPunctualPayment(punctualPayment: Int): QuotingRequest {
        this.punctualPayment = punctualPayment
        return this
    }
    fun setTerm(term: Int): QuotingRequest {
        this.term = term
        return this
    }
    fun setTokenCode(tokenCode: String): QuotingRequest {
        this.tokenCode = tokenCode
        return this
    }
    fun setLastPayment(lastPayment: Int): QuotingRequest {
        this.lastPayment = lastPayment
        return this
    }

}
