/*
 * Receives the configuration reply through Gson. The no-argument constructor runs every
 * initializer first, and Gson then overwrites only the keys present in the JSON. A missing key
 * therefore leaves "", an empty list, or null for active. Four fields are private and can be read
 * only through getters that pass them to EncryptWS.decryptSafeUrl.
 */
package ObmeVia.exchange

import ObmeVia.crypto.EncryptWS
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PeriodConfigResponse {

    /**
     * This stays null when "activo" is missing, so callers must tell null apart from false.
     */
    @Expose @SerializedName("activo") val active: Boolean? = null

    @Expose @SerializedName("resultado") private val result = ""
    @Expose @SerializedName("codigo") private val code = ""
    @Expose @SerializedName("mensaje") private val message = ""
    @Expose @SerializedName("importeMinimo") val minAmount = ""
    @Expose @SerializedName("importeMaximo") val maxAmount = ""
    @Expose @SerializedName("intervaloCentavos") val centsInterval = ""

    @Expose @SerializedName("rangoDias") val dayRanges:ArrayList<Int> = arrayListOf()

    @Expose @SerializedName("compraMenor") val buyBelow = ""
    @Expose @SerializedName("ventaMenor") val sellBelow = ""
    @Expose @SerializedName("codigoOperacion") val operationCode = ""
    @Expose @SerializedName("descripcion") val description = ""
    @Expose @SerializedName("folio") val folio = ""
    @Expose @SerializedName("opcionSeguimiento") val trackingOption = ""
    @Expose @SerializedName("estatusSeguimiento") val trackingStatus = ""

    @Expose @SerializedName("tipoCambioBase") private val baseRateType = ""
    @Expose @SerializedName("tipoCambioSeguimiento") private val trackingRateType = ""

    /**
     * These two use the same keys as the request's maxLimit and minLimit, but they are held in
     * encrypted form and are readable only through getMaxLimit and getMinLimit.
     */
    @Expose @SerializedName("limiteMaximo") private val maxLimitText = ""
    @Expose @SerializedName("limiteMinimo") private val minLimitText = ""

    @Expose @SerializedName("opcionPlazo") val termOption = ""
    @Expose @SerializedName("plazoSeguimiento") val trackingTerm = ""
    @Expose @SerializedName("intervaloSeguimiento") val trackingInterval = ""

    // These values arrive encrypted and are decrypted on each read
    fun getBaseRateType(): String = EncryptWS.decryptSafeUrl(baseRateType)
    fun getTrackingRateType(): String = EncryptWS.decryptSafeUrl(trackingRateType)
    fun getMaxLimit(): String = EncryptWS.decryptSafeUrl(maxLimitText)
    fun getMinLimit(): String = EncryptWS.decryptSafeUrl(minLimitText)

}
