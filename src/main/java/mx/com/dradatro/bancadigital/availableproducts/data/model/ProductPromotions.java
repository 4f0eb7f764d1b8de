package mx.com.dradatro.bancadigital.availableproducts.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.mx_com_dradatro_bancadigital_availableproducts_data_model_ProductPromotionsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ProductPromotions extends RealmObject implements mx_com_dradatro_bancadigital_availableproducts_data_model_ProductPromotionsRealmProxyInterface {

    private long id;

    private RealmList<CardPromotion> featuredPromotions;

    private RealmList<CardPromotion> allPromotions;

    public ProductPromotions() {

        // Injects the object context into Realm proxies before any field is set, so the setter calls below run on an
        // initialised proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // Setup goes through the mx_com_dradatro_bancadigital_availableproducts_data_model_ProductPromotionsRealmProxyInterface accessors rather than the fields so a proxy subclass can
        // redirect each write.
        realmSet$id(0);

        // Both lists start empty, so the getters return a non-null list on a fresh object.
        realmSet$allPromotions(new RealmList<>());

        realmSet$featuredPromotions(new RealmList<>());
    }

    /**
     * Reads through realmGet$featuredPromotions instead of the field so a proxy subclass can supply stored data.
     */
    public RealmList<CardPromotion> getFeaturedPromotions() {
        return realmGet$featuredPromotions();
    }

    public RealmList<CardPromotion> getAllPromotions() {
        return realmGet$allPromotions();
    }

    public ProductPromotions setPrimaryKey(long primaryKey) {
        realmSet$id(primaryKey);
        return this;
    }

    public ProductPromotions setFeaturedPromotions(RealmList<CardPromotion> featuredPromotions) {
        realmSet$featuredPromotions(featuredPromotions);
        return this;
    }

    public ProductPromotions setAllPromotions(RealmList<CardPromotion> allPromotions) {
        realmSet$allPromotions(allPromotions);
        return this;
    }

    @Override
    public void realmSet$allPromotions(RealmList realmList) {
        this.allPromotions = realmList;
    }

    @Override
    public RealmList realmGet$featuredPromotions() {
        return this.featuredPromotions;
    }

    @Override
    public void realmSet$featuredPromotions(RealmList realmList) {
        this.featuredPromotions = realmList;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(long j) {
        this.id = j;
    }

    @Override
    public RealmList realmGet$allPromotions() {
        return this.allPromotions;
    }
}
