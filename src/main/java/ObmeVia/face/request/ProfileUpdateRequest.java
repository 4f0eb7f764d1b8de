/*
 * Request body that adds a photo and a phone number, as fotografia and telefono, to the base
 * request fields.
 */
package ObmeVia.face.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class ProfileUpdateRequest extends BaseRequest<ProfileUpdateRequest> {

  @Expose
  @SerializedName("fotografia")
  private String photo;

  @Expose
  @SerializedName("telefono")
  private String phone;

  /**
   * Sets both fields together and returns this for chaining.
   */
  public ProfileUpdateRequest setPhotoAndPhone(String photo, String phone) {
    this.photo = photo;
    this.phone = phone;
    return this;
  }
}
