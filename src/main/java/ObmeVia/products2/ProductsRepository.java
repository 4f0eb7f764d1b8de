/*
 * Fetches product promotions, card requests, bonus rewards and client permissions from the Parati
 * and bonus services, and caches promotions in Realm. In getAvailableProducts, the user's Icu is
 * read from Realm and sent with the session token code, user agent and a timestamp.
 * collectPromotions then splits the answer into all and featured promotion lists, stores them as
 * one ProductPromotions record and saves the life-plan flag in default SharedPreferences.
 * getPromotions reads the cached data back. Each Realm is opened and closed within the same
 * method.
 */
package ObmeVia.products2;

import ObmeVia.bonus4.BonusService;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.login.LogInRealmDataSource;
import ObmeVia.parati.ParatiApi;
import ObmeVia.products.AvailableProductsRepository;
import ObmeVia.products.CardApiImpl;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.realm.Realm;
import io.realm.RealmList;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.availableproducts.data.model.AvailableProductsResponse;
import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion;
import mx.com.dradatro.bancadigital.availableproducts.data.model.ClientStamp;
import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPermissions;
import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPromotions;
import mx.com.dradatro.bancadigital.availableproducts.data.model.RegistryRequest;
import mx.com.dradatro.bancadigital.bonus.data.model.BonusRewardsResponse;
import mx.com.dradatro.bancadigital.bonus.data.model.GeoLocationRequest;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.login.data.LogIn;

import org.joda.time.DateTime;

import rx.Observable;

public class ProductsRepository {

    private final UserAgentProvider config;
    private final SessionDataRepository client;

    private final ParatiApi service;

    private final BonusService promotionService;

    /**
     * The default SharedPreferences and its editor are obtained through the application context
     * when the repository is constructed.
     */
    private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
    SharedPreferences.Editor editor = prefs.edit();

    public ProductsRepository(UserAgentProvider config, SessionDataRepository client) {
        this.config = config;
        this.client = client;

        service = new ParatiApi.ParatiApiBuilder(client).build();

        promotionService = new BonusService.BonusServiceBuilder(client).build();
    }

    /**
     * Reads the stored LogIn with id 0 synchronously through toBlocking().first(), which blocks
     * the calling thread and throws if no record is emitted.
     */
    private String getToken() {
        Realm realm = RealmProvider.getRealm();
        LogInRealmDataSource dataSource = new LogInRealmDataSource(realm);

        // Obtener el usuario
        LogIn user = dataSource.findById(0L).toBlocking().first();

        realm.close();
        return user.getIcu();
    }

    private AvailableProductsResponse collectPromotions(RealmList allPromotions, RealmList featuredPromotions, AvailableProductsResponse response) {
        Realm realm = RealmProvider.getRealm();
        AvailableProductsRepository repository = new CardApiImpl(realm);
        // reset() runs before the result code is checked, so it also happens on failed responses.
        repository.reset();

        // Only operation code 0 counts as success; any other code returns null, and the map in
        // getAvailableProducts emits that null in place of the response.
        if (response.getCodigoOperacion() == 0) {
            // cards and carousel may each be null; a null list just adds nothing, and the record
            // is still stored.
            if (response.getCards() != null) {
                for (CardPromotion promotion : response.getCards()) {
                    allPromotions.add(promotion);
                }
            }

            if (response.getCarousel() != null) {
                for (CardPromotion promotion : response.getCarousel()) {
                    featuredPromotions.add(promotion);
                }
            }

            // The flag is only ever written as true here; a response with isLifePlan false leaves
            // any earlier stored value unchanged.
            if (response.isLifePlan()) {
                editor.putBoolean("isLifePlan",true);
                editor.apply();
            }

            // A fixed primary key of 0 means every successful fetch targets the same record.
            repository.fetchProduct(new ProductPromotions()
              .setPrimaryKey(0L)
              .setAllPromotions(allPromotions)
              .setFeaturedPromotions(featuredPromotions));
            realm.close();

            return response;
            
        } else {
            realm.close();
            return null;
        }
    }

    /**
     * The stored promotions are read (fetchProducts queries at call time) before the Realm is
     * closed.
     */
    public Observable<ProductPromotions> getPromotions() {
        Realm realm = RealmProvider.getRealm();
        AvailableProductsRepository repository = new CardApiImpl(realm);
        Observable<ProductPromotions> promotions = repository.fetchProducts();
        realm.close();

        return promotions;
    }

    public Observable<AvailableProductsResponse> getAvailableProducts() {
        // A new pair of lists is made on each call and captured by the map lambda, so separate
        // calls never share promotion lists.
        final RealmList allPromotions = new RealmList<>();
        final RealmList featuredPromotions = new RealmList<>();

        // The request is built when this method runs, not when the Observable is subscribed. That
        // includes the blocking getToken Realm read and the timestamp.
        return service.queryProduct(new ClientStamp()
          .withIcu(getToken())
          .withTokenCode(client.getTokenCode())
          .withAplicacion(config.getUserAgent())
          .withTimeStamp(DateTime.now().toString("yyyyMMmmHHss")))
          .map(response -> collectPromotions(allPromotions, featuredPromotions, response));

    }

    /**
     * flatMap(Observable::just) re-emits each response unchanged.
     */
    public Observable<BaseResponse> submitCardRequest(RegistryRequest registryRequest) {
        return service.viewProduct(registryRequest
          .withAplicacion(config.getUserAgent())
          .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss"))
          .withTokenCode(client.getTokenCode()))
          .flatMap(Observable::just);
    }
    
    /**
     * Goes to the bonus service rather than the Parati service; the coordinates are copied into
     * the GeoLocationRequest as given.
     */
    public Observable<BonusRewardsResponse> getBonusRewards(Double latitud, Double longitud) {
        return promotionService.initBonusRewards(new GeoLocationRequest()
          .withTokenCode("")
          .withAplicacion(config.getUserAgent())
          .setLatitude(latitud)
          .setLongitude(longitud)
          .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss")))
          .flatMap(Observable::just);
    }

    /**
     * Same shape as submitCardRequest, but the request goes to updateProduct.
     */
    public Observable<BaseResponse> updateCard(RegistryRequest registryRequest) {
        return service.updateProduct(registryRequest
          .withAplicacion(config.getUserAgent())
          .withTokenCode(client.getTokenCode())
          .setTimeStamp(DateTime.now().toString("yyyyMMmmHHss")))
          .flatMap(Observable::just);
    }

    /**
     * Sends a bare BaseRequest carrying only the user agent and the session token code; no Icu or
     * timestamp is added.
     */
    public Observable<ProductPermissions> fetchAllProducts() {
        return service.validateClient(new BaseRequest<BaseRequest<BaseRequest>>()
          .withAplicacion(config.getUserAgent())
          .withTokenCode(client.getTokenCode()))
          .flatMap(Observable::just);
    }
}
