package ObmeVia.auth.request

import ObmeVia.t6.c

/**
 * Default scope, GPS location and first-time flag are sent whenever callers do not override them.
 */
class LoginRequest(
    @c("scope") private val scope: String = "auth/usuarios",
    @c("username") private val username: String,
    @c("thePass") private val password: String,
    @c("ubicacionGps") private val ubicacionGps: Array<Double> = arrayOf(-151.75175, -16.500415),
    @c("aplicacion") var aplicacion: String = "",
    @c("firstTime") private val isFirstTime: Boolean = true,
    @c("accessToken") private val accessToken: String? = null
)
