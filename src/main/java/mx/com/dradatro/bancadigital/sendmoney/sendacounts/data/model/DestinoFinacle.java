/*
 * Holds a destination account record under the service's JSON names, mapped by Gson through
 * @Expose and SerializedName keys that equal the field names, and kept Serializable. Only
 * razonSocial has a getter, and only cuenta, nombre and tipoCuenta can be set, through chained
 * with... methods that return this.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DestinoFinacle implements Serializable {


    private @Expose()
    @SerializedName(value = "nombre")
    String nombre;

    private @Expose()
    @SerializedName(value = "clabe")
    String clabe;

    private @Expose()
    @SerializedName(value = "prefijo")
    String prefijo;

    private @Expose()
    @SerializedName(value = "numeroCuenta")
    String numeroCuenta;

    private @Expose()
    @SerializedName(value = "codigoProducto")
    String codigoProducto;

    private @Expose()
    @SerializedName(value = "codigoSucursal")
    String codigoSucursal;

    private @Expose()
    @SerializedName(value = "cuenta")
    String cuenta;

    private @Expose()
    @SerializedName(value = "tipoCuenta")
    String tipoCuenta;

    private @Expose()
    @SerializedName(value = "fechaMigracion")
    String fechaMigracion;

    /**
     * migrada is a boxed Boolean, so it stays null when the JSON leaves it out instead of
     * defaulting to false.
     */
    private @Expose()
    @SerializedName(value = "migrada")
    Boolean migrada;

    private @Expose()
    @SerializedName(value = "codigoDivisa")
    String codigoDivisa;

    private @Expose()
    @SerializedName(value = "numeroCliente")
    String numeroCliente;

    private @Expose()
    @SerializedName(value = "razonSocial")
    String razonSocial;

    private @Expose()
    @SerializedName(value = "fechaModificacion")
    String fechaModificacion;

    public String getRazonSocial() {
        return razonSocial;
    }

    /**
     * Returns this so calls chain. Apart from deserialization, the three with... methods are the
     * only way fields are set here.
     */
    public DestinoFinacle withCuenta(String cuenta) {
        this.cuenta = cuenta;
        return this;
    }
    public DestinoFinacle withNombre(String nombre) {
        this.nombre = nombre;
        return this;
    }
    public DestinoFinacle withTipoCuenta(String tipoCuenta) {
        this.tipoCuenta = tipoCuenta;
        return this;
    }

}
