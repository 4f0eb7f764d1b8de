/*
 * Holds client, operation and quote data as a Gson-mapped model built on BaseResponse, with each
 * field tied to a JSON key by @SerializedName and marked @Expose. Fields come in two kinds. The
 * @JvmField ones are public Java fields with no generated accessors. The private ones have no
 * accessor in the class at all, so Gson's reflective field access is the only way to read them.
 * Most explicit getters return the stored text as is, but the amount and exchange-rate getters
 * first pass it through Cipher2 or AesBase64Cipher. Setters only assign, with no checks, so
 * passing null clears a field.
 */
package ObmeVia.operations

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.Cipher2
import com.google.gson.annotations.Expose
import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.SerializedName

class ClientOperationData : BaseResponse() {
    @Expose
    @SerializedName("id_giro")
    private var businessLineId: String? = null

    @Expose
    @SerializedName("giro")
    private var businessLine: String? = null

    @Expose
    @SerializedName("id_actividad")
    private var activityId: String? = null

    @Expose
    @SerializedName("id_nacionalidad")
    private var nationalityId: String? = null

    @Expose
    @SerializedName("nacionalidad")
    private var nationality: String? = null

    @Expose
    @SerializedName("folio_identificacion")
    private var idFolio: String? = null

    @Expose
    @SerializedName("id_genero")
    private var genderId: String? = null

    @Expose
    @SerializedName("id_pais_nacimiento")
    private var birthCountryId: String? = null

    @Expose
    @SerializedName("pais_nacimiento")
    private var birthCountry: String? = null

    @Expose
    @SerializedName("fecha_nacimiento")
    private var birthDate: String? = null

    @Expose
    @SerializedName("id_pais")
    @JvmField var countryId: String? = null

    @Expose
    @SerializedName("poblacion")
    private var town: String? = null

    @Expose
    @SerializedName("id_origen")
    @JvmField var originId: String? = null

    @Expose
    @SerializedName("id_estado")
    private var stateId: String? = null

    @Expose
    @SerializedName("estado")
    private var state: String? = null

    /**
     * maxAmount, minAmount and clientMaxAmount may hold ciphertext: reading the field directly
     * returns the stored text, while the matching getters return the decrypted value.
     */
    @Expose
    @SerializedName("monto_maximo")
    @JvmField var maxAmount: String? = null

    @Expose
    @SerializedName("monto_minimo")
    @JvmField var minAmount: String? = null

    @Expose
    @SerializedName("geolocalizacion")
    @JvmField var geolocation: String? = null

    @Expose
    @SerializedName("id_cliente_alnova")
    private var alnovaClientId: String? = null

    @Expose
    @SerializedName("actividad")
    private var activity: String? = null

    /** Concept of the operation (a remittance-funded purchase sends "REMESAS"). */
    @Expose
    @SerializedName("concepto")
    @JvmField var concept: String? = null

    @Expose
    @SerializedName("cliente_nuevo")
    @JvmField var newClient: String? = null

    @Expose
    @SerializedName("nombre")
    private var name: String? = null

    @Expose
    @SerializedName("codigo")
    private var code: String? = null

    @Expose
    @SerializedName("latitud")
    private var latitude: String? = null

    @Expose
    @SerializedName("longitud")
    private var longitude: String? = null

    @Expose
    @SerializedName("aplicacion_origen")
    @JvmField var originApplication: String? = null

    @Expose
    @SerializedName("alias_cuenta")
    @JvmField var accountAlias: String? = null

    @Expose
    @SerializedName("compra_activa")
    @JvmField var activePurchase: String? = null

    @Expose
    @SerializedName("opSeg")
    @JvmField var trackingOperation: String? = null

    /**
     * baseExchangeRate and trackingExchangeRate are read back through AesBase64Cipher rather than
     * Cipher2, so they go through a different decryption path from the amount fields.
     */
    @Expose
    @SerializedName("tipoCambioBase")
    @JvmField var baseExchangeRate: String? = null

    @Expose
    @SerializedName("estatusSeguimiento")
    @JvmField var trackingStatus: String? = null

    @Expose
    @SerializedName("tipoCambioSeguimiento")
    @JvmField var trackingExchangeRate: String? = null

    @Expose
    @SerializedName("monto_mxn")
    @JvmField var amountMxn: String? = null

    /**
     * dollarFlag is the only Boolean field, and being nullable it can hold null as well as true or
     * false, which callers must handle separately.
     */
    @Expose
    @SerializedName("banderaDolares")
    @JvmField var dollarFlag: Boolean? = null

    @Expose
    @SerializedName("aplicacion")
    @JvmField var application: String? = null

    @Expose
    @SerializedName("telefono")
    private var phone: String? = null

    @Expose
    @SerializedName("calle")
    private var street: String? = null

    @Expose
    @SerializedName("numero_exterior")
    private var exteriorNumber: String? = null

    @Expose
    @SerializedName("numero_cuenta")
    @JvmField var accountNumber: String? = null

