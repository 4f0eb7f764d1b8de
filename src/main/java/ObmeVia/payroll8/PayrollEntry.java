/*
 * Gson model with the same 24 keys and field types as PayrollRecord, but only getLlave is
 * readable, so the other fields serve Gson alone. Each field is filled by reflection from the key
 * named in its annotation, and an absent key leaves the field null.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayrollEntry {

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
   * Typed Object, so Gson picks the Java type from the JSON: a map for an object, a list for an
   * array, a Double for a number, otherwise String, Boolean or null.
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
   * Integer fields fail parsing on values past 2147483647, such as 3000000000, whereas
   * PayrollQuery reads the same keys as Long.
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

  public PayrollEntry() {
  }

  public String getLlave() {
    return llave;
  }
}
