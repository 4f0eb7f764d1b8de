package ObmeVia.face.request;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

// TODO: ¿Merece un null safe?
public class ValidationResponse extends BaseResponse {

  /**
   * The nested fields reuse this same type, so any of them may be null whenever the key is absent
   * from the response.
   */
  @SerializationFlags
  @SerializedName("faceAnalytics")
  private ValidationResponse faceAnalytics;

  @SerializationFlags
  @SerializedName("migracion")
  private ValidationResponse migration;

  @SerializationFlags
  @SerializedName("validaRecFacial")
  private String facialValidation;

  /**
   * Defaults to false when the key is missing from the response.
   */
  @SerializationFlags
  @SerializedName("needPRenew")
  private boolean needsRenewal;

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
}
