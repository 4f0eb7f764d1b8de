/*
 * Request carrying a consultation folio, election path, timestamp and hash as JSON; every field
 * has @Expose and starts as an empty string.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class ElectionRequest : BaseRequest<ElectionRequest>() {
    @Expose
    @SerializedName("folioConsulta")
    var consultationFolio: String = ""
    @Expose
    @SerializedName("eleccionPath")
    var electionPath: String = ""
    @Expose
    @SerializedName("timeStamp")
    var timeStamp: String = ""
    @Expose
    @SerializedName("infoHashActivation")
    var infoHash: String = ""
}
