package mx.com.dradatro.bancadigital.profile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.s3;

/**
 * Realm-persisted copy of an operation result; the s3 accessors read and write the same fields the
 * getters use.
 */
public class OperationRecord extends RealmObject  implements s3 {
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
        // Starts with an empty list so F0 never returns null for a freshly built record.
        Y0( new RealmList<>() );
    }


    // region Properties

    public int getCodigoOperacion() {
        // Getters go through the s3 accessors rather than the fields directly, so both paths
        // return the same value.
        return S1();
    }

    public String getDescripcion() {
        return h();
    }

    public String getFolio() {
        return A();
    }

    // endregion

    @Override
    public String A() {
        return folio;
    }

    @Override
    public RealmList F0() {
        return cuentas;
    }

    @Override
    public void H(String folio) {
        this.folio=folio;
    }

    @Override
    public int S1() {
        return codigoOperacion;
    }

    @Override
    public String h() {
        return descripcion;
    }

    @Override
    public void Y0(RealmList value) {
        cuentas=value;
    }

    @Override
    public void l(String value) {
        this.descripcion=value;
    }

    @Override
    public long a() {
        return primaryKey;
    }

    @Override
    public String d1() {
        return tokenCode;
    }

    @Override
    public void j1(int value) {
         this.codigoOperacion=value;
    }

    @Override
    public void b(long value) {
       this.primaryKey=value;
    }

    @Override
    public void w2(String value) {
        this.tokenCode=value;
    }
}
