package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import java.io.Serializable;

/**
 * Builder-style setters return this so the name, account and account type can be chained in one
 * expression.
 */
public class OrigenFinacle implements Serializable {
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("nombre")
    private String nombre;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("cuenta")
    private String cuenta;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tipoCuenta")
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
