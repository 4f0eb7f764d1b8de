package mx.com.dradatro.bancadigital.availableproducts.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.h2;
import io.realm.internal.RealmObjectProxy;

public class ProductPromotions extends RealmObject implements h2 {

    private long id;

    private RealmList<CardPromotion> featuredPromotions;

    private RealmList<CardPromotion> allPromotions;

    public ProductPromotions() {

        // Injects the object context into Realm proxies before any field is set, so the setter calls below run on an
        // initialised proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // Setup goes through the h2 accessors rather than the fields so a proxy subclass can
        // redirect each write.
        b(0);

        // Both lists start empty, so the getters return a non-null list on a fresh object.
        Lc(new RealmList<>());

        Qb(new RealmList<>());
    }

    /**
     * Reads through P4 instead of the field so a proxy subclass can supply stored data.
     */
    public RealmList<CardPromotion> getFeaturedPromotions() {
        return P4();
    }

    public RealmList<CardPromotion> getAllPromotions() {
        return ld();
    }

    public ProductPromotions setPrimaryKey(long primaryKey) {
        b(primaryKey);
        return this;
    }

    public ProductPromotions setFeaturedPromotions(RealmList<CardPromotion> featuredPromotions) {
        Qb(featuredPromotions);
        return this;
    }

    public ProductPromotions setAllPromotions(RealmList<CardPromotion> allPromotions) {
        Lc(allPromotions);
        return this;
    }

    @Override
    public void Lc(RealmList realmList) {
        this.allPromotions = realmList;
    }

    @Override
    public RealmList P4() {
        return this.featuredPromotions;
    }

    @Override
    public void Qb(RealmList realmList) {
        this.featuredPromotions = realmList;
    }

    @Override
    public long a() {
        return this.id;
    }

    @Override
    public void b(long j) {
        this.id = j;
    }

    @Override
    public RealmList ld() {
        return this.allPromotions;
    }
}
