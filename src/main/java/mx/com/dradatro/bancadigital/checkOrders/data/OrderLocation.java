package mx.com.dradatro.bancadigital.checkOrders.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Identifies an order; all fields are boxed and stay null when their key is absent.
 */
public class OrderLocation {

    @SerializedName("canal")
    @Expose()
    private Integer canal;
    @SerializedName("idPedido")
    @Expose()
    private Long idPedido;
    @SerializedName("pais")
    @Expose()
    private Integer pais;
    @SerializedName("sucursal")
    @Expose()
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
