package io.realm;

import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion;

/**
 * Accessors for three lists of CardPromotion and a long value.
 */
public interface h2 {
    public void Lc(m0<CardPromotion> value);
    public m0<CardPromotion> P4();
    public void Qb(m0<CardPromotion> value);
    public long a();
    public void b(long value);
    public m0<CardPromotion> ld();
}
