package mx.com.dradatro.bancadigital.checkOrders.data;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * Identifies an order; all fields are boxed and stay null when their key is absent.
 */
public class OrderLocation {

    @c("canal")
    @a_2()
    private Integer canal;
    @c("idPedido")
    @a_2()
    private Long idPedido;
    @c("pais")
    @a_2()
    private Integer pais;
    @c("sucursal")
    @a_2()
    private Integer sucursal;

    public OrderLocation() {
    }

    public Integer getCanal() {
        return canal;
    }

    /**
     * Long rather than Integer, so order ids beyond int range are kept intact.
     */
    public Long getIdPedido() {
        return idPedido;
    }

    public Integer getPais() {
        return pais;
    }

    public Integer getSucursal() {
        return sucursal;
    }
}
