/*
 * Gson request body that carries one Frequent under the JSON key "frecuente", set when the object
 * is constructed.
 */
package ObmeVia.frequent2

import ObmeVia.advisor2.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent

data class DeleteServiceRequest(

    @SerializedName("frecuente")
    @Expose
    private var idFrequent: Frequent

) : BaseRequest<BaseRequest<*>>()
