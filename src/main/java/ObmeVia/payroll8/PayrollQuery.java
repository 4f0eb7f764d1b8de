/*
 * Gson model with the same keys as PayrollRecord minus contrato and contratos, reading the three
 * numeric keys as Long. No field carries @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation reads and writes none of them, unlike the other payroll
 * models. Nine fields have getters; the rest can only be reached through Gson.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.SerializedName;

public class PayrollQuery {

  @SerializedName("banderaRet")
  private String banderaRet;
  @SerializedName("banderaSumatoria")
  private String banderaSumatoria;
  @SerializedName("beneficiario")
  private String beneficiario;
  @SerializedName("compania")
  private String compania;
  @SerializedName("concepto")
  private String concepto;
  @SerializedName("conceptoComprobante")
  private String conceptoComprobante;
  @SerializedName("cuentaAbono")
  private String cuentaAbono;
  @SerializedName("deducciones")
  private String deducciones;
  @SerializedName("descPuesto")
  private String descPuesto;
  @SerializedName("fechaFinPeriodo")
  private String fechaFinPeriodo;
  @SerializedName("fechaInicioPeriodo")
  private String fechaInicioPeriodo;
  /**
   * Long holds folio values past the Integer limit, such as 3000000000, that PayrollRecord's
   * Integer fields reject. An absent key leaves null, so unboxing it would throw a
   * NullPointerException.
   */
  @SerializedName("folioAlnova")
  private Long folioAlnova;
  @SerializedName("folioOperacion")
  private Long folioOperacion;
  @SerializedName("idEmpresa")
  private String idEmpresa;
  @SerializedName("importe")
  private String importe;
  @SerializedName("llave")
  private String llave;
  @SerializedName("nssEmpleado")
  private String nssEmpleado;
  @SerializedName("numPeriodo")
  private String numPeriodo;
  @SerializedName("numeroRegistro")
  private Long numeroRegistro;
  @SerializedName("percepciones")
  private String percepciones;
  @SerializedName("rfcEmpleado")
  private String rfcEmpleado;
  @SerializedName("statusPago")
  private String statusPago;

  /**
   * Gson calls this constructor, so any field missing from the JSON stays null.
   */
  public PayrollQuery() {
  }

  public String getImporte() {
    return importe;
  }

  public String getIdEmpresa() {
    return idEmpresa;
  }

  public String getConcepto() {
    return concepto;
  }

  public String getFechaFinPeriodo() {
    return fechaFinPeriodo;
  }

  public String getLlave() {
    return llave;
  }

  public String getCuentaAbono() {
    return cuentaAbono;
  }

  public String getStatusPago() {
    return statusPago;
  }

  public String getConceptoComprobante() {
    return conceptoComprobante;
  }

  public String getFechaInicioPeriodo() {
    return fechaInicioPeriodo;
  }
}
