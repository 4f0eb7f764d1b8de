package io.realm;


/**
 * Accessors Realm's proxy overrides for the managed object; the model class implements them on its
 * own fields for unmanaged use.
 */
public interface mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxyInterface {
    void realmSet$visible(boolean visible);
    boolean realmGet$visible();
    void realmSet$description(String description);
    void realmSet$available(boolean available);
    String realmGet$description();
    String realmGet$imageId();
    void realmSet$imageId(String imageId);
    void realmSet$colorId(String colorId);
    boolean realmGet$available();
    void realmSet$position(int position);
    String realmGet$colorId();
    int realmGet$position();
}
