/*
 * Gson request body for login. Gson writes the private constructor properties under their
 * SerializedName keys, with the password under thePass, and only aplicacion can be reassigned
 * after construction.
 */
package ObmeVia.auth.request

import com.google.gson.annotations.SerializedName

class LoginRequest(
    @SerializedName("scope") private val scope: String = "auth/usuarios",
    @SerializedName("username") private val username: String,
    @SerializedName("thePass") private val password: String,
    @SerializedName("ubicacionGps") private val ubicacionGps: Array<Double> = arrayOf(-151.75175, -16.500415),
    @SerializedName("aplicacion") var aplicacion: String = "",
    @SerializedName("firstTime") private val isFirstTime: Boolean = true,
    @SerializedName("accessToken") private val accessToken: String? = null
)
