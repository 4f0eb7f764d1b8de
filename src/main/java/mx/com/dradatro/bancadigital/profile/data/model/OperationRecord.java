package mx.com.dradatro.bancadigital.profile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.mx_com_dradatro_bancadigital_profile_data_model_OperationRecordRealmProxyInterface;

/**
 * Realm-persisted copy of an operation result; the mx_com_dradatro_bancadigital_profile_data_model_OperationRecordRealmProxyInterface accessors read and write the same fields the
 * getters use.
 */
public class OperationRecord extends RealmObject  implements mx_com_dradatro_bancadigital_profile_data_model_OperationRecordRealmProxyInterface {
    // region Member Variables

    public long primaryKey;

    @Expose
    @SerializedName("codigoOperacion")
    private int codigoOperacion;

    @Expose
    @SerializedName("descripcion")
    private String descripcion;

    @Expose
    @SerializedName("tokenCode")
    protected String tokenCode;

    @Expose
    @SerializedName("folio")
    protected String folio;

    @Expose
    @SerializedName("cuentas")
    private RealmList<AccountEntry> cuentas;

    // endregion

    public OperationRecord() {
        // Starts with an empty list so realmGet$cuentas never returns null for a freshly built record.
        realmSet$cuentas( new RealmList<>() );
    }


    // region Properties

    public int getCodigoOperacion() {
        // Getters go through the mx_com_dradatro_bancadigital_profile_data_model_OperationRecordRealmProxyInterface accessors rather than the fields directly, so both paths
        // return the same value.
        return realmGet$codigoOperacion();
    }

    public String getDescripcion() {
        return realmGet$descripcion();
    }

    public String getFolio() {
        return realmGet$folio();
    }

    // endregion

    @Override
    public String realmGet$folio() {
        return folio;
    }

    @Override
    public RealmList realmGet$cuentas() {
        return cuentas;
    }

    @Override
    public void realmSet$folio(String folio) {
        this.folio=folio;
    }

    @Override
    public int realmGet$codigoOperacion() {
        return codigoOperacion;
    }

    @Override
    public String realmGet$descripcion() {
        return descripcion;
    }

    @Override
    public void realmSet$cuentas(RealmList value) {
        cuentas=value;
    }

    @Override
    public void realmSet$descripcion(String value) {
        this.descripcion=value;
    }

    @Override
    public long realmGet$primaryKey() {
        return primaryKey;
    }

    @Override
    public String realmGet$tokenCode() {
        return tokenCode;
    }

    @Override
    public void realmSet$codigoOperacion(int value) {
         this.codigoOperacion=value;
    }

    @Override
    public void realmSet$primaryKey(long value) {
       this.primaryKey=value;
    }

    @Override
    public void realmSet$tokenCode(String value) {
        this.tokenCode=value;
    }
}
