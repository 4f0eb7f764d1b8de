/*
 * Holds a product description and SKU, set in init and read-only outside the class.
 */
package ObmeVia.adapter3

class ProductItem(description: String, sku: String)
{
    var description: String = ""
        private set
    var sku: String = ""
        private set

    init
    {
        this.description = description
        this.sku = sku
    }
}
