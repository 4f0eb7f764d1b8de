/*
 * Gson model for a tagging object with action, category, event and step strings; a key absent from
 * the JSON leaves its field null.
 */
package mx.com.dradatro.bancadigital.credittravel.data

import com.google.gson.annotations.SerializedName

data class TagginObjWebView(
    @SerializedName("action")
    private val action: String? = null,
    @SerializedName("categoria")
    val categoria: String? = null,
    @SerializedName("evento")
    val evento: String? = null,
    @SerializedName("paso")
    val paso: String? = null,
)
