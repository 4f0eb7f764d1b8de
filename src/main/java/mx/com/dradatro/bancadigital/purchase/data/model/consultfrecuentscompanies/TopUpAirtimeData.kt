/*
 * Describes one top-up option from JSON; amount is a var so it can be changed after parsing.
 */
package mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TopUpAirtimeData {

    @Expose
    @SerializedName("sku")
    val sku: String = ""

    @Expose
    @SerializedName("topUpCode")
    val topUpCode: String = ""

    /**
     * Null, not empty, when the key is missing.
     */
    @Expose
    @SerializedName("addons")
    val addons: Array<String>? = null

    @Expose
    @SerializedName("typeTopUp")
    val typeTopUp = 0

    @Expose
    @SerializedName("amount")
    var amount = ""
}
