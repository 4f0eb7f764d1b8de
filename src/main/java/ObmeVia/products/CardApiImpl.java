package ObmeVia.products;

import ObmeVia.realmrepo.RealmRepository;

import io.realm.Realm;

import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPromotions;

import rx.Observable;

/*
    Repository implementation for ProductPromotions database storage (realm implementation).
 */
public class CardApiImpl extends RealmRepository<ProductPromotions> implements AvailableProductsRepository {

    public CardApiImpl(Realm realm) {
        super(realm);
    }

    @Override
    public Class<ProductPromotions> getModelClass() {
        return ProductPromotions.class;
    }

    /**
     * Always looks up the record with id 0L.
     */
    @Override
    public Observable<ProductPromotions> fetchProducts() {
        return findById2(0L);
    }

    /**
     * Stores the given data through insert and returns that result.
     */
    @Override
    public Observable<ProductPromotions> fetchProduct(ProductPromotions data) {
        return insert(data);
    }

    /**
     * Removes every stored ProductPromotions record.
     */
    @Override
    public void reset() {
        deleteAll();
    }

    /**
     * Same as reset: the accounts screen clears the cached promotions under this name.
     */
    public void clear() {
        reset();
    }
}
