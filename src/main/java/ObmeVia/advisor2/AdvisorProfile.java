/*
 * Holds a digital advisor's contact details as Gson reads them from Spanish-keyed JSON; each field
 * is bound by @SerializedName and marked @Expose, and callers read the photo and name parts
 * through getters.
 */
package ObmeVia.advisor2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Clase AdvisorProfile
 *  
 */

public class AdvisorProfile {
	
	@SerializedName("correo")
	@Expose
	private String email;
	
	@SerializedName("foto")
	@Expose
	private String photo;
	
	@SerializedName("nombre")
	@Expose
	private String firstName;
	
	@SerializedName("apPaterno")
	@Expose
	private String paternalLastName;
	
	@SerializedName("apMaterno")
	@Expose
	private String maternalLastName;
	
	@SerializedName("celular")
	@Expose
	private String cellPhone;
	
	public String getPaternalLastName() {
		return paternalLastName;
	}
	
	/**
	 * getPhoto and getFoto both return this one photo field, so either accessor sees the same
	 * value.
	 */
	public String getPhoto() {
		return photo;
	}
	
	public String getFirstName() {
		return firstName;
	}

    // Accessors under the JSON names the screens read.
    public String getFoto() {
        return photo;
    }
}
