/*
 * Holds one account's name, status and number, as read from JSON and as stored by Realm. Each
 * field has a realmGet$/realmSet$ pair from the proxy interface, and the public getters call those
 * accessors rather than reading the fields. The account number stays in its stored form until
 * getNumeroCuenta is called.
 */
package mx.com.dradatro.bancadigital.profile.data.model;

import ObmeVia.crypto.AesBase64Cipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.mx_com_dradatro_bancadigital_profile_data_model_AccountDetailRealmProxyInterface;

public class AccountDetail extends RealmObject implements mx_com_dradatro_bancadigital_profile_data_model_AccountDetailRealmProxyInterface  {

    @Expose
    @SerializedName("nombre")
    private String nombre;

    @Expose
    @SerializedName("estatus")
    private String estatus;

    /**
     * Gson fills this from the "numcta" key exactly as received, so it holds the same form that
     * getNumeroCuenta later passes to AesBase64Cipher.decryptTrimmed.
     */
    @Expose
    @SerializedName("numcta")
    private String numeroCuenta;

    /**
     * Realm and Gson create instances through this no-argument constructor, so all three fields
     * start out null until set.
     */
    public AccountDetail() {
    }


    public String getEstatus() {
        return realmGet$estatus();
    }

    public String getNombre() {
        return realmGet$nombre();
    }

    @Override
    public void realmSet$numeroCuenta(String numeroCuenta) { this.numeroCuenta =numeroCuenta; }

    @Override
    public String realmGet$estatus() {
        return estatus;
    }

    /**
     * Decrypts the stored value on every call; realmGet$numeroCuenta returns the raw stored form.
     */
    public String getNumeroCuenta() {
        return AesBase64Cipher.decryptTrimmed( realmGet$numeroCuenta() );
    }

    @Override
    public String realmGet$numeroCuenta() {
        return numeroCuenta;
    }

    @Override
    public void realmSet$nombre(String nombre) {
        this.nombre =nombre;
    }

    @Override
    public String realmGet$nombre() {
        return nombre;
    }

    @Override
    public void realmSet$estatus(String estatus) {
        this.estatus=estatus;
    }
}
