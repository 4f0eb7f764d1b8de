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
)
