package io.realm;

import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion;

/**
 * Accessors for three lists of CardPromotion and a long value.
 */
public interface mx_com_dradatro_bancadigital_availableproducts_data_model_ProductPromotionsRealmProxyInterface {
    public void realmSet$allPromotions(RealmList<CardPromotion> value);
    public RealmList<CardPromotion> realmGet$featuredPromotions();
    public void realmSet$featuredPromotions(RealmList<CardPromotion> value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public RealmList<CardPromotion> realmGet$allPromotions();
}
