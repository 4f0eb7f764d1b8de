/*
 * Gson model for one element of PayrollBatch's detalleConcentrado array: a PayrollSummary from
 * reciboCabeceraConcentrado and a PayrollConcept list from detalles, either of which is null when
 * its key is absent.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayrollReceipt2 {

  @Expose
  @SerializedName("reciboCabeceraConcentrado")
  private PayrollSummary reciboCabeceraConcentrado;
  @Expose
  @SerializedName("detalles")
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
