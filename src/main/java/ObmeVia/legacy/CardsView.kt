/*
 * ThirtyInch view contract for a cards screen: it shows or hides the cards section, toggles
 * progress and renders card details.
 */
package ObmeVia.legacy

import java.util.ArrayList

import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse

import net.grandcentrix.thirtyinch.TiView

interface CardsView : TiView {

    companion object

    fun setCardsVisible(boolean: Boolean)
    fun showProgress()
    fun hideProgress()
    fun showCards(cards: ArrayList<CardDetailResponse>)

}
