/*
 * Gson model for one element of PayrollReceipt2's detalles array: six string fields filled by
 * reflection from their keys and read through getters.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayrollConcept {

  @Expose
  @SerializedName("concepto")
  private String concepto;
  @Expose
  @SerializedName("descripcion")
  private String descripcion;
  @Expose
  @SerializedName("detalleNumero")
  private String detalleNumero;
  @Expose
  @SerializedName("importe")
  private String importe;
  @Expose
  @SerializedName("llave")
  private String llave;
  /**
   * Parsed but has no getter. Every value in this class, importe included, stays text for callers
   * to parse.
   */
  @Expose
  @SerializedName("tipoRegistro")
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
