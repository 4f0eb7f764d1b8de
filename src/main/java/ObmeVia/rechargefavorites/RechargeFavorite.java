/*
 * Gson model of one recharge favorite from the frecuentes list of RechargeFavoritesResponse. Most
 * fields are typed Object, so each holds whatever JSON value Gson reads (string, number, boolean,
 * map or list). Only alias, uniqueClient and name have getters.
 */
package ObmeVia.rechargefavorites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RechargeFavorite {
    @Expose
    @SerializedName("_id")
    private String favoriteId;
    @Expose
    @SerializedName("usuario")
    private Object user;
    @Expose
    @SerializedName("alias")
    private String alias;
    @Expose
    @SerializedName("fechaNot")
    private Object noticeDate;
    @Expose
    @SerializedName("fechaMod")
    private Object modificationDate;
    @Expose
    @SerializedName("fechaReg")
    private Object registrationDate;
    @Expose
    @SerializedName("diaNot")
    private Object noticeDay;
    @Expose
    @SerializedName("aviso")
    private Object notice;
    @Expose
    @SerializedName("periodo")
    private Object period;
    @Expose
    @SerializedName("activa")
    private Object active;
    /**
     * As a primitive long, this stays 0 when noOperaciones is missing or null, whereas the Object
     * fields stay null.
     */
    @Expose
    @SerializedName("noOperaciones")
    private long operationCount;
    @Expose
    @SerializedName("firmaDigital")
    private Object digitalSignature;
    @Expose
    @SerializedName("holograma")
    private Object hologram;
    @Expose
    @SerializedName("importe")
    private Object amount;
    @Expose
    @SerializedName("correo")
    private String email;
    @Expose
    @SerializedName("clienteUnico")
    private String uniqueClient;
    @Expose
    @SerializedName("tarjetaTaz")
    private Object cardTaz;
    @Expose
    @SerializedName("nombre")
    private String name;
    @Expose
    @SerializedName("telefono")
    private Object phone;

    public String getAlias() {
        return alias;
    }

    public String getUniqueClient() {
        return uniqueClient;
    }

    public String getName() {
        return name;
    }
}
