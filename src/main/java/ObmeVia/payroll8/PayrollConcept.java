package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * One concept line of a payroll receipt, mapped from JSON.
 */
public class PayrollConcept {

  @a_2
  @c("concepto")
  private String concepto;
  @a_2
  @c("descripcion")
  private String descripcion;
  @a_2
  @c("detalleNumero")
  private String detalleNumero;
  /**
   * The amount is kept as a string, exactly as received.
   */
  @a_2
  @c("importe")
  private String importe;
  @a_2
  @c("llave")
  private String llave;
  @a_2
  @c("tipoRegistro")
  private String tipoRegistro;

  public PayrollConcept() {
  }

  public String getConcepto() {
    return concepto;
  }

  public String getDescripcion() {
    return descripcion;
  }

  public String getDetalleNumero() {
    return detalleNumero;
  }

  public String getImporte() {
    return importe;
  }

  public String getLlave() {
    return llave;
  }
}
