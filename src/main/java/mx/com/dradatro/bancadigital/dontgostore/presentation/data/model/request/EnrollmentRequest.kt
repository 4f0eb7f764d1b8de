/*
 * Enrollment body sent as JSON, carrying the folio, front and back values, the nested DatosBasicos
 * and the step in action; nullable fields left null are omitted under Gson's default settings.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class EnrollmentRequest : BaseRequest<EnrollmentRequest>() {
    @Expose
    @SerializedName("folioConsulta")
    var consultationFolio: String? = null
    @Expose
    @SerializedName("ineAnverso")
    var ineFront: String? = null
    @Expose
    @SerializedName("ineReverso")
    var ineBack: String? = null
    @Expose
    @SerializedName("datosBasicos")
    var basicData: DatosBasicos? = null
    @Expose
    @SerializedName("correo")
    var email: String? = null
    @Expose
    @SerializedName("infoHashActivation")
    var infoHash: String? = null
    /**
     * Unlike the nullable fields, this defaults to an empty string, so it is written even when
     * never set.
     */
    @Expose
    @SerializedName("folioAlta")
    var enrollmentFolio: String = ""
    @SerializedName("timeStamp")
    var timeStamp: String = ""
    /** The enrollment step this request carries (DATOS_BASICOS, ACTUALIZA_DATOS_BASICOS, ...). */
    @Expose
    @SerializedName("accion")
    var action: String? = null
}
