/*
 * Declares the calls the collection campaign screen accepts: loading indicator, location and promo
 * results, receipt display and successful finish.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface CollectionCampaingView : TiView {

    fun showLoading()
    fun hideLoading()
    fun onLocationSelected(latitud: String, longitud: String)
    fun onPromoSelected(url: String, amount: String)
    fun showReceipt(folio: String)
    fun finishWithSuccess()
}
