package ObmeVia.view8

import mx.com.dradatro.bancadigital.configuration.data.adapter.CardPagerAdapter
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio
import net.grandcentrix.thirtyinch.TiView

interface CardsView : TiView {

    fun showLoading()
    fun hideLoading()
    fun showAddress(mAddress: Domicilio)
    fun isEmpty(): Boolean

    /**
     * nameProduct and image are read alongside the adapter pages, so their sizes are expected to
     * match.
     */
    fun showCardsList(adapter: CardPagerAdapter?,
                      nPosicion: Int, nameBank:Int,
                      nameProduct:List<String>?,
                      image:List<String>?)

    /**
     * Shared static store: the list lives in [CardDetailsStore] (a static field for the Java
     * presenters); these names read and replace the same list.
     */
    companion object {
        var lstCardDetailResponses: ArrayList<CardDetailResponse>
            get() = CardDetailsStore.cardDetails
            set(value) {
                CardDetailsStore.cardDetails = value
            }

        /** This store, under the name the card screens read it by. */
        val store: CardDetailsStore get() = CardDetailsStore

        /** The same list as lstCardDetailResponses. */
        var cardDetails: ArrayList<CardDetailResponse>
            get() = CardDetailsStore.cardDetails
            set(value) {
                CardDetailsStore.cardDetails = value
            }
    }

    /** Where the card list is kept (CardDetailsStore.cardDetails from Java). */
    object CardDetailsStore {
        @JvmField
        var cardDetails: ArrayList<CardDetailResponse> = ArrayList()
    }

}
