/*
 * Holds an account-validation payload that Gson fills from the short JSON keys named in the
 * annotations, with defaults for any argument left out.
 */
package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.annotations.SerializedName

/**
 * Only cb, nombreCDA and rv are var, so only they can change after construction.
 */
data class CoDiValidationAccountModel(
    @SerializedName("nc")
    private val nc: String = "",
    @SerializedName("dv")
    private val dv: Int = -1,
    @SerializedName("tc")
    private val tc: Int = 0,
    @SerializedName("cb")
    var cb: String = "",
    @SerializedName("ci")
    private val ci: Long = 0,
    @SerializedName("nombreCDA")
    var nombreCDA: String = "",
    @SerializedName("cr")
    private val cr: String = "",
    @SerializedName("rv")
    var rv: Int = -1,
    @SerializedName("amount")
    private val amount: String = ""
) {
    // Readable names for the wire-keyed fields, as the callers use them.
    var bankCode: String get() = cb; set(value) { cb = value }
    var accountNumber: String get() = cb; set(value) { cb = value }
    /**
     * Backed by rv, so it stays -1 unless the JSON or a caller sets it.
     */
    var validationResult: Int get() = rv; set(value) { rv = value }
    var accountName: String get() = nombreCDA; set(value) { nombreCDA = value }
}
