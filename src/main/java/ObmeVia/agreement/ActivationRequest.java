/*
 * Builds the activation payload of CURP, email, time stamp and activation hash through chained
 * with-methods, each of which sets one field and returns the same instance. toString renders the
 * exposed fields as JSON under their Spanish wire names, such as correo for the email.
 */
package ObmeVia.agreement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class ActivationRequest extends BaseRequest<ActivationRequest> {
  @Expose
  @SerializedName("curp")
  private String curp;
  @Expose
  @SerializedName("correo")
  private String email;
  @Expose
  @SerializedName("timeStamp")
  private String timeStamp;
  @Expose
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

  /**
   * A fresh Gson without serializeNulls is built on every call, so fields that were never set are
   * left out of the string.
   */
  @Override public String toString() {
    return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
  }
}
