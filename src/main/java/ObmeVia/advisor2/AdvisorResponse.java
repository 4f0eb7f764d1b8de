/*
 * Models an advisor lookup reply as Gson reads it: an operation code and description, session and
 * link data, a nested AdvisorProfile, coordinates and business info. Only the advisor, operation
 * code, description and advisor number have getters.
 */
package ObmeVia.advisor2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Clase AdvisorResponse
 *  
 */

public class AdvisorResponse {
	
	/**
	 * A missing "codigoOperacion" key leaves this at 0, because Gson only sets fields whose keys
	 * appear in the JSON.
	 */
	@SerializedName("codigoOperacion")
	@Expose
	private int operationCode;
	
	@SerializedName("descripcion")
	@Expose
	private String description;
	
	@SerializedName("folio")
	@Expose
	private String folio;
	
	@SerializedName("tokenCode")
	@Expose
	private String tokenCode;
	
	@SerializedName("icu")
	@Expose
	private String icu;
	
	/**
	 * Filled from the nested "asesorDigital" object; getDigitalAdvisor and getAsesorDigital both
	 * return this same reference.
	 */
	@SerializedName("asesorDigital")
	@Expose
	private AdvisorProfile digitalAdvisor;
	
	@SerializedName("tipoLigue")
	@Expose
	private String linkType;
	
	@SerializedName("tieneLigue")
	@Expose
	private boolean hasLink;
	
	@SerializedName("calificacion")
	@Expose
	private int rating;
	
	@SerializedName("fotografia")
	@Expose
	private String photo;
	
	@SerializedName("coordenadas")
	@Expose
	private Coordinates coordinates;
	
	@SerializedName("comercioTO")
	@Expose
	private BusinessInfo business;
	
	@SerializedName("numAsesor")
	@Expose
	private String advisorNumber;
	
	@SerializedName("visible")
	@Expose
	private boolean visible;
	
	@SerializedName("fechaLigue")
	@Expose
	private String linkDate;
	
	public AdvisorProfile getDigitalAdvisor() {
		return digitalAdvisor;
	}
	
	public int getOperationCode() {
		return operationCode;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getAdvisorNumber() {
		return advisorNumber;
	}
	

    // Accessors under the JSON names the screens read.
    public AdvisorProfile getAsesorDigital() {
        return digitalAdvisor;
    }

    /**
     * Returns advisorNumber, which Gson fills from the "numAsesor" key, not from any
     * employee-number key.
     */
    public String getNumEmpleado() {
        return advisorNumber;
    }
}
