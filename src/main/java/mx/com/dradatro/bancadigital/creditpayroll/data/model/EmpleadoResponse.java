/*
 * Holds an employee record that Gson parses from JSON: name parts, photo, employee number, contact
 * data, and an operation code with its description. Each field's JSON key comes from its
 * SerializedName, which mixes snake_case keys such as "numero_empleado" with camelCase ones such
 * as "tokenCode". Only seven fields have getters; the rest are filled during parsing but are not
 * read through this class.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model;

public class EmpleadoResponse {
    @com.google.gson.annotations.SerializedName("apellido_materno")
    @com.google.gson.annotations.Expose
    private String apellidoMaterno;
    @com.google.gson.annotations.SerializedName("apellido_paterno")
    @com.google.gson.annotations.Expose
    private String apellidoPaterno;
    /**
     * This is a primitive int, so a reply without "codigoOperacion" leaves it at 0 rather than
     * null, and a missing code cannot be told apart from a code of 0.
     */
    @com.google.gson.annotations.SerializedName("codigoOperacion")
    @com.google.gson.annotations.Expose
    private int codigoOperacion;
    @com.google.gson.annotations.SerializedName("correo_electronico")
    @com.google.gson.annotations.Expose
    private String correoElectronico;
    @com.google.gson.annotations.SerializedName("descripcion")
    @com.google.gson.annotations.Expose
    private String descripcion;
    @com.google.gson.annotations.SerializedName("folio")
    @com.google.gson.annotations.Expose
    private String folio;
    @com.google.gson.annotations.SerializedName("foto")
    @com.google.gson.annotations.Expose
    private String foto;
    @com.google.gson.annotations.SerializedName("funcion_sap")
    @com.google.gson.annotations.Expose
    private String funcionSap;
    @com.google.gson.annotations.SerializedName("icu")
    @com.google.gson.annotations.Expose
    private String icu;
    @com.google.gson.annotations.SerializedName("nombre")
    @com.google.gson.annotations.Expose
    private String nombre;
    /**
     * The employee number is kept as a string, so when the JSON sends it as a string any leading
     * zeros survive.
     */
    @com.google.gson.annotations.SerializedName("numero_empleado")
    @com.google.gson.annotations.Expose
    private String numeroEmpleado;
    @com.google.gson.annotations.SerializedName("telefono_movil")
    @com.google.gson.annotations.Expose
    private String telefonoMovil;
    @com.google.gson.annotations.SerializedName("tokenCode")
    @com.google.gson.annotations.Expose
    private String tokenCode;
    @com.google.gson.annotations.SerializedName("centro_costos")
    @com.google.gson.annotations.Expose
    private String centroCostos;
    /**
     * This is a primitive boolean, so when the key is absent Gson leaves it false.
     */
    @com.google.gson.annotations.SerializedName("financiero")
    @com.google.gson.annotations.Expose
    private boolean financiero;

    public String getApellidoMaterno() {
        return this.apellidoMaterno;
    }

    public String getApellidoPaterno() {
        return this.apellidoPaterno;
    }

    public int getCodigoOperacion() {
        return this.codigoOperacion;
    }

    public String getDescripcion() {
        return this.descripcion;
    }

    public String getFoto() {
        return this.foto;
    }

    public String getNombre() {
        return this.nombre;
    }

    public String getNumeroEmpleado() {
        return this.numeroEmpleado;
    }
}
