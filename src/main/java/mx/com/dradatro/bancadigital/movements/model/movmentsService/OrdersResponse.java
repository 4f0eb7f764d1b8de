package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Response holding only a list of orders.
 */
public class OrdersResponse extends BaseResponse {
    @SerializedName("pedidos")
    @SerializationFlags
    private List<OrderDetail> orders = new ArrayList<>();


    public List<OrderDetail> getOrders() {            return orders;    }


}
