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
     * Shared static store; lateinit means reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    companion object CardDetailsStore {
        lateinit var lstCardDetailResponses: ArrayList<CardDetailResponse>

        /** This store, under the name the card screens read it by. */
        val store: CardDetailsStore get() = this

        /** The same list as lstCardDetailResponses. */
        var cardDetails: ArrayList<CardDetailResponse>
            get() = lstCardDetailResponses
            set(value) {
                lstCardDetailResponses = value
            }
    }

}
