/*
 * Request body for deferring payment of orders. Its setters return this so callers can chain them,
 * and Gson writes the exposed fields as JSON.
 */
package mx.com.dradatro.bancadigital.defer.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ObmeVia.advisor2.BaseRequest;

public class DeferPaymentRequest extends BaseRequest<DeferPaymentRequest> {
    @Expose
    @SerializedName("pagandoPedidos")
    private double pagandoPedidos;
    @Expose
    @SerializedName("plazo")
    private int plazo;
    @Expose
    @SerializedName("promocion")
    private int promocion;
    /**
     * Starts empty, so an unset list goes out as [] rather than being left out.
     */
    @Expose
    @SerializedName("pedidos")
    private ArrayList<DeferOrderItem> pedidos = new ArrayList<>();

    /**
     * Keeps the caller's list reference, so later changes to that list show up in the request.
     */
    public DeferPaymentRequest setPedidos(ArrayList<DeferOrderItem> pedidos) {
        this.pedidos = pedidos;
        return this;
    }

    public DeferPaymentRequest setPromocion(int promocion) {
        this.promocion = promocion;
        return this;
    }

    public DeferPaymentRequest setPagandoPedidos(double pagandoPedidos) {
        this.pagandoPedidos = pagandoPedidos;
        return this;
    }

    public DeferPaymentRequest setPlazo(int plazo) {
        this.plazo = plazo;
        return this;
    }
}
