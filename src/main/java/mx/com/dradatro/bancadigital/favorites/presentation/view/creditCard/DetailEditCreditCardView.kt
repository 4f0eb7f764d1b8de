package mx.com.dradatro.bancadigital.favorites.presentation.view.creditCard

import net.grandcentrix.thirtyinch.TiView

/**
 * View contract for one favourite credit card (CreditCardFavoritePresenter): progress, messages,
 * the deleted card, and the read-only state the screen returns to once a new alias is saved.
 */
interface DetailEditCreditCardView : TiView {
    fun showProgress()

    fun dismissProgress()

    fun showMessage(message: String?)

    fun showDeleteSuccess()

    fun setReadOnlyMode(readOnly: Boolean)
}
