/*
 * Declares an RxJava source of product promotions, for all products or one, plus a reset.
 */
package ObmeVia.products

import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPromotions
import rx.Observable

interface AvailableProductsRepository {
    fun fetchProducts(): Observable<ProductPromotions>
    fun fetchProduct(product: ProductPromotions): Observable<ProductPromotions>
    fun reset()
}
