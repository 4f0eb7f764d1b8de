package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * Same JSON fields as PayrollRecord, but only the key is exposed through a getter.
 */
public class PayrollEntry {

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
   * Untyped contract fields, as in PayrollRecord.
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
  @a_2
  @c("folioAlnova")
  private Integer folioAlnova;
  @a_2
  @c("folioOperacion")
  private Integer folioOperacion;
  @a_2
  @c("idEmpresa")
  private String idEmpresa;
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

  public PayrollEntry() {
  }

  public String getLlave() {
    return llave;
  }
}
