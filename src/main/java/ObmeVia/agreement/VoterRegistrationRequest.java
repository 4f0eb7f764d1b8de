/*
 * Carries the voter-card data for a registration: names, birth date and place, gender, email, the
 * card's OCR, voter key, issue and CIC values, plus the time stamp and activation hash. Callers
 * set fields one at a time through with-methods that return the same instance, so calls chain in
 * any order and a field that is never set stays null. The type argument given to BaseRequest is
 * this class itself.
 */
package ObmeVia.agreement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class VoterRegistrationRequest extends BaseRequest<VoterRegistrationRequest> {
  @Expose
  @SerializedName("correo")
  private String email;
  @Expose
  @SerializedName("apellidoPaterno")
  private String paternalLastName;
  @Expose
  @SerializedName("apellidoMaterno")
  private String maternalLastName;
  @Expose
  @SerializedName("nombres")
  private String firstNames;
  @Expose
  @SerializedName("fechaNacimiento")
  private String birthDate;
  @Expose
  @SerializedName("lugarNacimiento")
  private String birthPlace;
  @Expose
  @SerializedName("ocr")
  private String ocr;
  /**
   * Sent under claveElector; the value is passed through unchecked.
   */
  @Expose
  @SerializedName("claveElector")
  private String voterKey;
  @Expose
  @SerializedName("timeStamp")
  private String timeStamp;
  @Expose
  @SerializedName("infoHashActivation")
  private String infoHashActivation;
  @Expose
  @SerializedName("genero")
  private String gender;
  /**
   * The issue value travels under the JSON key emision as a plain string.
   */
  @Expose
  @SerializedName("emision")
  private String issue;
  @Expose
  @SerializedName("cic")
  private String cic;

  /**
   * None of the setters check their input: a null, empty or repeated call simply overwrites the
   * field, and the last call wins.
   */
  public VoterRegistrationRequest withMaternalLastName(String maternalLastName) {
    this.maternalLastName = maternalLastName;
    return this;
  }

  public VoterRegistrationRequest withPaternalLastName(String paternalLastName) {
    this.paternalLastName = paternalLastName;
    return this;
  }

  public VoterRegistrationRequest withCic(String cic) {
    this.cic = cic;
    return this;
  }

  public VoterRegistrationRequest withVoterKey(String voterKey) {
    this.voterKey = voterKey;
    return this;
  }

  public VoterRegistrationRequest withEmail(String email) {
    this.email = email;
    return this;
  }

  public VoterRegistrationRequest withIssue(String issue) {
    this.issue = issue;
    return this;
  }

  public VoterRegistrationRequest withBirthDate(String birthDate) {
    this.birthDate = birthDate;
    return this;
  }

  public VoterRegistrationRequest withGender(String gender) {
    this.gender = gender;
    return this;
  }

  public VoterRegistrationRequest withInfoHashActivation(String infoHashActivation) {
    this.infoHashActivation = infoHashActivation;
    return this;
  }

  public VoterRegistrationRequest withBirthPlace(String birthPlace) {
    this.birthPlace = birthPlace;
    return this;
  }

  public VoterRegistrationRequest withFirstNames(String firstNames) {
    this.firstNames = firstNames;
    return this;
  }

  public VoterRegistrationRequest withOcr(String ocr) {
    this.ocr = ocr;
    return this;
  }

  /**
   * The time stamp is a string the caller supplies; nothing here formats it or ties it to
   * infoHashActivation.
   */
  public VoterRegistrationRequest withTimeStamp(String timeStamp) {
    this.timeStamp = timeStamp;
    return this;
  }
}
