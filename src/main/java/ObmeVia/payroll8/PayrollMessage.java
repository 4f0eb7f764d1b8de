/*
 * Gson model for one entry of PayrollResponse's mensajes list: four string fields, each with a
 * getter.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayrollMessage {

  @Expose
  @SerializedName("detalleNumero")
  private String detalleNumero;
  @Expose
  @SerializedName("llave")
  private String llave;
  @Expose
  @SerializedName("mensaje")
  private String mensaje;
  /**
   * Reads the key tipoRegsitro exactly as spelled, so a tipoRegistro key would be ignored.
   */
  @Expose
  @SerializedName("tipoRegsitro")
  private String tipoRegistro;

  public PayrollMessage() {
  }

  public String getDetalleNumero() {
    return detalleNumero;
  }

  public String getLlave() {
    return llave;
  }

  public String getMensaje() {
    return mensaje;
  }

  public String getTipoRegistro() {
    return tipoRegistro;
  }
}
