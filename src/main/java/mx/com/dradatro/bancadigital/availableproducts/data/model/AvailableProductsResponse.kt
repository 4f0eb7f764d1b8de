/*
 * Holds the deserialized products reply: a base response extended with the raw product list, the
 * promotion cards, the carousel items and two feature flags.
 */
package mx.com.dradatro.bancadigital.availableproducts.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class AvailableProductsResponse : BaseResponse() {

    /**
     * Declared as List<Any>, so Gson fills it with generic maps, lists, strings and numbers rather
     * than typed objects, and callers must inspect each element.
     */
    @SerializedName("productos")
    var products: List<Any> = ArrayList()
        get() = field
        set(products) {
            field = products
        }

    @SerializedName("cards")
    var cards: List<CardPromotion> = ArrayList()
        get() = field
        set(cards) {
            field = cards
        }

    @SerializedName("carrusel")
    var carousel: List<CardPromotion> = ArrayList()
        get() = field
        set(carousel) {
            field = carousel
        }

    @SerializedName("lifeplan")
    var isLifePlan = false
        get() = field
        set(lifePlan) {
            field = lifePlan
        }

    @SerializedName("videobanking")
    var isVideoBanking = false
        get() = field
        set(videoBanking) {
            field = videoBanking
        }

}
