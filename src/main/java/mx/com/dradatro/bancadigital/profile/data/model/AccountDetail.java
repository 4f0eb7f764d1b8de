package mx.com.dradatro.bancadigital.profile.data.model;

import ObmeVia.crypto.AesBase64Cipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.w3;

/**
 * Account entry whose stored number is kept as ciphertext.
 */
public class AccountDetail extends RealmObject implements w3  {

    @Expose
    @SerializedName("nombre")
    private String nombre;

    @Expose
    @SerializedName("estatus")
    private String estatus;

    @Expose
    @SerializedName("numcta")
    private String numeroCuenta;

    public AccountDetail() {
    }


    public String getEstatus() {
        return K0();
    }

    public String getNombre() {
        return u8();
    }

    @Override
    public void E6(String numeroCuenta) { this.numeroCuenta =numeroCuenta; }

    @Override
    public String K0() {
        return estatus;
    }

    /**
     * Decrypts the stored value on every call; j5 returns the raw stored form.
     */
    public String getNumeroCuenta() {
        return AesBase64Cipher.decryptTrimmed( j5() );
    }

    @Override
    public String j5() {
        return numeroCuenta;
    }

    @Override
    public void mb(String nombre) {
        this.nombre =nombre;
    }

    @Override
    public String u8() {
        return nombre;
    }

    @Override
    public void v1(String estatus) {
        this.estatus=estatus;
    }
}
