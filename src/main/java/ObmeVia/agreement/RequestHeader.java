package ObmeVia.agreement;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Common header fields for requests; every setter returns this for chaining.
 */
public class RequestHeader {
  @SerializationFlags
  @SerializedName("folio")
  private String folio;
  /**
   * The tokenCode and application fields are protected, so subclasses can set them directly.
   */
  @SerializationFlags
  @SerializedName("tokenCode")
  protected String tokenCode;
  @SerializationFlags
  @SerializedName("aplicacion")
  protected String application;
  @SerializationFlags
  @SerializedName("timeStamp")
  private String timeStamp;
  @SerializationFlags
  @SerializedName("infoHashActivation")
  private String infoHashActivation;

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
