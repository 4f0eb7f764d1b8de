/*
 * Defines the callbacks for loading favorite air-time recharges. Implementers must handle error
 * codes and loading state, while onError and onAirTimesLoaded throw UnsupportedOperationException
 * unless overridden.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.recharges

import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ModelAirTime
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ListRechargesResponse

interface RechargesCallback {

    fun onErrorCode(code: Int?)

    fun showLoading()

    fun hideLoading()

    fun onError(message: String) {
        throw UnsupportedOperationException()
    }

    fun onAirTimesLoaded(response: ListRechargesResponse, airTimeList: ArrayList<ModelAirTime>?) {
        throw UnsupportedOperationException()
    }

}
