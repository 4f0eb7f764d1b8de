/*
 * Gson model for a JSON object with four string keys and a detalleConcentrado array whose elements
 * are parsed into PayrollReceipt2; it has getters only.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayrollBatch {

  @Expose
  @SerializedName("codigoOperacion")
  private String codigoOperacion;
  @Expose
  @SerializedName("descripcion")
  private String descripcion;
  @Expose
  @SerializedName("folio")
  private String folio;
  @Expose
  @SerializedName("tokenCode")
  private String tokenCode;
  @Expose
  @SerializedName("detalleConcentrado")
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
