/*
 * Represents one saved transfer destination as delivered in a list of favorites. Gson fills every
 * field by its JSON key, including recordId from _id and fechaNotificacion from fechaNot. The
 * getters for alias, banco, apPaterno, apMaterno and nombre turn null into an empty string, so
 * callers can concatenate them directly. The getters for destino, email, recordId and idBanco can
 * still return null. Many fields are typed Object and have no accessor.
 */
package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavoriteAccount {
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
    @SerializedName("idBanco")
    private Integer idBanco;

    @Expose
    @SerializedName("banco")
    private String banco;

    @Expose
    @SerializedName("_id")
    private String recordId;

    /**
     * Primitive boolean, so a missing or null cuentaFinacle key reads as false through
     * isCuentaFinacle.
     */
    @Expose
    @SerializedName("cuentaFinacle")
    private boolean cuentaFinacle;

    @Expose
    @SerializedName("tipo")
    private String tipo;

    @Expose
    @SerializedName("claveDestino")
    private String claveDestino;

    public String getAlias() {
        // Null becomes an empty string, e.g. a favorite without alias yields "" rather than null,
        // so length checks need no null guard.
        return alias == null ? "" : alias;
    }

    @Expose
    @SerializedName("alias")
    private String alias;

    public String getBanco() {
        return banco == null ? "" : banco;
    }

    public String getDestino() {
        return destino;
    }

    public String getEmail() {
        return email;
    }

    @Expose
    @SerializedName("email")
    private String email;

    public String getRecordId() {
        return recordId;
    }

    public String getApPaterno() { return apPaterno == null ? "" : apPaterno;}

    public String getApMaterno() { return apMaterno == null ? "" : apMaterno;}

    public String getNombre() {
        return nombre == null ? "" : nombre;
    }

    public boolean isCuentaFinacle() {
        return cuentaFinacle;
    }

    /**
     * Unlike the String getters, this returns the boxed value unchanged, so it may be null when
     * the response omits idBanco.
     */
    public Integer getIdBanco(){
        return idBanco;
    }
    /**
     * For a field declared as Object, Gson picks the runtime type from the JSON: strings become
     * String, numbers Double, objects LinkedTreeMap and arrays ArrayList.
     */
    @Expose
    @SerializedName("concepto")
    private Object concepto;

    @Expose
    @SerializedName("referencia")
    private Object referencia;

    @Expose
    @SerializedName("importe")
    private String importe;

    @Expose
    @SerializedName("fechaUltimoPago")
    private Object fechaUltimoPago;

    @Expose
    @SerializedName("usuario")
    private Object usuario;

    @Expose
    @SerializedName("fechaNot")
    private Object fechaNotificacion;

    @Expose
    @SerializedName("aviso")
    private Boolean aviso;

    @Expose
    @SerializedName("periodo")
    private Object periodo;

    @Expose
    @SerializedName("fechaReg")
    private String fechaRegistro;

    @Expose
    @SerializedName("fechaMod")
    private String fechaModificacion;

    @Expose
    @SerializedName("activa")
    private Object activa;

    @Expose
    @SerializedName("diaNot")
    private Object diaNotificacion;

    /**
     * Boxed Integer keeps an absent operation count as null instead of 0.
     */
    @Expose
    @SerializedName("noOperaciones")
    private Integer noOperaciones;

    @Expose
    @SerializedName("firmaDigital")
    private Object firmaDigital;

    @Expose
    @SerializedName("holograma")
    private Boolean holograma;
}
