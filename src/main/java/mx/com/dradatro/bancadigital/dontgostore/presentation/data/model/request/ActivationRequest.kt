/*
 * Activation body sent as JSON under Gson's @SerializedName keys. The email field carries no
 * @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation leaves it out.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class ActivationRequest : BaseRequest<ElectionRequest>() {
    @Expose
    @SerializedName("folioConsulta")
    var consultationFolio: String = ""
    @Expose
    @SerializedName("eleccionPath")
    var electionPath: String = ""
    @SerializedName("correo")
    var email: String = ""
    @Expose
    @SerializedName("infoHashActivation")
    var infoHash: String = ""
    @Expose
    @SerializedName("timeStamp")
    var timeStamp: String = ""
}
