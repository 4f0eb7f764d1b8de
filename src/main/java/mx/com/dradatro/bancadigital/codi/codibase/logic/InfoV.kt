package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.annotations.SerializedName

/**
 * Holds only DEV; an unset instance serializes DEV as an empty string.
 */
data class InfoV(
    @SerializedName("DEV") var DEV: String = ""
) {
    // Readable name for the wire-keyed field, as the callers use it.
    var device: String get() = DEV; set(value) { DEV = value }
}
