/*
 * Gson target for a vault lookup reply. It nests PersonalData, a FolioStatus, EktCredentials and a
 * list of winning folio strings beside the operation code and description.
 */
package mx.com.dradatro.bancadigital.boveda.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VaultDetail {
    /**
     * Defaults to 0 when the reply omits codigoOperacion; the other fields stay null when their
     * keys are missing.
     */
    @SerializedName("codigoOperacion") @Expose private var operationCode = 0
    @SerializedName("descripcion") @Expose private var description: String? = null
    @SerializedName("folio") @Expose private var folio: String? = null
    @SerializedName("datosPersonales") @Expose private var personalData: PersonalData? = null
    @SerializedName("folioValido") @Expose private var validFolio: FolioStatus? = null

    /**
     * Winning folios arrive as bare strings, unlike the FolioStatus wrapper used for folioValido.
     */
    @SerializedName("foliosGanadores") @Expose
    private var winningFolios: ArrayList<String>? = null

    @SerializedName("datosEKT") @Expose private var ektData: EktCredentials? = null
    @SerializedName("kfc") @Expose private var kfc: String? = null
    @SerializedName("vips") @Expose private var vips: String? = null

    fun getEktData() = ektData
    fun getPersonalData() = personalData
    fun getDescription() = description
    fun getFolio() = folio
    fun getValidFolio() = validFolio
    fun getWinningFolios() = winningFolios
    fun getKfc() = kfc
    fun getOperationCode() = operationCode
    fun getVips() = vips
}
