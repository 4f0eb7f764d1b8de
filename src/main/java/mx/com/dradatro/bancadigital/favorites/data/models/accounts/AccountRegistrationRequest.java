/*
 * Collects the data for registering a destination account: the destination, the holder's first
 * name and both surnames, email, digital signature, key, alias and bank id and name. Each field
 * maps to a JSON key through Gson annotations, and most have a getter and setter pair so callers
 * can fill the request and read values back before sending. The String fields stay null until set.
 * Because idBanco is a primitive int, it is always present.
 */
package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class AccountRegistrationRequest extends BaseRequest<TransferDestinationRequest> {

    @Expose
    @SerializedName("destino")
    private String destino;

    @Expose
    @SerializedName("nombre")
    private String nombre;

    @Expose
    @SerializedName("apPaterno")
    private String apPaterno;

    @Expose
    @SerializedName("apMaterno")
    private String apMaterno;

    @Expose
    @SerializedName("correo")
    private String correo;

    @Expose
    @SerializedName("firmaDigital")
    private String firmaDigital;

    @Expose
    @SerializedName("clave")
    private String clave;

    @Expose
    @SerializedName("alias")
    private String alias;

    /**
     * Primitive int defaults to 0 when setIdBanco is never called, so the request then carries
     * idBanco 0 instead of leaving the key out as a null String field would.
     */
    @Expose
    @SerializedName("idBanco")
    private int idBanco;

    @Expose
    @SerializedName("nombreBanco")
    private String nombreBanco;

    /**
     * Plain getters return the stored value unchanged, including null for any field that was never
     * set.
     */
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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setIdBanco(int idBanco) {
        this.idBanco = idBanco;
    }

    public String getNombreBanco() {
        return nombreBanco;
    }

    public void setNombreBanco(String nombreBanco) {
        this.nombreBanco = nombreBanco;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getFirmaDigital() {
        return firmaDigital;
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
