package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * Payroll header with employee, company and period data and the payroll totals, all as strings.
 */
public class PayrollHeader {

  @a_2
  @c("anio")
  private String anio;
  @a_2
  @c("banderaContrato")
  private String banderaContrato;
  @a_2
  @c("centroCostos")
  private String centroCostos;
  @a_2
  @c("claveDepto")
  private String claveDepto;
  @a_2
  @c("creditoSalario")
  private String creditoSalario;
  @a_2
  @c("fechaFinPago")
  private String fechaFinPago;
  @a_2
  @c("fechaIniPago")
  private String fechaIniPago;
  @a_2
  @c("fechaPago")
  private String fechaPago;
  @a_2
  @c("llave")
  private String llave;
  @a_2
  @c("nombreCompania")
  private String nombreCompania;
  @a_2
  @c("nombreEmpleado")
  private String nombreEmpleado;
  @a_2
  @c("numCompania")
  private String numCompania;
  @a_2
  @c("numEmpleado")
  private String numEmpleado;
  @a_2
  @c("numeroDetalle")
  private String numeroDetalle;
  @a_2
  @c("numeroEmpresa")
  private String numeroEmpresa;
  @a_2
  @c("numeroIMSS")
  private String numeroIMSS;
  @a_2
  @c("numeroRegistro")
  private String numeroRegistro;
  @a_2
  @c("periodo")
  private String periodo;
  /**
   * The JSON key is spelled regsitroPatronal to match the server and must not be corrected.
   */
  @a_2
  @c("regsitroPatronal")
  private String registroPatronal;
  @a_2
  @c("rfcEmpleado")
  private String rfcEmpleado;
  @a_2
  @c("salarioBaseCotiza")
  private String salarioBaseCotiza;
  @a_2
  @c("salarioDiario")
  private String salarioDiario;
  @a_2
  @c("tipoCompania")
  private String tipoCompania;
  @a_2
  @c("tipoPeriodo")
  private String tipoPeriodo;
  @a_2
  @c("tipoRegistro")
  private String tipoRegistro;
  @a_2
  @c("totalCreditos")
  private String totalCreditos;
  /**
   * The JSON key has a tripled c, deduccciones, and must stay as it is to match the server.
   */
  @a_2
  @c("totalDeduccciones")
  private String totalDeducciones;
  @a_2
  @c("totalFinal")
  private String totalFinal;
  @a_2
  @c("totalLetra")
  private String totalLetra;
  @a_2
  @c("totalPercepciones")
  private String totalPercepciones;
  @a_2
  @c("valesDespensa")
  private String valesDespensa;

  public PayrollHeader() {
  }

  /**
   * Returns the totalDeduccciones value; the getter name is in English, unlike the other getters.
   */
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

  /**
   * The getter keeps the regsitro spelling of its JSON key.
   */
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
