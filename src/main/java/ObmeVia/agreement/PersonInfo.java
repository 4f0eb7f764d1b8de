package ObmeVia.agreement;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Response with a person's identity data; the field names map to Spanish JSON keys.
 */
public class PersonInfo extends BaseResponse {
  @SerializationFlags
  @SerializedName("curp")
  private String curp;
  @SerializationFlags
  @SerializedName("nombres")
  private String firstNames;
  @SerializationFlags
  @SerializedName("apellidoPaterno")
  private String paternalLastName;
  @SerializationFlags
  @SerializedName("apellidoMaterno")
  private String maternalLastName;
  @SerializationFlags
  @SerializedName("fechaNacimiento")
  private String birthDate;
  @SerializationFlags
  @SerializedName("nacionalidad")
  private String nationality;
  @SerializationFlags
  @SerializedName("sexo")
  private String gender;
  @SerializationFlags
  @SerializedName("numEntidadRegistro")
  private String registrationEntityNumber;
  @SerializationFlags
  @SerializedName("entidadRegistro")
  private String registrationEntity;
  @SerializationFlags
  @SerializedName("correoElectronico")
  private String email;
  /**
   * The rfc field has no getter here, so it is read only when the response is deserialized.
   */
  @SerializationFlags
  @SerializedName("rfc")
  private String rfc;

  /**
   * Every getter returns null when the server omitted that key.
   */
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
