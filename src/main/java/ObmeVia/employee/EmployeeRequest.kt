package ObmeVia.employee

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Employee (advisor) lookup request: the employee number and the kind of lookup.
 */
class EmployeeRequest : BaseRequest<EmployeeRequest>() {

    @SerializedName("tipoConsulta")
    @Expose
    var tipoConsulta: Int = 0

    @SerializedName("numeroEmpleado")
    @Expose
    var numeroEmpleado: String? = null
}
