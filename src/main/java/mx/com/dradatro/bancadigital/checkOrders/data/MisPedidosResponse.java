/*
 * Response that adds to BaseResponse the product order groups read from the JSON key
 * misPedidosTaz. The list starts empty, so a response without that key yields no groups.
 */
package mx.com.dradatro.bancadigital.checkOrders.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MisPedidosResponse extends BaseResponse {

    @SerializedName("misPedidosTaz")
    @Expose()
    private List<ProductOrders> misPedidos = new ArrayList<>();

    public List<ProductOrders> getMisPedidos() {
        return misPedidos;
    }
}
