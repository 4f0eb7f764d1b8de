package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * A single payroll message tied to a key and a detail number.
 */
public class PayrollMessage {

  @a_2
  @c("detalleNumero")
  private String detalleNumero;
  @a_2
  @c("llave")
  private String llave;
  @a_2
  @c("mensaje")
  private String mensaje;
  /**
   * The JSON key tipoRegsitro is spelled as the server sends it.
   */
  @a_2
  @c("tipoRegsitro")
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
