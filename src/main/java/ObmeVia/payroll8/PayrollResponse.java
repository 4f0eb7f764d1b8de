/*
 * Gson model for a payroll reply: a PayrollHeader from cabecera, plus PayrollMessage and
 * PayrollPerception lists.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PayrollResponse {

  @Expose
  @SerializedName("cabecera")
  private PayrollHeader header;
  /**
   * Starts as an empty list, so an absent key gives an empty list, but an explicit JSON null
   * replaces it with null. The getters return the list itself, not a copy.
   */
  @Expose
  @SerializedName("mensajes")
  private List<PayrollMessage> messages = new ArrayList<>();
  @Expose
  @SerializedName("percepcionDeduccions")
  private List<PayrollPerception> perceptionDeductions = new ArrayList<>();

  public PayrollResponse() {
  }

  public List<PayrollPerception> getPerceptionDeductions() {
    return perceptionDeductions;
  }

  public PayrollHeader getHeader() {
    return header;
  }

  public List<PayrollMessage> getMessages() {
    return messages;
  }
}
