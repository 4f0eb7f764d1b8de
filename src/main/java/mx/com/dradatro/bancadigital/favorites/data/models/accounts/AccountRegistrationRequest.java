package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseRequest;

/**
 * Request body for registering a favorite destination; it is typed on TransferDestinationRequest
 * like the other requests in this package.
 */
public class AccountRegistrationRequest extends BaseRequest<TransferDestinationRequest> {

    @a_2
    @c("destino")
    private String destino;

    @a_2
    @c("nombre")
    private String nombre;

    @a_2
    @c("apPaterno")
    private String apPaterno;

    @a_2
    @c("apMaterno")
    private String apMaterno;

    @a_2
    @c("correo")
    private String correo;

    /**
     * Filled through setFirmaDigital along with clave before the request is sent; nothing here
     * checks either value.
     */
    @a_2
    @c("firmaDigital")
    private String firmaDigital;

    @a_2
    @c("clave")
    private String clave;

    @a_2
    @c("alias")
    private String alias;

    /**
     * Primitive int, so an unset bank id goes out as 0 rather than being left out.
     */
    @a_2
    @c("idBanco")
    private int idBanco;

    @a_2
    @c("nombreBanco")
    private String nombreBanco;

    public String getDestino() {
        return destino;
    }

    public String getNombre() {
        return nombre;
    }

    public String getApPaterno() {
        return apPaterno;
    }

    public String getApMaterno() {
        return apMaterno;
    }

    public int getIdBanco(){
        return idBanco;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setIdBanco(int idBanco) {
        this.idBanco = idBanco;
    }

    public void setNombreBanco(String nombreBanco) {
        this.nombreBanco = nombreBanco;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public void setFirmaDigital(String firmaDigital) {
        this.firmaDigital = firmaDigital;
    }

    public void setApMaterno(String apMaterno) {
        this.apMaterno = apMaterno;
    }

    public void setApPaterno(String apPaterno) {
        this.apPaterno = apPaterno;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }
}
