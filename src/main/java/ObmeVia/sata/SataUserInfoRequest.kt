package ObmeVia.sata

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Although named as a request, it extends BaseResponse; each field carries both its JSON name and
 * SerializationFlags.
 */
class SataUserInfoRequest : BaseResponse() {

    /**
     * userId is read-only and starts empty; the other fields are private vars with no accessors
     * shown.
     */
    @SerializedName("idUsuario")
    @SerializationFlags
    val userId: String = ""

    @SerializedName("aplicacionOrigen")
    @SerializationFlags
    private var appOrigin: String = ""

    @SerializedName("nombre")
    @SerializationFlags
    private var name: String = ""

    @SerializedName("apellidoPaterno")
    @SerializationFlags
    private var paternalSurname: String = ""

    @SerializedName("apellidoMaterno")
    @SerializationFlags
    private var maternalSurname: String = ""

    @SerializedName("genero")
    @SerializationFlags
    private var gender: String = ""

    @SerializedName("fechaNacimiento")
    @SerializationFlags
    private var birthDate: String = ""
}
