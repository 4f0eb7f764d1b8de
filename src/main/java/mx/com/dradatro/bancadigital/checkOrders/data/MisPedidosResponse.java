package mx.com.dradatro.bancadigital.checkOrders.data;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MisPedidosResponse extends BaseResponse {

    /**
     * The list starts empty so callers get an empty list, not null, when the key is absent, unless
     * the payload sends null explicitly.
     */
    @c("misPedidosTaz")
    @a_2()
    private List<ProductOrders> misPedidos = new ArrayList<>();

    public List<ProductOrders> getMisPedidos() {
        return misPedidos;
    }
}
