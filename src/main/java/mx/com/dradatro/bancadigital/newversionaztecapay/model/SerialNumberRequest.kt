/*
 * Sends a single optional serial number, serialized by Gson under numeroSerie, as a BaseRequest
 * body.
 */
package mx.com.dradatro.bancadigital.newversionaztecapay.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.SerializedName

class SerialNumberRequest(
        @SerializedName("numeroSerie")
        private var serialNumber: String? = null
):BaseRequest<SerialNumberRequest>()
