package com.dradatro.basaair.basamodels

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Only select is optional and defaults to null; lat, lon, numeroCuenta, action and select are var,
 * so they can change after construction.
 */
data class ConnectionInfoModel(@field:a_2
                               @field:c("id")
                      val id: String,
                               @field:a_2
                               @field:c("lat")
                      var lat: Double,
                               @field:a_2
                               @field:c("lon")
                      var lon: Double,
                               @field:a_2
                               @field:c("color")
                      val color: String,
                               @field:a_2
                               @field:c("nombre")
                      val nombre: String,
                               @field:a_2
                               @field:c("ap_pat")
                      val apPat: String,
                               @field:a_2
                               @field:c("numero_cuenta")
                      var numeroCuenta: String,
                               @field:a_2
                               @field:c("telefono")
                      val telefono: String,
                               @field:a_2
                               @field:c("action")
                      var action: String,
                               @field:a_2
                               @field:c("select")
                      var select: String? = null) {
    /**
     * Hand-written, so a new property shows up here only if added by hand. It labels fields with
     * snake_case names (ap_pat, numero_cuenta), not property names, and prints names, account and
     * phone.
     */
    override fun toString(): String {
        return "BASAConnectionInfoModel(id=$id, lat=$lat, lon=$lon, color=$color, nombre=$nombre, ap_pat=$apPat, numero_cuenta=$numeroCuenta, telefono=$telefono, action=$action, select=$select)"
    }
}
