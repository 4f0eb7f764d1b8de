/*
 * Holds a code/description pair read from JSON by Gson. Both fields are private and reached only
 * through getters that may return null.
 */
package ObmeVia.transfer3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Par código/descripción devuelto por el servicio rest.
 */
class ErrorMessage {
    @Expose
    @SerializedName("descripcion")
    private val description: String? = null

    @Expose
    @SerializedName("codigo")
    private val code: String? = null

    fun getCode(): String? {
        return code
    }

    fun getDescription(): String? {
        return description
    }
}
