/*
 * A Gson-mapped analytics record whose four string fields default to empty and bind to their
 * annotated keys.
 */
package ObmeVia.sata

import com.google.gson.annotations.SerializedName

class AnalyticsEvent {
    @SerializedName("categoria")
    val category: String = ""

    @SerializedName("evento")
    val event: String = ""

    @SerializedName("action")
    private var action: String = ""

    @SerializedName("paso")
    val step: String = ""
}
