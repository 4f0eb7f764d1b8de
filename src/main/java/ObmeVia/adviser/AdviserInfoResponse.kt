package ObmeVia.adviser

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Datos del asesor (empleado) que atendió la operación: foto en Base64, número de empleado,
 * centro de costos y nombre. Los campos ausentes en la respuesta quedan vacíos.
 */
class AdviserInfoResponse : BaseResponse() {

    @SerializedName("foto")
    @Expose
    var foto: String = ""

    @SerializedName("numEmpleado")
    @Expose
    var numEmpleado: String = ""

    @SerializedName("centro_costos")
    @Expose
    var centro_costos: String = ""

    @SerializedName("nombre")
    @Expose
    var name: String = ""

    @SerializedName("apellidos")
    @Expose
    var lastName: String = ""
}
