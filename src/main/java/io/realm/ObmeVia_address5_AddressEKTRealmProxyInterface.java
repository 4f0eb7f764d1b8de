package io.realm;

/**
 * Accessor pairs for a model with string fields and one boolean field; the proxy must implement
 * every member.
 */
public interface ObmeVia_address5_AddressEKTRealmProxyInterface {
    void realmSet$id(String value);
    String realmGet$entidadFederativa();
    void realmSet$recepcionProductos(boolean value);
    void realmSet$numeroExterior(String value);
    void realmSet$entidadFederativa(String value);
    String realmGet$colonia();
    void realmSet$colonia(String value);
    boolean realmGet$recepcionProductos();
    String realmGet$referencia();
    void realmSet$codigoPostal(String value);
    String realmGet$nombreCompletoReceptor();
    String realmGet$id();
    void realmSet$numeroInterior(String value);
    String realmGet$pais();
    void realmSet$municipio(String value);
    String realmGet$alias();
    void realmSet$alias(String value);
    String realmGet$calle();
    String realmGet$idPrimaryKey();
    void realmSet$referencia(String value);
    void realmSet$calle(String value);
    void realmSet$nombreCompletoReceptor(String value);
    void realmSet$idPrimaryKey(String value);
    void realmSet$pais(String value);
    String realmGet$numeroExterior();
    String realmGet$numeroInterior();
    String realmGet$municipio();
    String realmGet$codigoPostal();
}
