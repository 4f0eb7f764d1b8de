/*
 * One order-and-amount entry for the list sent in DeferPaymentRequest; it has no getters, so it is
 * only written out as JSON.
 */
package mx.com.dradatro.bancadigital.defer.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeferOrderItem {

    @Expose
    @SerializedName("pedido")
    private String pedido;

    @Expose
    @SerializedName("monto")
    private double monto;

    public DeferOrderItem(String pedido, double monto) {
        this.pedido = pedido;
        this.monto = monto;
    }
}
