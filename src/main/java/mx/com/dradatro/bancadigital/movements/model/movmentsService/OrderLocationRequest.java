/*
 * Request body that locates an order by order id, branch, channel and country. It is filled
 * through chained setters that each return this same instance.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class OrderLocationRequest extends BaseRequest<OrderLocationRequest> {

    /**
     * Each of these four strings stays null until its setter runs, and Gson omits null fields by
     * default.
     */
    @SerializedName("pedido")
    @Expose
    private String order;
    @SerializedName("sucursal")
    @Expose
    private String branch;
    @SerializedName("canal")
    @Expose
    private String channel;
    @SerializedName("pais")
    @Expose
    private String country;

    /**
     * Narrows the inherited builder's return type so chaining keeps this class.
     */
    @Override
    public OrderLocationRequest withAplicacion(String aplicacion) {
        return super.withAplicacion(aplicacion);
    }

    /**
     * Setters may be called in any order; each stores its value and returns this.
     */
    public OrderLocationRequest setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public OrderLocationRequest setCountry(String country) {
        this.country = country;
        return this;
    }

    public OrderLocationRequest setOrder(String order) {
        this.order = order;
        return this;
    }

    public OrderLocationRequest setBranch(String branch) {
        this.branch = branch;
        return this;
    }

    /**
     * Covariant override for chaining.
     */
    @Override
    public OrderLocationRequest withTokenCode(String tokenCode) {
        return super.withTokenCode(tokenCode);
    }
}
