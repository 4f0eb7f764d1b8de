/*
 * TiView screen contract that toggles progress visibility and displays a list of
 * ListaComerciosItem commerces.
 */
package ObmeVia.supermarket

import java.util.ArrayList

import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.ListaComerciosItem

import net.grandcentrix.thirtyinch.TiView

interface CommerceListView : TiView {
    fun setProgress(visibility: Int)

    fun showCommerces(commerces: ArrayList<ListaComerciosItem>)
}
