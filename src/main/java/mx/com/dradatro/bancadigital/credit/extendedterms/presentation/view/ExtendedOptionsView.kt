/*
 * Declares the callbacks a presenter uses to show offers with their offersCat values, stop loading
 * and show an amount-and-interest summary.
 */
package mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view

import ObmeVia.model.ExtendedOption
import net.grandcentrix.thirtyinch.TiView

interface ExtendedOptionsView : TiView {
    fun showOffers(offers: ArrayList<ExtendedOption>, offersCat: ArrayList<Double>)
    fun hideLoading()
    fun showSummary(amount: Double, interest: Double)
}
