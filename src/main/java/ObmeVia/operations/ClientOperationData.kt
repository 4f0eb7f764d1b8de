package ObmeVia.operations

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.Cipher2
import ObmeVia.json.SerializationFlags
import ObmeVia.model6.BaseResponse
import ObmeVia.t6.c

/**
 * Client and operation data that serves both as a received response and as an outgoing payload.
 * Getters read server values, and setters fill the fields the client sends back.
 */
class ClientOperationData : BaseResponse() {
    @SerializationFlags
    @c("id_giro")
    private var businessLineId: String? = null

    @SerializationFlags
    @c("giro")
    private var businessLine: String? = null

    @SerializationFlags
    @c("id_actividad")
    private var activityId: String? = null

    @SerializationFlags
    @c("id_nacionalidad")
    private var nationalityId: String? = null

    @SerializationFlags
    @c("nacionalidad")
    private var nationality: String? = null

    @SerializationFlags
    @c("folio_identificacion")
    private var idFolio: String? = null

    @SerializationFlags
    @c("id_genero")
    private var genderId: String? = null

    @SerializationFlags
    @c("id_pais_nacimiento")
    private var birthCountryId: String? = null

    @SerializationFlags
    @c("pais_nacimiento")
    private var birthCountry: String? = null

    @SerializationFlags
    @c("fecha_nacimiento")
    private var birthDate: String? = null

    @SerializationFlags
    @c("id_pais")
    private var countryId: String? = null

    @SerializationFlags
    @c("poblacion")
    private var town: String? = null

    @SerializationFlags
    @c("id_origen")
    private var originId: String? = null

    @SerializationFlags
    @c("id_estado")
    private var stateId: String? = null

    @SerializationFlags
    @c("estado")
    private var state: String? = null

    @SerializationFlags
    @c("monto_maximo")
    private var maxAmount: String? = null

    @SerializationFlags
    @c("monto_minimo")
    private var minAmount: String? = null

    @SerializationFlags
    @c("geolocalizacion")
    private var geolocation: String? = null

    @SerializationFlags
    @c("id_cliente_alnova")
    private var alnovaClientId: String? = null

    @SerializationFlags
    @c("actividad")
    private var activity: String? = null

    @SerializationFlags
    @c("cliente_nuevo")
    private var newClient: String? = null

    @SerializationFlags
    @c("nombre")
    private var name: String? = null

    @SerializationFlags
    @c("codigo")
    private var code: String? = null

    @SerializationFlags
    @c("latitud")
    private var latitude: String? = null

    @SerializationFlags
    @c("longitud")
    private var longitude: String? = null

    @SerializationFlags
    @c("aplicacion_origen")
    private var originApplication: String? = null

    @SerializationFlags
    @c("alias_cuenta")
    private var accountAlias: String? = null

    @SerializationFlags
    @c("compra_activa")
    private var activePurchase: String? = null

    @SerializationFlags
    @c("opSeg")
    private var trackingOperation: String? = null

    @SerializationFlags
    @c("tipoCambioBase")
    private var baseExchangeRate: String? = null

    @SerializationFlags
    @c("estatusSeguimiento")
    private var trackingStatus: String? = null

    @SerializationFlags
    @c("tipoCambioSeguimiento")
    private var trackingExchangeRate: String? = null

    @SerializationFlags
    @c("monto_mxn")
    private var amountMxn: String? = null

    /**
     * Nullable Boolean, so it has three states: true, false, and unset when it is left null.
     */
    @SerializationFlags
    @c("banderaDolares")
    private var dollarFlag: Boolean? = null

    @SerializationFlags
    @c("aplicacion")
    private var application: String? = null

    @SerializationFlags
    @c("telefono")
    private var phone: String? = null

    @SerializationFlags
    @c("calle")
    private var street: String? = null

    @SerializationFlags
    @c("numero_exterior")
    private var exteriorNumber: String? = null

    @SerializationFlags
    @c("numero_cuenta")
    private var accountNumber: String? = null

    @SerializationFlags
    @c("colonia")
    private var neighborhood: String? = null

    @SerializationFlags
    @c("apellido_materno")
    private var maternalSurname: String? = null

    @SerializationFlags
    @c("numero_interior")
    private var interiorNumber: String? = null

    @SerializationFlags
    @c("divisa")
    private var currency: String? = null

    @SerializationFlags
    @c("genero")
    private var gender: String? = null

    @SerializationFlags
    @c("monto_divisa")
    private var currencyAmount: String? = null

    @SerializationFlags
    @c("apellido_paterno")
    private var paternalSurname: String? = null

    @SerializationFlags
    @c("codigo_postal")
    private var postalCode: String? = null

    @SerializationFlags
    @c("icu")
    private var icuCode: String? = null

    @SerializationFlags
    @c("token")
    private var token: String? = null

    @SerializationFlags
    @c("id_cliente")
    private var clientId: String? = null

    @SerializationFlags
    @c("tipo_identificacion")
    private var idType: String? = null

    @SerializationFlags
    @c("id_negocio")
    private var businessId: String? = null

