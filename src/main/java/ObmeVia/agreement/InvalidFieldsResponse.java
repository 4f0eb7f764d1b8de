/*
 * Response model that reads the camposInvalidos JSON list into invalidFields; the getter returns
 * null when the key is absent.
 */
package ObmeVia.agreement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

import java.util.List;

public class InvalidFieldsResponse extends BaseResponse {
  @Expose
  @SerializedName("camposInvalidos")
  private List<String> invalidFields = null;

  public List<String> getInvalidFields() {
    return invalidFields;
  }
}
