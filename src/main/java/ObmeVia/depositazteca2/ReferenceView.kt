/*
 * ThirtyInch view contract that toggles a loading state and shows the reference lookup result.
 */
package ObmeVia.depositazteca2

import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia

import net.grandcentrix.thirtyinch.TiView

interface ReferenceView : TiView {

    fun showLoading()

    fun hideLoading()

    fun showReferenceResult(response: ResponseGetReferencia)
}
