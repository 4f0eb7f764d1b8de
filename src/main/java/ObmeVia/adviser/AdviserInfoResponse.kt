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

    // The customer registered with the phone of the lookup (RegisterN2Presenter.requestRegistration).

    /** Whether that phone's owner is already a registered customer. */
    @SerializedName("registrado")
    @Expose
    var isRegistered: Boolean = false

    @SerializedName("idCliente")
    @Expose
    var clientId: String = ""

    @SerializedName("apellidoMaterno")
    @Expose
    var mothersLastName: String = ""

    @SerializedName("correo")
    @Expose
    var email: String = ""

    @SerializedName("fechaNacimiento")
    @Expose
    var birthDate: String = ""

    @SerializedName("genero")
    @Expose
    var gender: String = ""

    @SerializedName("numCuenta")
    @Expose
    var accountNumber: String = ""

    /** The operation code of the lookup. */
    val resultCode: Int get() = codigoOperacion

    /** The first name(s), sent as [name]. */
    val firstName: String get() = name

    // The adviser's record as the adviser-capture screen submits it (transfer5.TransferPresenter).

    /** A free-text detail of the adviser's record. */
    @SerializedName("detalle")
    @Expose
    var detalle: String = ""

    /** The coordinates of the adviser's branch, as the service sends them. */
    @SerializedName("coordenadas")
    @Expose
    var coordinates: String = ""

    /** The employee number, [numEmpleado]. */
    val advisorNumber: String get() = numEmpleado

    /** The adviser's cost centre (the business unit), [centro_costos]. */
    val business: String get() = centro_costos

    /** The Base64 photo, [foto]. */
    val photo: String get() = foto
}
