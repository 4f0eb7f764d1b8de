package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Order entry whose amount comes as a string, returned unparsed.
 */
public class OrderDetail {
    @SerializedName("monto")
    @SerializationFlags
    private String amount;
    @SerializedName("canal")
    @SerializationFlags
    private String channel;

    @SerializedName("pais")
    @SerializationFlags
    private String country;
    @SerializedName("sucursal")
    @SerializationFlags
    private String branch;
    @SerializedName("fechaAutoriz")
    @SerializationFlags
    private String authorizationDate;
    @SerializedName("comercio")
    @SerializationFlags
    private String merchant;

    @SerializedName("pedido")
    @SerializationFlags
    private String order;

    public String getMerchant() {        return merchant;    }

    public String getAuthorizationDate() {        return authorizationDate;    }

    /**
     * Settable so the date can be reformatted after parsing.
     */
    public void setAuthorizationDate(String authorizationDate) {
        this.authorizationDate = authorizationDate;
    }

    public String getAmount() {        return amount;    }

    public String getOrder() {        return order;    }
}
