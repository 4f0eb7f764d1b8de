package ObmeVia.repository3;

import ObmeVia.model6.BaseResponse;

import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPromotions;
import mx.com.dradatro.bancadigital.availableproducts.data.model.AvailableProductsResponse;
import mx.com.dradatro.bancadigital.availableproducts.data.model.RegistryRequest;
import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPermissions;
import mx.com.dradatro.bancadigital.bonus.data.model.BonusRewardsResponse;

import rx.c;

public interface ProductRepository {

    c<BaseResponse> getProductDetail(RegistryRequest body);

    c<BaseResponse> getProductList(RegistryRequest body);

    c<ProductPromotions> getProductCategories();

    c<ProductPermissions> getProductTypes();

    c<BonusRewardsResponse> getBonusRewards(Double latitude, Double longitude);

    c<AvailableProductsResponse> getProductStatus();
}
