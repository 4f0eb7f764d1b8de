package mx.com.dradatro.bancadigital.remesascobro.data.entity

import ObmeVia.crypto.KeyedAesCipher
import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response holding a folio; folioID arrives encrypted and is read through getFolioIdWithToken.
 */
open class FolioInfo : BaseResponse() {
    @SerializationFlags
    @SerializedName("typeID")
    var typeID: String = ""

    @SerializationFlags
    @SerializedName("folioID")
    var folioID: String = ""

    @SerializationFlags
    @SerializedName("catalogueYearIssue")
    var catalogueYearIssue: List<Int> = emptyList()

    @SerializationFlags
    @SerializedName("catalogueYearValidity")
    var catalogueYearValidity: List<Int> = emptyList()

    @SerializationFlags
    @SerializedName("clasificationFolio")
    var clasificationFolio: String = ""

    /**
     * Decrypts folioID with the response's tokenCode; when decrypt yields null an empty string is
     * returned instead.
     */
    fun getFolioIdWithToken(): String {
        return KeyedAesCipher.decrypt(folioID, tokenCode) ?: ""
    }

}
