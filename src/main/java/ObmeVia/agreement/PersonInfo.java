/*
 * Read-only model of a person record decoded from JSON, mapping Spanish keys such as nombres,
 * apellidoPaterno and fechaNacimiento onto English-named fields. Nothing here sets the fields, so
 * each getter returns whatever the payload carried, or null for a missing key.
 */
package ObmeVia.agreement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class PersonInfo extends BaseResponse {
  @Expose
  @SerializedName("curp")
  private String curp;
  @Expose
  @SerializedName("nombres")
  private String firstNames;
  @Expose
  @SerializedName("apellidoPaterno")
  private String paternalLastName;
  @Expose
  @SerializedName("apellidoMaterno")
  private String maternalLastName;
  /**
   * The birth date stays a raw string; nothing here parses it or checks its format.
   */
  @Expose
  @SerializedName("fechaNacimiento")
  private String birthDate;
  @Expose
  @SerializedName("nacionalidad")
  private String nationality;
  @Expose
  @SerializedName("sexo")
  private String gender;
  @Expose
  @SerializedName("numEntidadRegistro")
  private String registrationEntityNumber;
  @Expose
  @SerializedName("entidadRegistro")
  private String registrationEntity;
  /**
   * Filled from correoElectronico, unlike the request classes here, which send the email under
   * correo.
   */
  @Expose
  @SerializedName("correoElectronico")
  private String email;
  @Expose
  @SerializedName("rfc")
  private String rfc;

  public String getMaternalLastName() {
    return maternalLastName;
  }

  public String getPaternalLastName() {
    return paternalLastName;
  }

  public String getEmail() {
    return email;
  }

  public String getRegistrationEntity() {
    return registrationEntity;
  }

  public String getBirthDate() {
    return birthDate;
  }

  public String getFirstNames() {
    return firstNames;
  }

  public String getRegistrationEntityNumber() {
    return registrationEntityNumber;
  }

  public String getGender() {
    return gender;
  }
}
