/*
 * Gson model of one movement's detail as the service sends it, with concepto, tipoMovto,
 * fechaMovimiento, pais, canal, sucursal, pedido, amounts and status. Most values arrive as
 * strings, including the amounts. saldo is the only numeric one, and resultado and detalle have no
 * fixed type.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MovementDetail {

    @SerializedName("concepto")
    @Expose
    private String concepto;

    @SerializedName("tipoMovto")
    @Expose
    private String tipoMovto;

    @SerializedName("fechaMovimiento")
    @Expose
    private String fechaMovimiento;

    @SerializedName("pais")
    @Expose
    private String pais;

    @SerializedName("canal")
    @Expose
    private String canal;

    @SerializedName("sucursal")
    @Expose
    private String sucursal;

    @SerializedName("pedido")
    @Expose
    private String pedido;

    /**
     * A primitive double, so a missing saldo key reads as 0.0, not null.
     */
    @SerializedName("saldo")
    @Expose
    private double saldo;

    /**
     * monto, interes and total arrive as text. Any caller doing arithmetic must parse them and
     * handle null or malformed values.
     */
    @SerializedName("monto")
    @Expose
    private String monto;

    @SerializedName("interes")
    @Expose
    private String interes;

    @SerializedName("total")
    @Expose
    private String total;

    @SerializedName("statusMovimiento")
    @Expose
    private String statusMovimiento;

    @SerializedName("descripcionConcepto")
    @Expose
    private String descripcionConcepto;

    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON has: a map for an object,
     * a list for an array, a Double for a number, or a String.
     */
    @SerializedName("resultado")
    @Expose
    private Object resultado;

    @SerializedName("detalle")
    @Expose
    private Object detalle;

    /**
     * Each getter returns the raw field, so a key missing from the JSON comes back as null.
     */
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

    // The names the TAZ movements mapping reads; the order key (pedido, pais, canal, sucursal)
    // goes to the MovementTAZ slots of the same names.
    public String getStatus() { return statusMovimiento; }
    public String getAmount() { return monto; }
    public String getDescription() { return descripcionConcepto; }
    public String getChannel() { return concepto; }
    public String getInterest() { return interes; }
    public String getCardNumber() { return pedido; }
    public String getFolio() { return pais; }
    public String getBranch() { return canal; }
    public String getReference() { return sucursal; }
}
