package ObmeVia.exchange

import ObmeVia.crypto.EncryptWS
import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Fields default to empty strings and an empty list, so absent keys read as "" rather than null.
 */
class PeriodConfigResponse {

    /**
     * The only nullable field: null means the key was missing, distinct from false.
     */
    @SerializationFlags @SerializedName("activo") val active: Boolean? = null

    @SerializationFlags @SerializedName("resultado") private val result = ""
    @SerializationFlags @SerializedName("codigo") private val code = ""
    @SerializationFlags @SerializedName("mensaje") private val message = ""
    @SerializationFlags @SerializedName("importeMinimo") val minAmount = ""
    @SerializationFlags @SerializedName("importeMaximo") val maxAmount = ""
    @SerializationFlags @SerializedName("intervaloCentavos") val centsInterval = ""

    /**
     * Defaults to an empty list when the response omits the key.
     */
    @SerializationFlags @SerializedName("rangoDias") val dayRanges:ArrayList<Int> = arrayListOf()

    @SerializationFlags @SerializedName("compraMenor") val buyBelow = ""
    @SerializationFlags @SerializedName("ventaMenor") val sellBelow = ""
    @SerializationFlags @SerializedName("codigoOperacion") val operationCode = ""
    @SerializationFlags @SerializedName("descripcion") val description = ""
    @SerializationFlags @SerializedName("folio") val folio = ""
    @SerializationFlags @SerializedName("opcionSeguimiento") val trackingOption = ""
    @SerializationFlags @SerializedName("estatusSeguimiento") val trackingStatus = ""

    /**
     * Kept private because the raw values are ciphertext; read them through the decrypting getters
     * below.
     */
    @SerializationFlags @SerializedName("tipoCambioBase") private val baseRateType = ""
    @SerializationFlags @SerializedName("tipoCambioSeguimiento") private val trackingRateType = ""

    /**
     * Same keys as maxLimit and minLimit in PeriodConfigRequest, but here the payload is
     * encrypted.
     */
    @SerializationFlags @SerializedName("limiteMaximo") private val maxLimitText = ""
    @SerializationFlags @SerializedName("limiteMinimo") private val minLimitText = ""

    @SerializationFlags @SerializedName("opcionPlazo") val termOption = ""
    @SerializationFlags @SerializedName("plazoSeguimiento") val trackingTerm = ""
    @SerializationFlags @SerializedName("intervaloSeguimiento") val trackingInterval = ""

    // These values arrive encrypted and are decrypted on each read
    fun getBaseRateType(): String = EncryptWS.decryptSafeUrl(baseRateType)
    /**
     * Decryption runs on every call and is not cached, so repeated reads repeat the work.
     */
    fun getTrackingRateType(): String = EncryptWS.decryptSafeUrl(trackingRateType)
    fun getMaxLimit(): String = EncryptWS.decryptSafeUrl(maxLimitText)
    fun getMinLimit(): String = EncryptWS.decryptSafeUrl(minLimitText)

}
