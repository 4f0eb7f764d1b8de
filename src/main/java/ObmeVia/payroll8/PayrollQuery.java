package ObmeVia.payroll8;

import ObmeVia.t6.c;

/**
 * Same fields as PayrollRecord, but without the a_2 annotation and with Long numeric ids.
 */
public class PayrollQuery {

  @c("banderaRet")
  private String banderaRet;
  @c("banderaSumatoria")
  private String banderaSumatoria;
  @c("beneficiario")
  private String beneficiario;
  @c("compania")
  private String compania;
  @c("concepto")
  private String concepto;
  @c("conceptoComprobante")
  private String conceptoComprobante;
  @c("cuentaAbono")
  private String cuentaAbono;
  @c("deducciones")
  private String deducciones;
  @c("descPuesto")
  private String descPuesto;
  @c("fechaFinPeriodo")
  private String fechaFinPeriodo;
  @c("fechaInicioPeriodo")
  private String fechaInicioPeriodo;
  /**
   * Long rather than Integer so that large folio numbers fit.
   */
  @c("folioAlnova")
  private Long folioAlnova;
  @c("folioOperacion")
  private Long folioOperacion;
  @c("idEmpresa")
  private String idEmpresa;
  @c("importe")
  private String importe;
  @c("llave")
  private String llave;
  @c("nssEmpleado")
  private String nssEmpleado;
  @c("numPeriodo")
  private String numPeriodo;
  @c("numeroRegistro")
  private Long numeroRegistro;
  @c("percepciones")
  private String percepciones;
  @c("rfcEmpleado")
  private String rfcEmpleado;
  @c("statusPago")
  private String statusPago;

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
