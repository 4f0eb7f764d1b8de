package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

import java.util.List;

/**
 * A receipt pairs a summary header with its concept lines.
 */
public class PayrollReceipt2 {

  @a_2
  @c("reciboCabeceraConcentrado")
  private PayrollSummary reciboCabeceraConcentrado;
  /**
   * Null when the JSON has no detalles key; callers must check for it.
   */
  @a_2
  @c("detalles")
  private List<PayrollConcept> detalles = null;

  public PayrollReceipt2() {
  }

  public List<PayrollConcept> getDetalles() {
    return detalles;
  }

  public PayrollSummary getReciboCabeceraConcentrado() {
    return reciboCabeceraConcentrado;
  }
}
