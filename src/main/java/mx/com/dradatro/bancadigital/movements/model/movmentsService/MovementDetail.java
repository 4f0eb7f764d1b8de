package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * The amounts monto, interes and total arrive as strings, while saldo is a double, so callers must
 * parse the string amounts themselves.
 */
public class MovementDetail {

    @c("concepto")
    @a_2
    private String concepto;

    @c("tipoMovto")
    @a_2
    private String tipoMovto;

    @c("fechaMovimiento")
    @a_2
    private String fechaMovimiento;

    @c("pais")
    @a_2
    private String pais;

    @c("canal")
    @a_2
    private String canal;

    @c("sucursal")
    @a_2
    private String sucursal;

    @c("pedido")
    @a_2
    private String pedido;

    @c("saldo")
    @a_2
    private double saldo;

    @c("monto")
    @a_2
    private String monto;

    @c("interes")
    @a_2
    private String interes;

    @c("total")
    @a_2
    private String total;

    @c("statusMovimiento")
    @a_2
    private String statusMovimiento;

    @c("descripcionConcepto")
    @a_2
    private String descripcionConcepto;

    /**
     * resultado and detalle are typed Object, so their shape depends on how the payload is
     * deserialized.
     */
    @c("resultado")
    @a_2
    private Object resultado;

    @c("detalle")
    @a_2
    private Object detalle;

    public String getConcepto() { return concepto; }
    public String getInteres() { return interes; }
    public String getTotal() { return total; }
    public String getDescripcionConcepto() { return descripcionConcepto; }
    public String getPais() { return pais; }
    public String getCanal() { return canal; }
    public String getSucursal() { return sucursal; }
    public String getPedido() { return pedido; }
    public String getMonto() { return monto; }
    public String getStatusMovimiento() { return statusMovimiento; }
}
