/*
 * Gson response with the folio type, the encrypted folio ID, year catalogues and a classification;
 * the class is open, so it may be subclassed.
 */
package mx.com.dradatro.bancadigital.remesascobro.data.entity

import ObmeVia.crypto.KeyedAesCipher
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

open class FolioInfo : BaseResponse() {
    @Expose
    @SerializedName("typeID")
    var typeID: String = ""

    @Expose
    @SerializedName("folioID")
    var folioID: String = ""

    @Expose
    @SerializedName("catalogueYearIssue")
    var catalogueYearIssue: List<Int> = emptyList()

    @Expose
    @SerializedName("catalogueYearValidity")
    var catalogueYearValidity: List<Int> = emptyList()

    @Expose
    @SerializedName("clasificationFolio")
    var clasificationFolio: String = ""

    /**
     * Recomputed on each read: decrypts folioID with the inherited tokenCode and yields an empty
     * string when decrypt returns null.
     */
    val folioIdWithToken: String
        get() = KeyedAesCipher.decrypt(folioID, tokenCode) ?: ""

}
