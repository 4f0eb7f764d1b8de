package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * One perception or deduction line of a payroll; every value is kept as a string.
 */
public class PayrollPerception {

  @a_2
  @c("anio")
  private String anio;
  @a_2
  @c("concepto")
  private String concepto;
  @a_2
  @c("conceptoNominal")
  private String conceptoNominal;
  @a_2
  @c("descripcion")
  private String descripcion;
  @a_2
  @c("detalleNumero")
  private String detalleNumero;
  @a_2
  @c("dias")
  private String dias;
  @a_2
  @c("importe")
  private String importe;
  @a_2
  @c("llave")
  private String llave;
  @a_2
  @c("numCompania")
  private String numCompania;
  @a_2
  @c("numEmpleado")
  private String numEmpleado;
  @a_2
  @c("numEmpresa")
  private String numEmpresa;
  @a_2
  @c("periodo")
  private String periodo;
  @a_2
  @c("tipoCompania")
  private String tipoCompania;
  @a_2
  @c("tipoPeriodo")
  private String tipoPeriodo;
  /**
   * The JSON key is spelled tipoRegsitro; it must match the server key, so the spelling stays.
   */
  @a_2
  @c("tipoRegsitro")
  private String tipoRegistro;

  public PayrollPerception() {
  }

  public String getAnio() {
    return anio;
  }

  public String getConcepto() {
    return concepto;
  }

  public String getConceptoNominal() {
    return conceptoNominal;
  }

  public String getDescripcion() {
    return descripcion;
  }

  public String getDetalleNumero() {
    return detalleNumero;
  }

  public String getDias() {
    return dias;
  }

  public String getImporte() {
    return importe;
  }

  public String getLlave() {
    return llave;
  }

  public String getNumCompania() {
    return numCompania;
  }

  public String getNumEmpleado() {
    return numEmpleado;
  }

  public String getNumEmpresa() {
    return numEmpresa;
  }

  public String getPeriodo() {
    return periodo;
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
}
