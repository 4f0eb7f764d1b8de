/*
 * Carries the fields of a request that attaches notification settings to an account record: id,
 * alias, notification date, period, notice flag, email and digital signature. Values go in only
 * through setters and come out only through JSON serialization, because the class has no getters.
 */
package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class AccountNotificationRequest extends BaseRequest<TransferDestinationRequest> {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("alias")
    private String alias;

    @Expose
    @SerializedName("fechaNotificacion")
    private String fechaNotificacion;

    @Expose
    @SerializedName("periodo")
    private String periodo;

    /**
     * Boxed Boolean, so an unset flag stays null rather than false; Gson omits null fields unless
     * its builder enables serializeNulls.
     */
    @Expose
    @SerializedName("aviso")
    private Boolean aviso;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("firmaDigital")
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