    @SerializationFlags
    @c("sucursal")
    private var branch: String? = null

    @SerializationFlags
    @c("tipo_operacion")
    private var operationType: String? = null

    @SerializationFlags
    @c("tipo_cambio")
    private var exchangeType: String? = null

    @SerializationFlags
    @c("cotizacion_vigente")
    private var currentQuote: String? = null

    @SerializationFlags
    @c("cancelaciones_permitidas")
    private var allowedCancellations: String? = null

    @SerializationFlags
    @c("cancelaciones_realizadas")
    private var madeCancellations: String? = null

    @SerializationFlags
    @c("opera")
    private var operates: String? = null

    @SerializationFlags
    @c("fecha_desbloqueo")
    private var unlockDate: String? = null

    @SerializationFlags
    @c("fecha_ultima_operacion_cancelada")
    private var lastCancelledDate: String? = null

    @SerializationFlags
    @c("origen")
    private var origin: String? = null

    @SerializationFlags
    @c("monto_maximo_cliente")
    private var clientMaxAmount: String? = null

    @SerializationFlags
    @c("params")
    private var params: String? = null

    @SerializationFlags
    @c("id_cliente_unico")
    private var uniqueClientId: String? = null

    @SerializationFlags
    @c("sistema_operativo")
    private var operatingSystem: String? = null

    @SerializationFlags
    @c("uid")
    private var userId: String? = null

    /**
     * Only the setters below change these fields after parsing. Each one overwrites the value that
     * came from the response.
     */
    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun getAllowedCancellations(): String? {
        return allowedCancellations
    }

    fun getMadeCancellations(): String? {
        return madeCancellations
    }

    fun getNewClient(): String? {
        return newClient
    }

    fun getActivePurchase(): String? {
        return activePurchase
    }

    fun getCurrentQuote(): String? {
        return currentQuote
    }

    fun getTrackingStatus(): String? {
        return trackingStatus
    }

    fun getUnlockDate(): String? {
        return unlockDate
    }

    fun getLastCancelledDate(): String? {
        return lastCancelledDate
    }

    fun getGeolocation(): String? {
        return geolocation
    }

    // Falls back to the raw value when decryption yields an empty string
    fun getMaxAmount(): String? {
        val decrypted = Cipher2.decryptValue(maxAmount)
        return if (decrypted.isEmpty()) maxAmount else decrypted
    }

    fun getClientMaxAmount(): String? {
        // Same fallback as the maximum amount: the raw value comes back when decryption returns an
        // empty string.
        val decrypted = Cipher2.decryptValue(clientMaxAmount)
        return if (decrypted.isEmpty()) clientMaxAmount else decrypted
    }

    fun getMinAmount(): String? {
        // Same fallback as the maximum amount: the raw value comes back when decryption returns an
        // empty string.
        val decrypted = Cipher2.decryptValue(minAmount)
        return if (decrypted.isEmpty()) minAmount else decrypted
    }

    fun getOperates(): String? {
        return operates
    }

    fun getBaseExchangeRate(): String? {
        // Exchange rates go through AesBase64Cipher, not Cipher2, and have no raw-value fallback.
        // What comes back on a failed decryption depends entirely on decryptTrimmed.
        return AesBase64Cipher.decryptTrimmed(baseExchangeRate)
    }

    fun getTrackingExchangeRate(): String? {
        // Uses the same cipher and trimming as the base exchange rate.
        return AesBase64Cipher.decryptTrimmed(trackingExchangeRate)
    }

    fun setAccountAlias(accountAlias: String?) {
        this.accountAlias = accountAlias
    }

    fun setApplication(application: String?) {
        this.application = application
    }

    fun setOriginApplication(originApplication: String?) {
        this.originApplication = originApplication
    }

    fun setDollarFlag(dollarFlag: Boolean?) {
        this.dollarFlag = dollarFlag
    }

    fun setCurrency(currency: String?) {
        this.currency = currency
    }

    fun setBusinessId(businessId: String?) {
        this.businessId = businessId
    }

    fun setOriginId(originId: String?) {
        this.originId = originId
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

    /**
     * The parameter is named amount, but it sets currencyAmount, which is sent as monto_divisa and
     * not as monto_mxn.
     */
    fun setCurrencyAmount(amount: String?) {
        currencyAmount = amount
    }

    fun setAmountMxn(amountMxn: String?) {
        this.amountMxn = amountMxn
    }

    fun setAccountNumber(accountNumber: String?) {
        this.accountNumber = accountNumber
    }

    fun setTrackingOperation(trackingOperation: String?) {
        this.trackingOperation = trackingOperation
    }

    fun setOrigin(origin: String?) {
        this.origin = origin
    }

    fun setOperatingSystem(operatingSystem: String?) {
        this.operatingSystem = operatingSystem
    }

    fun setBranch(branch: String?) {
        this.branch = branch
    }

    fun setExchangeType(exchangeType: String?) {
        this.exchangeType = exchangeType
    }

    fun setOperationType(operationType: String?) {
        this.operationType = operationType
    }

    fun setToken(token: String?) {
        this.token = token
    }
}
