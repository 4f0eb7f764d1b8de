/*
 * Gson response model for a person's name, two surnames, birth data and a documents flag, on top
 * of BaseResponse. The fields are set only by deserialization and read through getters.
 */
package ObmeVia.personal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class PersonInfo extends BaseResponse {

    @SerializedName("nombre")
    @Expose
    private String name;
    @SerializedName("apPaterno")
    @Expose
    private String paternalSurname;
    @SerializedName("apMaterno")
    @Expose
    private String maternalSurname;
    /**
     * The birth date stays a raw string; nothing here parses it or checks its format.
     */
    @SerializedName("fechaNacimiento")
    @Expose
    private String birthDate;
    @SerializedName("lugarNacimiento")
    @Expose
    private String birthPlace;
    /**
     * Primitive boolean, so a response without "documentos" leaves it false rather than null.
     */
    @SerializedName("documentos")
    @Expose
    private boolean documents;

    public String getMaternalSurname() {
        return maternalSurname;
    }

    public String getPaternalSurname() {
        return paternalSurname;
    }

    public boolean getDocuments() {
        return documents;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getName() {
        return name;
    }
}
