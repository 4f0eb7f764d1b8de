/*
 * Holds a name, an account and an account type, serialized by Gson under "nombre", "cuenta" and
 * "tipoCuenta". Each with* method sets one field and returns this, so the object is built as new
 * OrigenFinacle().withCuenta(c).withNombre(n).withTipoCuenta(t).
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import java.io.Serializable;

public class OrigenFinacle implements Serializable {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("nombre")
    private String nombre;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("cuenta")
    private String cuenta;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tipoCuenta")
    private String tipoCuenta;

    public OrigenFinacle withCuenta(String cuenta) {
        this.cuenta = cuenta;
        return this;
    }

    public OrigenFinacle withNombre(String nombre) {
        this.nombre = nombre;
        return this;
    }

    public OrigenFinacle withTipoCuenta(String tipoCuenta) {
        this.tipoCuenta = tipoCuenta;
        return this;
    }
}
