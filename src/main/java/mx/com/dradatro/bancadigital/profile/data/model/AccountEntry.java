/*
 * Persists one account number and status in Realm and maps them from the JSON keys "numacc" and
 * "estatus". An instance can be built empty or with both values, and every later read or write
 * goes through the realmGet$/realmSet$ pairs.
 */
package mx.com.dradatro.bancadigital.profile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.mx_com_dradatro_bancadigital_profile_data_model_AccountEntryRealmProxyInterface;

public class AccountEntry extends RealmObject implements mx_com_dradatro_bancadigital_profile_data_model_AccountEntryRealmProxyInterface  {

    // region Member Variables

    @Expose
    @SerializedName("numacc")
    private String numeroCuenta;

    @Expose
    @SerializedName("estatus")
    private String estatus;

    // endregion

    public AccountEntry() {
    }

    /**
     * Values go through the mx_com_dradatro_bancadigital_profile_data_model_AccountEntryRealmProxyInterface setters, so construction and later updates write the same fields.
     */
    public AccountEntry(String numeroCuenta, String estatus) {
        realmSet$numeroCuenta(numeroCuenta);
        realmSet$estatus(estatus);
    }

    @Override
    public void realmSet$numeroCuenta(String numacc) {
        this.numeroCuenta =numacc;
    }

    /**
     * Returns the field exactly as stored. Unlike AccountDetail, there is no decrypting getter
     * here, and the JSON key is "numacc" rather than "numcta".
     */
    @Override
    public String realmGet$numeroCuenta() {
        return numeroCuenta;
    }

    @Override
    public void realmSet$estatus(String estatus) {
        this.estatus=estatus;
    }

    @Override
    public String realmGet$estatus() {
        return estatus;
    }
}
