/*
 * Header of folio, token code, application name, time stamp and activation hash. It is filled by
 * chained with-methods that each set one field and return this same instance.
 */
package ObmeVia.agreement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestHeader {
  @Expose
  @SerializedName("folio")
  private String folio;
  @Expose
  @SerializedName("tokenCode")
  protected String tokenCode;
  @Expose
  @SerializedName("aplicacion")
  protected String application;
  @Expose
  @SerializedName("timeStamp")
  private String timeStamp;
  @Expose
  @SerializedName("infoHashActivation")
  private String infoHashActivation;

  /**
   * Every with-method is typed to return RequestHeader, so a chain started on a subclass yields
   * the base type and loses the subclass methods.
   */
  public RequestHeader withApplication(String application) {
    this.application = application;
    return this;
  }

  public RequestHeader withFolio(String folio) {
    this.folio = folio;
    return this;
  }

  public RequestHeader withInfoHashActivation(String infoHashActivation) {
    this.infoHashActivation = infoHashActivation;
    return this;
  }

  public RequestHeader withTimeStamp(String timeStamp) {
    this.timeStamp = timeStamp;
    return this;
  }

  public RequestHeader withTokenCode(String tokenCode) {
    this.tokenCode = tokenCode;
    return this;
  }
}
