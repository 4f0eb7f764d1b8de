package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseRequest;

/**
 * Sets the alias, notification schedule and email of a saved favorite, identified by id.
 */
public class AccountNotificationRequest extends BaseRequest<TransferDestinationRequest> {

    @a_2
    @c("id")
    private String id;

    @a_2
    @c("alias")
    private String alias;

    @a_2
    @c("fechaNotificacion")
    private String fechaNotificacion;

    @a_2
    @c("periodo")
    private String periodo;

    /**
     * Boxed Boolean: leaving it null keeps it distinct from an explicit false.
     */
    @a_2
    @c("aviso")
    private Boolean aviso;

    @a_2
    @c("email")
    private String email;

    /**
     * The digital signature is set by the caller as given.
     */
    @a_2
    @c("firmaDigital")
    private String firmaDigital;

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAviso(Boolean aviso) {
        this.aviso = aviso;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFechaNotificacion(String fechaNotificacion) {
        this.fechaNotificacion = fechaNotificacion;
    }

    public void setFirmaDigital(String firmaDigital) {
        this.firmaDigital = firmaDigital;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }
}
