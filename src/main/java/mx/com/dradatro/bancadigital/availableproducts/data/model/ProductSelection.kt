package mx.com.dradatro.bancadigital.availableproducts.data.model

/**
 * Holds a pair of products shown side by side, plus the full list they come from and whether the
 * pair is selected.
 */
class ProductSelection(
    var left: AvailableProduct? = null,
    var right: AvailableProduct? = null,
    var listProduct: ArrayList<AvailableProduct> = ArrayList(),
    var isSelected: Boolean = false
) {
    /** The group's header row (the left place of the pair). */
    var header: AvailableProduct?
        get() = left
        set(value) {
            left = value
        }

    /** The group's first product (the right place of the pair). */
    var primary: AvailableProduct?
        get() = right
        set(value) {
            right = value
        }

    /** The group's other products. */
    val products: ArrayList<AvailableProduct>
        get() = listProduct
}
