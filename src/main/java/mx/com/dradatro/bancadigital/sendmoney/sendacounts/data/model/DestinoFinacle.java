package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import java.io.Serializable;

import ObmeVia.annotations.SerializationFlags;
import ObmeVia.annotations.SerializedName;

/**
 * Only razonSocial has a getter here, and only cuenta, nombre and tipoCuenta have with-methods.
 * The other fields have no accessor in this class.
 */
public class DestinoFinacle implements Serializable {


    private @SerializationFlags()
    @SerializedName(value = "nombre")
    String nombre;

    private @SerializationFlags()
    @SerializedName(value = "clabe")
    String clabe;

    private @SerializationFlags()
    @SerializedName(value = "prefijo")
    String prefijo;

    private @SerializationFlags()
    @SerializedName(value = "numeroCuenta")
    String numeroCuenta;

    private @SerializationFlags()
    @SerializedName(value = "codigoProducto")
    String codigoProducto;

    private @SerializationFlags()
    @SerializedName(value = "codigoSucursal")
    String codigoSucursal;

    private @SerializationFlags()
    @SerializedName(value = "cuenta")
    String cuenta;

    private @SerializationFlags()
    @SerializedName(value = "tipoCuenta")
    String tipoCuenta;

    private @SerializationFlags()
    @SerializedName(value = "fechaMigracion")
    String fechaMigracion;

    /**
     * Boxed Boolean, so it can be null as well as true or false. Unboxing a null throws.
     */
    private @SerializationFlags()
    @SerializedName(value = "migrada")
    Boolean migrada;

    private @SerializationFlags()
    @SerializedName(value = "codigoDivisa")
    String codigoDivisa;

    private @SerializationFlags()
    @SerializedName(value = "numeroCliente")
    String numeroCliente;

    private @SerializationFlags()
    @SerializedName(value = "razonSocial")
    String razonSocial;

    private @SerializationFlags()
    @SerializedName(value = "fechaModificacion")
    String fechaModificacion;

    public String getRazonSocial() {
        return razonSocial;
    }

    /**
     * The with-methods change this instance and return it for chaining.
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
