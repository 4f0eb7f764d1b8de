package mx.com.dradatro.bancadigital.creditpayroll.data.model;

/**
 * Employee data returned by the service; keys use snake_case while fields use camelCase, and the
 * annotations map between them.
 */
public class EmpleadoResponse {
    @ObmeVia.t6.c("apellido_materno")
    @ObmeVia.t6.a_2
    private String apellidoMaterno;
    @ObmeVia.t6.c("apellido_paterno")
    @ObmeVia.t6.a_2
    private String apellidoPaterno;
    /**
     * Primitive int, so it reads 0 when the key is missing from the response.
     */
    @ObmeVia.t6.c("codigoOperacion")
    @ObmeVia.t6.a_2
    private int codigoOperacion;
    @ObmeVia.t6.c("correo_electronico")
    @ObmeVia.t6.a_2
    private String correoElectronico;
    @ObmeVia.t6.c("descripcion")
    @ObmeVia.t6.a_2
    private String descripcion;
    @ObmeVia.t6.c("folio")
    @ObmeVia.t6.a_2
    private String folio;
    @ObmeVia.t6.c("foto")
    @ObmeVia.t6.a_2
    private String foto;
    @ObmeVia.t6.c("funcion_sap")
    @ObmeVia.t6.a_2
    private String funcionSap;
    @ObmeVia.t6.c("icu")
    @ObmeVia.t6.a_2
    private String icu;
    @ObmeVia.t6.c("nombre")
    @ObmeVia.t6.a_2
    private String nombre;
    @ObmeVia.t6.c("numero_empleado")
    @ObmeVia.t6.a_2
    private String numeroEmpleado;
    @ObmeVia.t6.c("telefono_movil")
    @ObmeVia.t6.a_2
    private String telefonoMovil;
    /**
     * Read from the response but exposed through no getter in this class.
     */
    @ObmeVia.t6.c("tokenCode")
    @ObmeVia.t6.a_2
    private String tokenCode;
    @ObmeVia.t6.c("centro_costos")
    @ObmeVia.t6.a_2
    private String centroCostos;
    /**
     * Primitive boolean defaults to false when absent; this value and several others have no
     * getter here.
     */
    @ObmeVia.t6.c("financiero")
    @ObmeVia.t6.a_2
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
