package mx.com.dradatro.bancadigital.checkOrders.data;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

import java.io.Serializable;

/**
 * One order detail as received; boxed fields stay null when the key is absent.
 */
public class Pedidos implements Serializable {

    @c("pedido")
    @a_2()
    private OrderLocation pedido;

    @c("descripcionProducto")
    @a_2()
    private String descripcionProducto;

    @c("esDiaGracia")
    @a_2()
    private Integer esDiaGracia;

    @c("fechaCorte")
    @a_2()
    private String fechaCorte;

    @c("pagoActual")
    @a_2()
    private Integer pagoActual;

    @c("pagosTotales")
    @a_2()
    private Integer pagosTotales;

    @c("pagoLiquidar")
    @a_2()
    private Double pagoLiquidar;

    @c("pagoNormal")
    @a_2()
    private Double pagoNormal;

    @c("pagoPuntual")
    @a_2()
    private Double pagoPuntual;

    /**
     * Primitive doubles become 0 when the key is missing, unlike the boxed Double fields, which
     * stay null.
     */
    @c("pagoTotalPuntualDigital")
    @a_2()
    private double pagoPuntualDigital;

    @c("pagoRequerido")
    @a_2()
    private Double pagoRequerido;

    @c("pagoSugerido")
    @a_2()
    private Double pagoSugerido;

    @c("saldoTotal")
    @a_2()
    private Double saldoTotal;

    @c("semanasAtraso")
    @a_2()
    private Integer semanasAtraso;

    @c("statusPedido")
    @a_2()
    private Integer statusPedido;

    @c("ahorroPedido")
    @a_2()
    private Double ahorroPedido;

    @c("descAhorroPedido")
    @a_2()
    private String descAhorroPedido;

    @c("descPagoLiquidar")
    @a_2()
    private String descPagoLiquidar;

    @c("descPagoNormal")
    @a_2()
    private String descPagoNormal;

    @c("descPagoPuntual")
    @a_2()
    private String descPagoPuntual;

    @c("descPagoRequerido")
    @a_2()
    private String descPagoRequerido;

    @c("descPagoSugerido")
    @a_2()
    private String descPagoSugerido;

    /**
     * The key is all lowercase and must match the payload exactly to be filled.
     */
    @c("ahorropagopuntual")
    @a_2()
    private double ahorropagopuntual;

    @c("ahorroTotalPuntual")
    @a_2()
    private double ahorroTotalPuntual = 0;

    public Pedidos() {
    }

    public double getAhorroTotalPuntual() {
        return ahorroTotalPuntual;
    }

    public double getAhorropagopuntual() {
        return ahorropagopuntual;
    }

    public String getDescripcionProducto() {
        return descripcionProducto;
    }

    /**
     * Boxed, so callers comparing or unboxing must handle null.
     */
    public Integer getEsDiaGracia() {
        return esDiaGracia;
    }

    public String getFechaCorte() {
        return fechaCorte;
    }

    public Integer getPagoActual() {
        return pagoActual;
    }

    public Double getPagoLiquidar() {
        return pagoLiquidar;
    }

    public Double getPagoNormal() {
        return pagoNormal;
    }

    public Double getPagoPuntual() {
        return pagoPuntual;
    }

    public double getPagoPuntualDigital() {
        return pagoPuntualDigital;
    }

    public Double getPagoRequerido() {
        return pagoRequerido;
    }

    public Double getPagoSugerido() {
        return pagoSugerido;
    }

    public Integer getPagosTotales() {
        return pagosTotales;
    }

    public OrderLocation getPedido() {
        return pedido;
    }

    public Double getSaldoTotal() {
        return saldoTotal;
    }

    public Integer getSemanasAtraso() {
        return semanasAtraso;
    }

    /**
     * May return null, so unboxing it into an int needs a null check first.
     */
    public Integer getStatusPedido() {
        return statusPedido;
    }
}
