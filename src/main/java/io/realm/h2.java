package io.realm;

import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion;

/**
 * Accessors for three lists of CardPromotion and a long value.
 */
public interface h2 {
    public void Lc(RealmList<CardPromotion> value);
    public RealmList<CardPromotion> P4();
    public void Qb(RealmList<CardPromotion> value);
    public long a();
    public void b(long value);
    public RealmList<CardPromotion> ld();
}
