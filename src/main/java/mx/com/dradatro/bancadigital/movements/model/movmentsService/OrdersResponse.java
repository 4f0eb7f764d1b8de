/*
 * Gson model whose "pedidos" array becomes a list of OrderDetail. The list starts empty and is
 * returned without copying.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class OrdersResponse extends BaseResponse {
    @SerializedName("pedidos")
    @Expose
    private List<OrderDetail> orders = new ArrayList<>();


    public List<OrderDetail> getOrders() {            return orders;    }


}
