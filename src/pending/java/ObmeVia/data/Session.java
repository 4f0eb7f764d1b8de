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
}
