package io.realm;

/**
 * Field accessors shared by Address2 and its Realm proxy.
 */
public interface ObmeVia_account4_Address2RealmProxyInterface {
    public String realmGet$street();
    public void realmSet$country(String country);
    public void realmSet$neighborhood(String neighborhood);
    public void realmSet$street(String street);
    public String realmGet$country();
    public void realmSet$postalCode(String postalCode);
    public void realmSet$city(String city);
    public void realmSet$latitude(double latitude);
    public String realmGet$postalCode();
    public double realmGet$latitude();
    public double realmGet$longitude();
    public void realmSet$longitude(double longitude);
    public void realmSet$state(String state);
    public void realmSet$type(String type);
    public String realmGet$city();
    public String realmGet$type();
    public String realmGet$state();
    public String realmGet$neighborhood();
}
