package ObmeVia.transfer3

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Par código/descripción devuelto por el servicio rest.
 */
class ErrorMessage {
    /**
     * Read from the "descripcion" key of the service response. Null when the key is absent.
     */
    @SerializationFlags
    @SerializedName("descripcion")
    private val description: String? = null

    @SerializationFlags
    @SerializedName("codigo")
    private val code: String? = null

    /**
     * Null when the response carries no "codigo".
     */
    fun getCode(): String? {
        return code
    }

    fun getDescription(): String? {
        return description
    }
}
