/*
 * Adds an "idPeriodicidad" key to whatever BaseRequest sends, passing itself as BaseRequest's type
 * argument.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PeriodicityRequest : BaseRequest<PeriodicityRequest>() {
    @SerializedName("idPeriodicidad")
    var periodicityId: Int = 0
}
