package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * JSON model of a payroll record; each field maps to the server key named in its annotation.
 */
public class PayrollRecord {

  @a_2
  @c("banderaRet")
  private String banderaRet;
  @a_2
  @c("banderaSumatoria")
  private String banderaSumatoria;
  @a_2
  @c("beneficiario")
  private String beneficiario;
  @a_2
  @c("compania")
  private String compania;
  @a_2
  @c("concepto")
  private String concepto;
  @a_2
  @c("conceptoComprobante")
  private String conceptoComprobante;
  /**
   * Contract fields are left untyped as Object, so their JSON shape is not fixed here.
   */
  @a_2
  @c("contrato")
  private Object contrato;
  @a_2
  @c("contratos")
  private Object contratos;
  @a_2
  @c("cuentaAbono")
  private String cuentaAbono;
  @a_2
  @c("deducciones")
  private String deducciones;
  @a_2
  @c("descPuesto")
  private String descPuesto;
  @a_2
  @c("fechaFinPeriodo")
  private String fechaFinPeriodo;
  @a_2
  @c("fechaInicioPeriodo")
  private String fechaInicioPeriodo;
  /**
   * The folio fields and numeroRegistro are Integer here but Long in PayrollQuery, so a value
   * beyond the int range only fits the query model.
   */
  @a_2
  @c("folioAlnova")
  private Integer folioAlnova;
  @a_2
  @c("folioOperacion")
  private Integer folioOperacion;
  @a_2
  @c("idEmpresa")
  private String idEmpresa;
  /**
   * The amount stays a string exactly as the server sends it; callers parse it themselves.
   */
  @a_2
  @c("importe")
  private String importe;
  @a_2
  @c("llave")
  private String llave;
  @a_2
  @c("nssEmpleado")
  private String nssEmpleado;
  @a_2
  @c("numPeriodo")
  private String numPeriodo;
  @a_2
  @c("numeroRegistro")
  private Integer numeroRegistro;
  @a_2
  @c("percepciones")
  private String percepciones;
  @a_2
  @c("rfcEmpleado")
  private String rfcEmpleado;
  @a_2
  @c("statusPago")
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
