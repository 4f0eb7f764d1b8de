package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Payroll response holding a header, a list of messages and the perception and deduction lines.
 */
public class PayrollResponse {

  @a_2
  @c("cabecera")
  private PayrollHeader header;
  /**
   * Initialized empty, so a missing key gives an empty list rather than null, provided the
   * deserializer keeps field defaults.
   */
  @a_2
  @c("mensajes")
  private List<PayrollMessage> messages = new ArrayList<>();
  @a_2
  @c("percepcionDeduccions")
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
