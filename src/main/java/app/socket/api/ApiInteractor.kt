package app.socket.api

import ObmeVia.c.BasaResponse
import ObmeVia.data.BusinessRequest
import app.model.NearbyCommerce
import com.dradatro.basaair.basamodels.ConnectionInfoModel
import com.dradatro.basaair.basamodels.Environment

/**
 * The radar module's requests to its service in [environment]: the devices near the user (which
 * also joins or leaves the radar, by the model's action), the token of the radar's socket and the
 * businesses near a position. Each answer comes to a callback with the result, or null and the
 * error text ("Canceled" for a request dropped by [cancelAll]).
 *
 * The module's HTTP client for these requests is not in the tree and the radar service cannot be
 * reached from here, so every request answers with no result and [UNAVAILABLE]; the builder then
 * reports its endpoint error.
 */
class ApiInteractor(private val environment: Environment) {

    /** Drops the requests still waiting for an answer (none wait here). */
    fun cancelAll() {
    }

    fun getDevices(model: ConnectionInfoModel, callback: (BasaResponse?, String?) -> Unit) {
        callback(null, UNAVAILABLE)
    }

    fun fetchToken(callback: (String?) -> Unit) {
        callback(null)
    }

    fun getCommerces(request: BusinessRequest, callback: (List<NearbyCommerce>?, String?) -> Unit) {
        callback(null, UNAVAILABLE)
    }

    companion object {
        /** The error text of a request the radar service did not answer. */
        const val UNAVAILABLE = "Unavailable"
    }
}
