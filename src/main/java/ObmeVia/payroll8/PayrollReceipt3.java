/*
 * Gson model of one payroll receipt as listed under recibosColgados, with period dates, amounts,
 * the credit account, employee identifiers and payment status. Values come only from JSON, since
 * there are no setters, and each getter returns its field unchanged. @Expose matters only when the
 * Gson instance is built to drop fields that lack it.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayrollReceipt3 {
    @SerializedName("banderaRet") @Expose private String banderaRet;
    @SerializedName("banderaSumatoria") @Expose private String banderaSumatoria;
    @SerializedName("beneficiario") @Expose private String beneficiario;
    @SerializedName("compania") @Expose private String compania;
    @SerializedName("concepto") @Expose private String concepto;
    @SerializedName("conceptoComprobante") @Expose private String conceptoComprobante;
    @SerializedName("contrato") @Expose private String contrato;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a map, list,
     * string or number, rather than a typed model.
     */
    @SerializedName("contratos") @Expose private Object contratos;
    @SerializedName("cuentaAbono") @Expose private String cuentaAbono;
    /**
     * Amounts such as deducciones, importe and percepciones are kept as strings, so any arithmetic
     * has to parse them first and cope with null or malformed text.
     */
    @SerializedName("deducciones") @Expose private String deducciones;
    @SerializedName("descPuesto") @Expose private String descPuesto;
    /**
     * Period dates are plain strings, and this class does no date parsing or checking.
     */
    @SerializedName("fechaFinPeriodo") @Expose private String fechaFinPeriodo;
    @SerializedName("fechaInicioPeriodo") @Expose private String fechaInicioPeriodo;
    /**
     * The boxed Integer fields stay null when the key is absent, so unboxing them to int would
     * throw a NullPointerException.
     */
    @SerializedName("folioAlnova") @Expose private Integer folioAlnova;
    @SerializedName("folioOperacion") @Expose private Integer folioOperacion;
    @SerializedName("idEmpresa") @Expose private String idEmpresa;
    @SerializedName("importe") @Expose private String importe;
    @SerializedName("llave") @Expose private String llave;
    @SerializedName("nssEmpleado") @Expose private String nssEmpleado;
    @SerializedName("numPeriodo") @Expose private String numPeriodo;
    @SerializedName("numeroRegistro") @Expose private Integer numeroRegistro;
    @SerializedName("percepciones") @Expose private String percepciones;
    @SerializedName("rfcEmpleado") @Expose private String rfcEmpleado;
    @SerializedName("statusPago") @Expose private String statusPago;

    public String getConcepto() {
        return concepto;
    }

    public String getConceptoComprobante() {
        return conceptoComprobante;
    }

    public String getCuentaAbono() {
        return cuentaAbono;
    }

    public String getFechaFinPeriodo() {
        return fechaFinPeriodo;
    }

    public String getFechaInicioPeriodo() {
        return fechaInicioPeriodo;
    }

    public String getIdEmpresa() {
        return idEmpresa;
    }

    public String getImporte() {
        return importe;
    }

    public String getLlave() {
        return llave;
    }

    public String getStatusPago() {
        return statusPago;
    }
}
