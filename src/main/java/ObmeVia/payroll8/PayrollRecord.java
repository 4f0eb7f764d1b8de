/*
 * Gson model for a JSON object with the same 24 keys and field types as PayrollEntry; it differs
 * by exposing nine getters, the same nine that PayrollQuery has. Each field is filled by
 * reflection from its annotated key, and an absent key leaves the field null.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayrollRecord {

  @Expose
  @SerializedName("banderaRet")
  private String banderaRet;
  @Expose
  @SerializedName("banderaSumatoria")
  private String banderaSumatoria;
  @Expose
  @SerializedName("beneficiario")
  private String beneficiario;
  @Expose
  @SerializedName("compania")
  private String compania;
  @Expose
  @SerializedName("concepto")
  private String concepto;
  @Expose
  @SerializedName("conceptoComprobante")
  private String conceptoComprobante;
  /**
   * Typed Object, so the JSON shape decides the Java type: an object becomes a map, an array a
   * list, a number a Double, and anything else a String, Boolean or null; callers must check with
   * instanceof before using it.
   */
  @Expose
  @SerializedName("contrato")
  private Object contrato;
  @Expose
  @SerializedName("contratos")
  private Object contratos;
  @Expose
  @SerializedName("cuentaAbono")
  private String cuentaAbono;
  @Expose
  @SerializedName("deducciones")
  private String deducciones;
  @Expose
  @SerializedName("descPuesto")
  private String descPuesto;
  @Expose
  @SerializedName("fechaFinPeriodo")
  private String fechaFinPeriodo;
  @Expose
  @SerializedName("fechaInicioPeriodo")
  private String fechaInicioPeriodo;
  /**
   * An Integer, so a value above 2147483647 makes the whole parse fail, while PayrollQuery reads
   * this key as Long.
   */
  @Expose
  @SerializedName("folioAlnova")
  private Integer folioAlnova;
  @Expose
  @SerializedName("folioOperacion")
  private Integer folioOperacion;
  @Expose
  @SerializedName("idEmpresa")
  private String idEmpresa;
  /**
   * Kept as text, so a caller doing arithmetic must parse it and decide what an empty or null
   * value means.
   */
  @Expose
  @SerializedName("importe")
  private String importe;
  @Expose
  @SerializedName("llave")
  private String llave;
  @Expose
  @SerializedName("nssEmpleado")
  private String nssEmpleado;
  @Expose
  @SerializedName("numPeriodo")
  private String numPeriodo;
  @Expose
  @SerializedName("numeroRegistro")
  private Integer numeroRegistro;
  @Expose
  @SerializedName("percepciones")
  private String percepciones;
  @Expose
  @SerializedName("rfcEmpleado")
  private String rfcEmpleado;
  @Expose
  @SerializedName("statusPago")
  private String statusPago;

  public PayrollRecord() {
  }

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
