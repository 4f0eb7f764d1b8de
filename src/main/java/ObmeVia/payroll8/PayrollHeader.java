/*
 * Gson model for the object PayrollResponse reads from its cabecera key: string fields, each
 * filled from the JSON key named in its annotation and read through a matching getter. Every value
 * is kept as text, so amounts and dates must be parsed by the caller. Gson also stores a JSON
 * number here as its text, so 1500.5 becomes "1500.5".
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayrollHeader {

  @Expose
  @SerializedName("anio")
  private String anio;
  @Expose
  @SerializedName("banderaContrato")
  private String banderaContrato;
  @Expose
  @SerializedName("centroCostos")
  private String centroCostos;
  @Expose
  @SerializedName("claveDepto")
  private String claveDepto;
  @Expose
  @SerializedName("creditoSalario")
  private String creditoSalario;
  @Expose
  @SerializedName("fechaFinPago")
  private String fechaFinPago;
  @Expose
  @SerializedName("fechaIniPago")
  private String fechaIniPago;
  /**
   * Dates such as this one stay in whatever text format the server sends; nothing in this class
   * parses or checks them.
   */
  @Expose
  @SerializedName("fechaPago")
  private String fechaPago;
  @Expose
  @SerializedName("llave")
  private String llave;
  @Expose
  @SerializedName("nombreCompania")
  private String nombreCompania;
  @Expose
  @SerializedName("nombreEmpleado")
  private String nombreEmpleado;
  @Expose
  @SerializedName("numCompania")
  private String numCompania;
  @Expose
  @SerializedName("numEmpleado")
  private String numEmpleado;
  @Expose
  @SerializedName("numeroDetalle")
  private String numeroDetalle;
  @Expose
  @SerializedName("numeroEmpresa")
  private String numeroEmpresa;
  @Expose
  @SerializedName("numeroIMSS")
  private String numeroIMSS;
  /**
   * This is a String here, whereas PayrollEntry, PayrollRecord and PayrollQuery read a
   * numeroRegistro key as Integer or Long, so a value cannot move between these classes without
   * conversion.
   */
  @Expose
  @SerializedName("numeroRegistro")
  private String numeroRegistro;
  @Expose
  @SerializedName("periodo")
  private String periodo;
  /**
   * Gson matches the annotation value, not the field name, so this field is filled only from the
   * key spelled regsitroPatronal; its getter keeps that spelling as well.
   */
  @Expose
  @SerializedName("regsitroPatronal")
  private String registroPatronal;
  @Expose
  @SerializedName("rfcEmpleado")
  private String rfcEmpleado;
  @Expose
  @SerializedName("salarioBaseCotiza")
  private String salarioBaseCotiza;
  @Expose
  @SerializedName("salarioDiario")
  private String salarioDiario;
  @Expose
  @SerializedName("tipoCompania")
  private String tipoCompania;
  @Expose
  @SerializedName("tipoPeriodo")
  private String tipoPeriodo;
  /**
   * The key is spelled tipoRegistro here, while PayrollMessage and PayrollPerception read
   * tipoRegsitro, so code mapping one class to the other must use each class's own key.
   */
  @Expose
  @SerializedName("tipoRegistro")
  private String tipoRegistro;
  @Expose
  @SerializedName("totalCreditos")
  private String totalCreditos;
  /**
   * Filled only from the key totalDeduccciones, spelled exactly as in the annotation; it is read
   * through getTotalDeductions.
   */
  @Expose
  @SerializedName("totalDeduccciones")
  private String totalDeducciones;
  @Expose
  @SerializedName("totalFinal")
  private String totalFinal;
  @Expose
  @SerializedName("totalLetra")
  private String totalLetra;
  @Expose
  @SerializedName("totalPercepciones")
  private String totalPercepciones;
  @Expose
  @SerializedName("valesDespensa")
  private String valesDespensa;

  /**
   * Gson uses this no-argument constructor, so any field whose key is absent stays null.
   */
  public PayrollHeader() {
  }

  public String getTotalDeductions() {
    return totalDeducciones;
  }

  public String getTotalFinal() {
    return totalFinal;
  }

  public String getTotalLetra() {
    return totalLetra;
  }

  public String getTotalPercepciones() {
    return totalPercepciones;
  }

  public String getValesDespensa() {
    return valesDespensa;
  }

  public String getAnio() {
    return anio;
  }

  public String getBanderaContrato() {
    return banderaContrato;
  }

  public String getCentroCostos() {
    return centroCostos;
  }

  public String getClaveDepto() {
    return claveDepto;
  }

  public String getCreditoSalario() {
    return creditoSalario;
  }

  public String getFechaFinPago() {
    return fechaFinPago;
  }

  public String getFechaIniPago() {
    return fechaIniPago;
  }

  public String getFechaPago() {
    return fechaPago;
  }

  public String getLlave() {
    return llave;
  }

  public String getNombreCompania() {
    return nombreCompania;
  }

  public String getNombreEmpleado() {
    return nombreEmpleado;
  }

  public String getNumCompania() {
    return numCompania;
  }

  public String getNumEmpleado() {
    return numEmpleado;
  }

  public String getNumeroDetalle() {
    return numeroDetalle;
  }

  public String getNumeroEmpresa() {
    return numeroEmpresa;
  }

  public String getNumeroIMSS() {
    return numeroIMSS;
  }

  public String getNumeroRegistro() {
    return numeroRegistro;
  }

  public String getPeriodo() {
    return periodo;
  }

  public String getRegsitroPatronal() {
    return registroPatronal;
  }

  public String getRfcEmpleado() {
    return rfcEmpleado;
  }

  public String getSalarioBaseCotiza() {
    return salarioBaseCotiza;
  }

  public String getSalarioDiario() {
    return salarioDiario;
  }

  public String getTipoCompania() {
    return tipoCompania;
  }

  public String getTipoPeriodo() {
    return tipoPeriodo;
  }

  public String getTipoRegistro() {
    return tipoRegistro;
  }

  public String getTotalCreditos() {
    return totalCreditos;
  }
}
