/*
 * ThirtyInch view contract that a deposit presenter drives: it toggles loading and renders
 * reference data, a map location as LatLng, and an executed reference result.
 */
package ObmeVia.depositazteca2

import com.google.android.gms.maps.model.LatLng

import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ExecuteResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia

import net.grandcentrix.thirtyinch.TiView

interface DepositView: TiView {

    fun showReferenceData(response: ResponseGetReferencia)

    fun hideLoading()

    fun showLoading()

    fun showLocation(location: LatLng)

    fun showReference(response: ExecuteResponse)

}