    @Expose
    @SerializedName("colonia")
    private var neighborhood: String? = null

    @Expose
    @SerializedName("apellido_materno")
    private var maternalSurname: String? = null

    @Expose
    @SerializedName("numero_interior")
    private var interiorNumber: String? = null

    @Expose
    @SerializedName("divisa")
    @JvmField var currency: String? = null

    @Expose
    @SerializedName("genero")
    private var gender: String? = null

    @Expose
    @SerializedName("monto_divisa")
    @JvmField var currencyAmount: String? = null

    @Expose
    @SerializedName("apellido_paterno")
    private var paternalSurname: String? = null

    @Expose
    @SerializedName("codigo_postal")
    private var postalCode: String? = null

    @Expose
    @SerializedName("icu")
    private var icuCode: String? = null

    @Expose
    @SerializedName("token")
    @JvmField var token: String? = null

    @Expose
    @SerializedName("id_cliente")
    private var clientId: String? = null

    @Expose
    @SerializedName("tipo_identificacion")
    private var idType: String? = null

    @Expose
    @SerializedName("id_negocio")
    @JvmField var businessId: String? = null

    @Expose
    @SerializedName("sucursal")
    @JvmField var branch: String? = null

    @Expose
    @SerializedName("tipo_operacion")
    @JvmField var operationType: String? = null

    @Expose
    @SerializedName("tipo_cambio")
    @JvmField var exchangeType: String? = null

    @Expose
    @SerializedName("cotizacion_vigente")
    @JvmField var currentQuote: String? = null

    @Expose
    @SerializedName("cancelaciones_permitidas")
    @JvmField var allowedCancellations: String? = null

    @Expose
    @SerializedName("cancelaciones_realizadas")
    @JvmField var madeCancellations: String? = null

    @Expose
    @SerializedName("opera")
    @JvmField var operates: String? = null

    @Expose
    @SerializedName("fecha_desbloqueo")
    @JvmField var unlockDate: String? = null

    @Expose
    @SerializedName("fecha_ultima_operacion_cancelada")
    @JvmField var lastCancelledDate: String? = null

    @Expose
    @SerializedName("origen")
    private var origin: String? = null

    @Expose
    @SerializedName("monto_maximo_cliente")
    @JvmField var clientMaxAmount: String? = null

    @Expose
    @SerializedName("params")
    private var params: String? = null

    @Expose
    @SerializedName("id_cliente_unico")
    private var uniqueClientId: String? = null

    @Expose
    @SerializedName("sistema_operativo")
    @JvmField var operatingSystem: String? = null

    @Expose
    @SerializedName("uid")
    @JvmField var userId: String? = null

    /**
     * userId is serialized under the key uid; calling this setter and writing the public field
     * directly have the same effect.
     */
    fun setUserId(userId: String?) {
        this.userId = userId
    }

    /**
     * Plain getters like this one return the stored string unchanged, with no parsing or
     * decryption, even for counts and dates.
     */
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
        // Example: if maxAmount holds "1500" and decryptValue yields an empty string, the raw
        // "1500" is returned; if it yields "2000.00", that decrypted text is returned instead.
        val decrypted = Cipher2.decryptValue(maxAmount)
        return if (decrypted.isEmpty()) maxAmount else decrypted
    }

    /**
     * Applies the same decrypt-or-raw rule as getMaxAmount to clientMaxAmount.
     */
    fun getClientMaxAmount(): String? {
        val decrypted = Cipher2.decryptValue(clientMaxAmount)
        return if (decrypted.isEmpty()) clientMaxAmount else decrypted
    }

    /**
     * Applies the same rule to minAmount, so getMinAmount and getMaxAmount return the same form
     * only when both decrypt or both fall back to their raw text.
     */
    fun getMinAmount(): String? {
        val decrypted = Cipher2.decryptValue(minAmount)
        return if (decrypted.isEmpty()) minAmount else decrypted
    }

    fun getOperates(): String? {
        return operates
    }

    fun getBaseExchangeRate(): String? {
        // Whatever decryptTrimmed returns goes straight to the caller, with no fallback to the
        // stored text as the amount getters have.
        return AesBase64Cipher.decryptTrimmed(baseExchangeRate)
    }

    fun getTrackingExchangeRate(): String? {
        // Uses the same direct pass-through as getBaseExchangeRate, applied to
        // trackingExchangeRate.
        return AesBase64Cipher.decryptTrimmed(trackingExchangeRate)
    }

    /**
     * None of the setters below encrypts or validates its input; each only stores it.
     */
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

    /**
     * latitude and longitude are private and have no getter, so apart from Gson these setters are
     * the only way to change them.
     */
    fun setLatitude(latitude: String?) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: String?) {
        this.longitude = longitude
    }

    /**
     * The parameter is named amount, but it writes currencyAmount, not amountMxn; setAmountMxn
     * below fills that field.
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

    /**
     * origin is private as well, so apart from Gson's reflection this setter is the only way to
     * fill it.
     */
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
