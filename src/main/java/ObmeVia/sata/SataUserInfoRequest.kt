package ObmeVia.sata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Although named as a request, it extends BaseResponse; each field carries both its JSON name and
 * Expose.
 */
class SataUserInfoRequest : BaseResponse() {

    /**
     * userId is read-only and starts empty; the other fields are private vars with no accessors
     * shown.
     */
    @SerializedName("idUsuario")
    @Expose
    val userId: String = ""

    @SerializedName("aplicacionOrigen")
    @Expose
    private var appOrigin: String = ""

    @SerializedName("nombre")
    @Expose
    private var name: String = ""

    @SerializedName("apellidoPaterno")
    @Expose
    private var paternalSurname: String = ""

    @SerializedName("apellidoMaterno")
    @Expose
    private var maternalSurname: String = ""

    @SerializedName("genero")
    @Expose
    private var gender: String = ""

    @SerializedName("fechaNacimiento")
    @Expose
    private var birthDate: String = ""
}
