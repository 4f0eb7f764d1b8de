package mx.com.dradatro.bancadigital.boveda.data.models

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Vault detail response; the nested objects stay null when their keys are absent.
 */
class VaultDetail {
    @SerializedName("codigoOperacion") @SerializationFlags private var operationCode = 0
    @SerializedName("descripcion") @SerializationFlags private var description: String? = null
    @SerializedName("folio") @SerializationFlags private var folio: String? = null
    @SerializedName("datosPersonales") @SerializationFlags private var personalData: PersonalData? = null
    @SerializedName("folioValido") @SerializationFlags private var validFolio: FolioStatus? = null

    /**
     * Null, not an empty list, when "foliosGanadores" is missing.
     */
    @SerializedName("foliosGanadores") @SerializationFlags
    private var winningFolios: ArrayList<String>? = null

    @SerializedName("datosEKT") @SerializationFlags private var ektData: EktCredentials? = null
    @SerializedName("kfc") @SerializationFlags private var kfc: String? = null
    @SerializedName("vips") @SerializationFlags private var vips: String? = null

    fun getEktData() = ektData
    fun getPersonalData() = personalData
    fun getDescription() = description
    fun getFolio() = folio
    fun getValidFolio() = validFolio
    fun getWinningFolios() = winningFolios
    fun getKfc() = kfc
    /**
     * Defaults to 0 when "codigoOperacion" is not sent.
     */
    fun getOperationCode() = operationCode
    fun getVips() = vips
}
