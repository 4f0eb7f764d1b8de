package ObmeVia.face.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

// TODO: ¿Merece un null safe?
public class ValidationResponse extends BaseResponse {

  /**
   * The nested fields reuse this same type, so any of them may be null whenever the key is absent
   * from the response.
   */
  @Expose
  @SerializedName("faceAnalytics")
  private ValidationResponse faceAnalytics;

  @Expose
  @SerializedName("migracion")
  private ValidationResponse migration;

  @Expose
  @SerializedName("validaRecFacial")
  private String facialValidation;

  /**
   * Defaults to false when the key is missing from the response.
   */
  @Expose
  @SerializedName("needPRenew")
  private boolean needsRenewal;

  /**
   * Result code of a nested faceAnalytics object; "0" means the analysis passed.
   */
  @Expose
  @SerializedName("code")
  private String code;

  /**
   * Flag of a nested migracion object.
   */
  @Expose
  @SerializedName("value")
  private boolean value;

  public String getCode() {
    return code;
  }

  public boolean getValue() {
    return value;
  }

  public ValidationResponse getFaceAnalytics() {
    return faceAnalytics;
  }

  public ValidationResponse getMigration() {
    return migration;
  }

  public String getFacialValidation() {
    return facialValidation;
  }

  public boolean isNeedsRenewal() {
    return needsRenewal;
  }

  /** Title of the alert the afore screen shows with the validation's answer. */
  @Expose
  @SerializedName("titulo")
  private String title;

  /** Text of that alert. */
  @Expose
  @SerializedName("mensaje")
  private String message;

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }
}
