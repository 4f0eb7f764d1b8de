/*
 * Builds the JSON body for a jewelry sale operation. Each private field carries a Gson
 * @SerializedName key, and its matching setter stores one value and returns the same instance
 * through apply. Callers can therefore chain calls such as
 * JewelrySaleRequest().setAmount(a).setToken(t) in any order. Fields stay null until set, and
 * nothing here checks that a field is present or well formed, so the caller must set every needed
 * value before the request is sent.
 */
package mx.com.dradatro.bancadigital.lendpledge.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Passes its own type to BaseRequest as the type argument, matching the return type that every
 * setter below declares.
 */
class JewelrySaleRequest : BaseRequest<JewelrySaleRequest>() {

    /**
     * Amounts travel as strings, and no formatting or decimal conversion happens here, so the text
     * passed in is sent unchanged.
     */
    @SerializedName(value = "importe")
    @Expose
    private var amount: String? = null
    /**
     * Each setter takes a non-null String, so this API can fill a field but cannot clear it back
     * to null.
     */
    fun setAmount(amount: String): JewelrySaleRequest = apply { this.amount = amount }

    @SerializedName(value = "importePP")
    @Expose
    private var amountPP: String? = null
    /**
     * amountPP and chargeAccountPP sit beside amount and chargeAccount and are set independently
     * of them.
     */
    fun setAmountPP(amountPP: String): JewelrySaleRequest = apply { this.amountPP = amountPP }

    @SerializedName(value = "cuentaCargo")
    @Expose
    private var chargeAccount: String? = null
    fun setChargeAccount(chargeAccount: String): JewelrySaleRequest =
        apply { this.chargeAccount = chargeAccount }

    @SerializedName(value = "cuentaCargoPP")
    @Expose
    private var chargeAccountPP: String? = null
    fun setChargeAccountPP(chargeAccountPP: String): JewelrySaleRequest =
        apply { this.chargeAccountPP = chargeAccountPP }

    @SerializedName(value = "cuentaAbono")
    @Expose
    private var creditAccount: String? = null
    fun setCreditAccount(creditAccount: String): JewelrySaleRequest =
        apply { this.creditAccount = creditAccount }

    @SerializedName(value = "latitud")
    @Expose
    private var latitude: String? = null
    fun setLatitude(latitude: String): JewelrySaleRequest = apply { this.latitude = latitude }

    @SerializedName(value = "longitud")
    @Expose
    private var longitude: String? = null
    /**
     * The parameter named length is stored in longitude.
     */
    fun setLongitude(length: String): JewelrySaleRequest = apply { this.longitude = length }

    @SerializedName(value = "descripcion")
    @Expose
    private var description: String? = null
    fun setDescription(description: String): JewelrySaleRequest =
        apply { this.description = description }

    /**
     * The token is stored as given, with no encoding step in this class.
     */
    @SerializedName(value = "token")
    @Expose
    private var token: String? = null
    fun setToken(token: String): JewelrySaleRequest = apply { this.token = token }

    @SerializedName(value = "folioVenta")
    @Expose
    private var folioSale: String? = null
    fun setFolioSale(folioSale: String): JewelrySaleRequest = apply { this.folioSale = folioSale }

    @SerializedName(value = "correoElectronico")
    @Expose
    private var email: String? = null
    fun setEmail(email: String): JewelrySaleRequest = apply { this.email = email }

    @SerializedName(value = "fechaNacimiento")
    @Expose
    private var birthDate: String? = null
    fun setBirthDate(birthDate: String): JewelrySaleRequest =
        apply { this.birthDate = birthDate }

    @SerializedName(value = "observaciones")
    @Expose
    private var observations: String? = null
    fun setObservations(observations: String): JewelrySaleRequest =
        apply { this.observations = observations }

    @SerializedName(value = "folioPP")
    @Expose
    private var folioPP: String? = null
    fun setFolioPP(folioPP: String): JewelrySaleRequest = apply { this.folioPP = folioPP }

    @SerializedName(value = "geolocalizacion")
    @Expose
    private var geolocation: String? = null
    fun setGeolocation(geolocation: String): JewelrySaleRequest =
        apply { this.geolocation = geolocation }

    @SerializedName(value = "cu")
    @Expose
    private var uniqueCustomer: String? = null
    fun setUniqueCustomer(cu: String): JewelrySaleRequest =
        apply { this.uniqueCustomer = cu }

    @SerializedName(value = "icuPP")
    @Expose
    private var icuPP: String? = null
    fun setIcuPP(icuPP: String): JewelrySaleRequest = apply { this.icuPP = icuPP }

    @SerializedName(value = "telefono")
    @Expose
    private var phone: String? = null
    fun setPhone(phone: String): JewelrySaleRequest = apply { this.phone = phone }

    /**
     * originId is the only Int field here, so Gson writes it as a JSON number rather than a quoted
     * string.
     */
    @SerializedName(value = "idOrigen")
    @Expose
    private var originId: Int? = null
    fun setOriginId(originId: Int): JewelrySaleRequest = apply { this.originId = originId }
}
