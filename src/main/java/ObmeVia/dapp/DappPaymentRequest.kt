/*
 * Holds a dapp payment request as Gson maps it from and to the JSON keys named in each annotation.
 * Most fields default to null, but three strings start empty. The three private fields have no
 * getter, so outside code cannot read them.
 */
package ObmeVia.dapp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DappPaymentRequest{

    @Expose
    @SerializedName("dapp_code")
    private val dappCode: String? = null

    @Expose
    @SerializedName("account")
    val account: String? = null

    @Expose
    @SerializedName("description")
    val description: String? = null

    @Expose
    @SerializedName("amount")
    val amount: Double? = null

    @Expose
    @SerializedName("name")
    val name: String? = null

    @Expose
    @SerializedName("address")
    val address: String? = null

    @Expose
    @SerializedName("image")
    private val image: String? = null

    /**
     * Starts as an empty string, so JSON that leaves out this key keeps it empty, while an
     * explicit JSON null sets it to null.
     */
    @Expose
    @SerializedName("reference_num")
    val referenceNum: String? = ""

    @Expose
    @SerializedName("nombreCategoria")
    private val nombreCategoria: String? = ""

    @Expose
    @SerializedName("nombreCortoCategoria")
    val nombreCortoCategoria: String? = ""
}
