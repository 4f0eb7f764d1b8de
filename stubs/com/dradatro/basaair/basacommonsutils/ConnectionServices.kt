package com.dradatro.basaair.basacommonsutils

import com.dradatro.basaair.basamodels.Environment

/**
 * Stand-in for the radar module's connection service, which joins the user (encrypted name, last
 * name and phone, account and position) to the proximity radar of [environment] and reports how
 * many users are active near them. The module's socket layer is not in the tree and the radar
 * service cannot be reached here, so [connect] reports no connection: its callback gets null
 * instead of a number of users.
 */
class ConnectionServices(
    private val name: String,
    private val lastName: String,
    private val latitude: Double,
    private val longitude: Double,
    private val account: String,
    private val phone: String,
    private val environment: Environment
) {
    /** Connects with the device [colors]; [onResult] gets the number of active users, null without a connection. */
    fun connect(colors: ArrayList<String>, onResult: (Int?) -> Unit) {
        onResult(null)
    }

    /** Leaves the radar; [onResult] gets the service's status, null without a connection (as here). */
    fun disconnect(onResult: (Int?) -> Unit) {
        onResult(null)
    }
}
