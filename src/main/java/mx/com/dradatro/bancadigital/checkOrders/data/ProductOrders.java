/*
 * Gson model of one product's order group: product id, description and period type, plus the order
 * details under detalleMisPedidos. Only the period type and the details have getters.
 */
package mx.com.dradatro.bancadigital.checkOrders.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductOrders {

    @SerializedName("idProducto")
    @Expose()
    private Integer idProducto;

    @SerializedName("descripcionProducto")
    @Expose()
    private String descripcion;

    @SerializedName("tipoPeriodo")
    @Expose()
    private String tipoPeriodo;

    /**
     * Starts empty, so a group without this key yields an empty list rather than null.
     */
    @SerializedName("detalleMisPedidos")
    @Expose()
    private ArrayList<Pedidos> detallePedidos = new ArrayList<>();

    public ProductOrders() {
    }

    public ArrayList<Pedidos> getDetallePedidos() {
        return detallePedidos;
    }

    public String getTipoPeriodo() {
        return tipoPeriodo;
    }
}
