package ObmeVia.agreement;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Activation request body; the JSON keys come from the annotations, not the field names.
 */
public class ActivationRequest extends BaseRequest {
  @SerializationFlags
  @SerializedName("curp")
  private String curp;
  @SerializationFlags
  @SerializedName("correo")
  private String email;
  @SerializationFlags
  @SerializedName("timeStamp")
  private String timeStamp;
  @SerializationFlags
  @SerializedName("infoHashActivation")
  private String infoHashActivation;

  public ActivationRequest withEmail(String email) {
    this.email = email;
    return this;
  }

  public ActivationRequest withCurp(String curp) {
    this.curp = curp;
    return this;
  }

  public ActivationRequest withInfoHashActivation(String infoHashActivation) {
    this.infoHashActivation = infoHashActivation;
    return this;
  }

  public ActivationRequest withTimeStamp(String timeStamp) {
    this.timeStamp = timeStamp;
    return this;
  }

  @Override public String toString() {
    // Builds a Gson instance from a configured builder on every call, so toString returns this
    // request as JSON.
    return new com.google.gson.f().c().b().r(this);
  }
}
