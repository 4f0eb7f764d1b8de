package ObmeVia.promotions

/**
 * Icon and label of a promotion category ("categoria" of the promotion), for the text layout of a
 * promotion card. A category missing from a map keeps the layout's own icon or label. The project
 * holds no category icons or labels of its own, so no category has an entry yet; an entry added
 * here (category id to resource) shows on every card of that category.
 */
object PromotionResources {

    /** Drawable of each category. */
    @JvmField
    val iconsByCategory: Map<Int, Int> = emptyMap()

    /** String resource of each category's label. */
    @JvmField
    val labelsByCategory: Map<Int, Int> = emptyMap()
}
