/*
 * Describes one order eligible for deferral as read from JSON, with its location identifiers,
 * amount, merchant, promotion and installment figures; lists of these come in
 * PedidosDiferidosResponse.
 */
package mx.com.dradatro.bancadigital.defer.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeferredOrder {

    /**
     * Primitive fields fall back to 0 or 0.0 when a key is absent, so a zero can mean missing
     * data. pais, canal, sucursal, abonoNormal and plazo have no getters and show up only through
     * toString.
     */
    @Expose
    @SerializedName("pais")
    private long pais;
    @Expose
    @SerializedName("canal")
    private long canal;
    @Expose
    @SerializedName("sucursal")
    private long sucursal;
    /**
     * The JSON key pedido arrives as a number here, while DeferOrderItem sends pedido as a String,
     * so the caller converts between them.
     */
    @Expose
    @SerializedName("pedido")
    private long pedidoNumero;
    @Expose
    @SerializedName("importe")
    private double importe;
    @Expose
    @SerializedName("comercio")
    private String comercio;
    /**
     * Kept as the raw text of the JSON value; no date parsing happens here.
     */
    @Expose
    @SerializedName("fecha")
    private String fecha;
    @Expose
    @SerializedName("idPromo")
    private int idPromo;
    @Expose
    @SerializedName("abonoNormal")
    private double abonoNormal;
    @Expose
    @SerializedName("abonoPuntual")
    private double abonoPuntual;
    @Expose
    @SerializedName("plazo")
    private int plazo;
    @Expose
    @SerializedName("sobrecargoTotal")
    private double sobrecargoTotal;
    @Expose
    @SerializedName("pagoLiquidar")
    private double pagoLiquidar;

    public double getAbonoPuntual() {
        return abonoPuntual;
    }


    public String getComercio() {
        return comercio;
    }

    public String getFecha() {
        return fecha;
    }

    public int getIdPromo() {
        return idPromo;
    }

    public double getImporte() {
        return importe;
    }

    public double getPagoLiquidar() {
        return pagoLiquidar;
    }

    public long getPedidoNumero() {
        return pedidoNumero;
    }

    public double getSobrecargoTotal() {
        return sobrecargoTotal;
    }

    /**
     * Builds a one-line dump of every field for logging, under labels that do not all match the
     * JSON keys.
     */
    @Override
    public String toString() {
        return "PedidosDiferidosTaz{" +
                "pais=" + pais +
                ", canal=" + canal +
                ", sucursal=" + sucursal +
                ", pedido=" + pedidoNumero +
                ", importe=" + importe +
                ", comercio='" + comercio + '\'' +
                ", fdfechaautoroz='" + fecha + '\'' +
                ", idPromo=" + idPromo +
                ", abonoNormal=" + abonoNormal +
                ", abonoPuntual=" + abonoPuntual +
                ", plazo=" + plazo +
                ", sobrecargoTotal=" + sobrecargoTotal +
                ", pagoLiquidar=" + pagoLiquidar +
                '}';
    }
}
