package mx.com.dradatro.bancadigital.profile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.u3;

/**
 * Realm-stored account line with its number and status; the JSON key for the number is "numacc".
 */
public class AccountEntry extends RealmObject implements u3  {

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
     * Values go through the u3 setters, so construction and later updates write the same fields.
     */
    public AccountEntry(String numeroCuenta, String estatus) {
        Q9(numeroCuenta);
        v1(estatus);
    }

    @Override
    public void Q9(String numacc) {
        this.numeroCuenta =numacc;
    }

    @Override
    public String sa() {
        return numeroCuenta;
    }

    @Override
    public void v1(String estatus) {
        this.estatus=estatus;
    }

    @Override
    public String K0() {
        return estatus;
    }
}
