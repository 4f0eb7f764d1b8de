package ObmeVia.rechargefavorites;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * One recharge favorite as the server returns it. Most fields are typed Object because their JSON
 * shape is not fixed here; only alias, uniqueClient and name are exposed.
 */
public class RechargeFavorite {
    @SerializationFlags
    @SerializedName("_id")
    private String favoriteId;
    @SerializationFlags
    @SerializedName("usuario")
    private Object user;
    @SerializationFlags
    @SerializedName("alias")
    private String alias;
    @SerializationFlags
    @SerializedName("fechaNot")
    private Object noticeDate;
    @SerializationFlags
    @SerializedName("fechaMod")
    private Object modificationDate;
    @SerializationFlags
    @SerializedName("fechaReg")
    private Object registrationDate;
    @SerializationFlags
    @SerializedName("diaNot")
    private Object noticeDay;
    @SerializationFlags
    @SerializedName("aviso")
    private Object notice;
    @SerializationFlags
    @SerializedName("periodo")
    private Object period;
    @SerializationFlags
    @SerializedName("activa")
    private Object active;
    /**
     * Primitive long, so a missing noOperaciones reads as 0 rather than null.
     */
    @SerializationFlags
    @SerializedName("noOperaciones")
    private long operationCount;
    @SerializationFlags
    @SerializedName("firmaDigital")
    private Object digitalSignature;
    @SerializationFlags
    @SerializedName("holograma")
    private Object hologram;
    @SerializationFlags
    @SerializedName("importe")
    private Object amount;
    @SerializationFlags
    @SerializedName("correo")
    private String email;
    @SerializationFlags
    @SerializedName("clienteUnico")
    private String uniqueClient;
    @SerializationFlags
    @SerializedName("tarjetaTaz")
    private Object cardTaz;
    @SerializationFlags
    @SerializedName("nombre")
    private String name;
    @SerializationFlags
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
