/*
 * Declares product operations, each returned as an RxJava Observable. They cover detail and list
 * calls that take a registry request, promotions, permissions, bonus rewards near a latitude and
 * longitude, and available-products status.
 */
package ObmeVia.repository3;

import ObmeVia.model6.BaseResponse;

import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPromotions;
import mx.com.dradatro.bancadigital.availableproducts.data.model.AvailableProductsResponse;
import mx.com.dradatro.bancadigital.availableproducts.data.model.RegistryRequest;
import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPermissions;
import mx.com.dradatro.bancadigital.bonus.data.model.BonusRewardsResponse;

import rx.Observable;

public interface ProductRepository {

    /**
     * Both registry-request calls return the generic base response type rather than a
     * product-specific model.
     */
    Observable<BaseResponse> getProductDetail(RegistryRequest body);

    Observable<BaseResponse> getProductList(RegistryRequest body);

    Observable<ProductPromotions> getProductCategories();

    Observable<ProductPermissions> getProductTypes();

    Observable<BonusRewardsResponse> getBonusRewards(Double latitude, Double longitude);

    Observable<AvailableProductsResponse> getProductStatus();
}
