package mx.com.dradatro.bancadigital.favorites.presentation.view.creditCard

import ObmeVia.frequentcards.CardInfo
import net.grandcentrix.thirtyinch.TiView

/**
 * View contract for the favourite credit cards screen (FavoritesCreditCardPresenter): progress,
 * messages, and the saved cards split into the bank's own cards (bank id 127) and other banks'.
 */
interface FavoriteCreditCardView : TiView {
    fun showProgress()

    fun dismissProgress()

    fun showMessage(message: String?)

    fun showCreditCards(azCards: MutableList<CardInfo>, otherCards: MutableList<CardInfo>)
}
