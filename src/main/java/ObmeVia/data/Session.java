package ObmeVia.data;

import ObmeVia.payroll8.PayrollSummary;

import java.util.List;

/**
 * Holds per-login identifiers and cached results; nothing is filled until the setters run.
 */
public class Session {


  private String sessionId;
  private String userId;
  private String  token;
  private String  deviceId;

  private List<SearchResult> results;

  /**
   * Payroll has a getter but no setter here, so it stays null unless assigned elsewhere.
   */
  private PayrollSummary payroll;

  public String getUserId() {
    return userId;
  }

  public String getToken() {
    return token;
  }

  public PayrollSummary getPayroll() {
    return payroll;
  }

  public String getSessionId() {
    return sessionId;
  }

  public List<SearchResult> getResults() {
    return results;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  /**
   * The list is kept by reference, not copied.
   */
  public void setResults(List<SearchResult> results) {
    this.results = results;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  // A payroll receipts reply as PaymentListMapper fills it and PayrollReceiptMapper reads it: the
  // operation code is the list's title ("0" is success), the description its status text, the
  // folio its date line, the token code its message, the receipts the results above and the
  // detail the payroll summary.
  private String operationCode;
  private String description;
  private String folio;
  private String tokenCode;

  public void setCodigoOperacion(String operationCode) {
    this.operationCode = operationCode;
  }

  public void setDescripcion(String description) {
    this.description = description;
  }

  public void setFolio(String folio) {
    this.folio = folio;
  }

  public void setTokenCode(String tokenCode) {
    this.tokenCode = tokenCode;
  }

  public void setRecibos(List<SearchResult> receipts) {
    this.results = receipts;
  }

  public String getTitle() {
    return operationCode;
  }

  public String getStatus() {
    return description;
  }

  public String getDate() {
    return folio;
  }

  public String getMessage() {
    return tokenCode;
  }

  public List<SearchResult> getReceipts() {
    return results;
  }

  public PayrollSummary getDetail() {
    return payroll;
  }
}
