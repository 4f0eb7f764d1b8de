/*
 * Gson model for one order: amount, channel, country, branch, authorization date, merchant and
 * order id, all as strings. Getters cover the merchant, authorization date, amount and order.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetail {
    @SerializedName("monto")
    @Expose
    private String amount;
    @SerializedName("canal")
    @Expose
    private String channel;

    @SerializedName("pais")
    @Expose
    private String country;
    @SerializedName("sucursal")
    @Expose
    private String branch;
    /**
     * Can be overwritten through setAuthorizationDate, so getAuthorizationDate returns the last
     * value set rather than always the received one.
     */
    @SerializedName("fechaAutoriz")
    @Expose
    private String authorizationDate;
    @SerializedName("comercio")
    @Expose
    private String merchant;

    @SerializedName("pedido")
    @Expose
    private String order;

    public String getMerchant() {        return merchant;    }

    public String getAuthorizationDate() {        return authorizationDate;    }

    public void setAuthorizationDate(String authorizationDate) {
        this.authorizationDate = authorizationDate;
    }

    /**
     * Returned as the raw string received, with no decoding or money formatting, unlike the
     * amounts in InvestmentRecord.
     */
    public String getAmount() {        return amount;    }

    public String getOrder() {        return order;    }
}
