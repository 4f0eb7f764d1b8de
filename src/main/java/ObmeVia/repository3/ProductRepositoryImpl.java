/*
 * Implements the product repository by delegating every method to a single ProductsRepository and
 * returning its Observable without adding scheduling or transformation. The constructor creates
 * one user-agent provider and one session repository and shares them between the products
 * repository and an ApiHolder.
 */
package ObmeVia.repository3;

import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.Subscriptions;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.products2.ApiHolder;
import ObmeVia.products2.ProductsRepository;
import ObmeVia.model6.BaseResponse;

import android.content.Context;

import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPromotions;
import mx.com.dradatro.bancadigital.availableproducts.data.model.AvailableProductsResponse;
import mx.com.dradatro.bancadigital.availableproducts.data.model.RegistryRequest;
import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPermissions;
import mx.com.dradatro.bancadigital.bonus.data.model.BonusRewardsResponse;

import rx.Observable;
import rx.Subscription;

public class ProductRepositoryImpl implements ProductRepository {

    private final UserAgentProvider remoteDataSource;
    private final Context context;
    private ProductsRepository productService;
    private ApiHolder rewardsService;
    private Subscription subscriptions = Subscriptions.empty();

    public ProductRepositoryImpl(Context context) {
        this.context = context;
        this.remoteDataSource =  new DefaultUserAgentProvider();
        SessionDataRepositoryImpl sessionDataRepository = new SessionDataRepositoryImpl();

        // Both services receive the same provider and session repository instances.
        this.productService = new ProductsRepository(remoteDataSource, sessionDataRepository);
        this.rewardsService = new ApiHolder(remoteDataSource, sessionDataRepository);
    }

    @Override
    public Observable<BaseResponse> getProductDetail(RegistryRequest body) {
        // Detail requests go to updateCard on the products service.
        return productService.updateCard(body);
    }

    @Override
    public Observable<BaseResponse> getProductList(RegistryRequest body) {
        // List requests are sent through submitCardRequest.
        return productService.submitCardRequest(body);
    }

    @Override
    public Observable<ProductPromotions> getProductCategories() {
        return productService.getPromotions();
    }

    @Override
    public Observable<ProductPermissions> getProductTypes() {
        // Product types come from fetchAllProducts, which yields the permissions model.
        return productService.fetchAllProducts();
    }

    @Override
    public Observable<BonusRewardsResponse> getBonusRewards(Double latitude, Double longitude) {
        // Bonus rewards are fetched through the products service, with the coordinates passed on
        // unchanged.
        return productService.getBonusRewards(latitude, longitude);

    }

    @Override
    public Observable<AvailableProductsResponse> getProductStatus() {
        return productService.getAvailableProducts();
    }
}
