/*
 * Holds one connection's record as a Gson-mappable data class. Every property carries @Expose and
 * @SerializedName, so JSON keys such as ap_pat and numero_cuenta bind to the camel-case
 * properties, even when Gson is set to handle only exposed fields. SocketConnectionModel nests it
 * as its message.
 */
package com.dradatro.basaair.basamodels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only lat, lon, numeroCuenta, action and select are var, so only these can change after the
 * object is built. select is the only parameter with a default (null), so Kotlin callers must pass
 * the other nine.
 */
data class ConnectionInfoModel(@field:Expose
                               @field:SerializedName("id")
                      val id: String,
                               @field:Expose
                               @field:SerializedName("lat")
                      var lat: Double,
                               @field:Expose
                               @field:SerializedName("lon")
                      var lon: Double,
                               @field:Expose
                               @field:SerializedName("color")
                      val color: String,
                               @field:Expose
                               @field:SerializedName("nombre")
                      val nombre: String,
                               @field:Expose
                               @field:SerializedName("ap_pat")
                      val apPat: String,
                               @field:Expose
                               @field:SerializedName("numero_cuenta")
                      var numeroCuenta: String,
                               @field:Expose
                               @field:SerializedName("telefono")
                      val telefono: String,
                               @field:Expose
                               @field:SerializedName("action")
                      var action: String,
                               @field:Expose
                               @field:SerializedName("select")
                      var select: String? = null) {
    /**
     * Replaces the data-class default with a BASA-prefixed name and the JSON spellings ap_pat and
     * numero_cuenta. It lists all ten properties by hand, so a new property must be added here
     * too.
     */
    override fun toString(): String {
        return "BASAConnectionInfoModel(id=$id, lat=$lat, lon=$lon, color=$color, nombre=$nombre, ap_pat=$apPat, numero_cuenta=$numeroCuenta, telefono=$telefono, action=$action, select=$select)"
    }
}
