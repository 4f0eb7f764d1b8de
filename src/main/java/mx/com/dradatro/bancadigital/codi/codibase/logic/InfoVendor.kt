/*
 * Describes the vendor object nested under the v key of the collection and payment bodies, with
 * readable aliases over its wire-keyed fields.
 */
package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.annotations.SerializedName

data class InfoVendor(
    @SerializedName("NAM") var NAM: String = "",
    @SerializedName("ACC") var ACC: String = "",
    @SerializedName("BAN") var BAN: Int = 0,
    @SerializedName("TYC") var TYC: Int = 0,
    @SerializedName("DEV") var DEV: String = ""
) {
    // Readable names for the wire-keyed fields, as the callers use them.
    var name: String get() = NAM; set(value) { NAM = value }
    /**
     * Setting an alias writes the wire field itself, so the change shows in the next serialized
     * JSON.
     */
    var account: String get() = ACC; set(value) { ACC = value }
    var bank: Int get() = BAN; set(value) { BAN = value }
    var typeCode: Int get() = TYC; set(value) { TYC = value }
    var device: String get() = DEV; set(value) { DEV = value }
}
