package mx.com.dradatro.bancadigital.seguros.data.model.response

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Client data for the insurance flow: the operation result plus the client's insurance progress.
 */
class DatosClienteResponse : BaseResponse() {
    @SerializedName("muestraProgreso")
    var progress: ProgressResponse? = null

    /** The client's insurance progress ([progress]). */
    val datos: ProgressResponse? get() = progress
}
