/*
 * Gson model of one order's payment detail. It holds the nested order key, product description,
 * grace-day flag, cut-off date, payment counters, the payment amounts with their text
 * descriptions, weeks in arrears, status and savings figures. Most numeric fields are boxed, so a
 * key absent from the JSON leaves them null and their getters return null. Three are primitive
 * doubles and read 0 instead.
 */
package mx.com.dradatro.bancadigital.checkOrders.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pedidos implements Serializable {

    @SerializedName("pedido")
    @Expose()
    private OrderLocation pedido;

    @SerializedName("descripcionProducto")
    @Expose()
    private String descripcionProducto;

    /**
     * Held as an Integer flag rather than a boolean, so callers compare numbers and must allow for
     * null.
     */
    @SerializedName("esDiaGracia")
    @Expose()
    private Integer esDiaGracia;

    @SerializedName("fechaCorte")
    @Expose()
    private String fechaCorte;

    @SerializedName("pagoActual")
    @Expose()
    private Integer pagoActual;

    @SerializedName("pagosTotales")
    @Expose()
    private Integer pagosTotales;

    @SerializedName("pagoLiquidar")
    @Expose()
    private Double pagoLiquidar;

    @SerializedName("pagoNormal")
    @Expose()
    private Double pagoNormal;

    @SerializedName("pagoPuntual")
    @Expose()
    private Double pagoPuntual;

    /**
     * Read from the JSON key pagoTotalPuntualDigital, not pagoPuntualDigital. Because it is a
     * primitive double, a missing key leaves it at 0.0.
     */
    @SerializedName("pagoTotalPuntualDigital")
    @Expose()
    private double pagoPuntualDigital;

    @SerializedName("pagoRequerido")
    @Expose()
    private Double pagoRequerido;

    @SerializedName("pagoSugerido")
    @Expose()
    private Double pagoSugerido;

    @SerializedName("saldoTotal")
    @Expose()
    private Double saldoTotal;

    @SerializedName("semanasAtraso")
    @Expose()
    private Integer semanasAtraso;

    @SerializedName("statusPedido")
    @Expose()
    private Integer statusPedido;

    @SerializedName("ahorroPedido")
    @Expose()
    private Double ahorroPedido;

    @SerializedName("descAhorroPedido")
    @Expose()
    private String descAhorroPedido;

    @SerializedName("descPagoLiquidar")
    @Expose()
    private String descPagoLiquidar;

    @SerializedName("descPagoNormal")
    @Expose()
    private String descPagoNormal;

    @SerializedName("descPagoPuntual")
    @Expose()
    private String descPagoPuntual;

    @SerializedName("descPagoRequerido")
    @Expose()
    private String descPagoRequerido;

    @SerializedName("descPagoSugerido")
    @Expose()
    private String descPagoSugerido;

    /**
     * The JSON key is all lower case, and Gson matches names exactly, so a differently cased key
     * in the response would leave this at 0.0.
     */
    @SerializedName("ahorropagopuntual")
    @Expose()
    private double ahorropagopuntual;

    /**
     * The explicit 0 equals the primitive default, so a missing key reads as 0.
     */
    @SerializedName("ahorroTotalPuntual")
    @Expose()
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

    /**
     * Returns the same OrderLocation instance as getInfoPedido, and that object is null when the
     * pedido key is absent.
     */
    public OrderLocation getPedido() {
        return pedido;
    }

    public Double getSaldoTotal() {
        return saldoTotal;
    }

    public Integer getSemanasAtraso() {
        return semanasAtraso;
    }

    public Integer getStatusPedido() {
        return statusPedido;
    }

    /** The order's key (id, country, channel and branch), under the name the order lists read it by. */
    public OrderLocation getInfoPedido() {
        return pedido;
    }
}
