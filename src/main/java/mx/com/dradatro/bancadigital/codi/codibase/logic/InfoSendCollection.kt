/*
 * Models a collection request body that Gson maps to and from short wire keys, with a nested
 * vendor object under v. The properties in the body are aliases over the constructor fields, so
 * callers and the JSON read and write the same state.
 */
package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can use, and
 * keys missing from the JSON keep these defaults.
 */
data class InfoSendCollection(
    @SerializedName("IDC") var IDC: String = "",
    @SerializedName("DES") var DES: String = "",
    @SerializedName("AMO") var AMO: Double = 0.0,
    @SerializedName("DAT") var DAT: Long = 0,
    @SerializedName("REF") var REF: Long = 0,
    @SerializedName("COM") var COM: Int = 0,
    @SerializedName("TYP") var TYP: Int = 0,
    @SerializedName("MDT") var MDT: Long = 0,
    @SerializedName("v") var v: InfoVendor = InfoVendor()
) {
    // Readable names for the wire-keyed fields, as the callers use them.
    var collectionId: String get() = IDC; set(value) { IDC = value }
    var description: String get() = DES; set(value) { DES = value }
    var amount: Double get() = AMO; set(value) { AMO = value }
    var date: Long get() = DAT; set(value) { DAT = value }
    var reference: Long get() = REF; set(value) { REF = value }
    var commission: Int get() = COM; set(value) { COM = value }
    var type: Int get() = TYP; set(value) { TYP = value }
    var mdtCode: Long get() = MDT; set(value) { MDT = value }
    /**
     * Aliases have no backing field, so Gson skips them, and the data class equals, hashCode and
     * copy cover only constructor fields; copy shares this nested vendor instance.
     */
    var vendorInfo: InfoVendor get() = v; set(value) { v = value }
}
