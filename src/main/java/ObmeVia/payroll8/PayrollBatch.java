package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

import java.util.List;

/**
 * Batch response that holds an operation code, a folio and a token code alongside its receipts.
 */
public class PayrollBatch {

  @a_2
  @c("codigoOperacion")
  private String codigoOperacion;
  @a_2
  @c("descripcion")
  private String descripcion;
  @a_2
  @c("folio")
  private String folio;
  @a_2
  @c("tokenCode")
  private String tokenCode;
  /**
   * Null when the key is absent, unlike the lists in PayrollResponse.
   */
  @a_2
  @c("detalleConcentrado")
  private List<PayrollReceipt2> detalleConcentrado = null;

  public PayrollBatch() {
  }



  public String getCodigoOperacion() {
    return codigoOperacion;
  }

  public String getDescripcion() {
    return descripcion;
  }
  public List<PayrollReceipt2> getDetalleConcentrado() {
    return detalleConcentrado;
  }

  public String getFolio() {
    return folio;
  }

  public String getTokenCode() {
    return tokenCode;
  }
}
