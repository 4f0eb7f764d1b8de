/*
 * Carries a business's name, address, advisor number, visibility and location as the "comercioTO"
 * object of AdvisorResponse; Gson fills the private fields directly.
 */
package ObmeVia.advisor2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Clase BusinessInfo
 *  
 */

public class BusinessInfo {
	
	@SerializedName("nombreComercio")
	@Expose
	private String businessName;
	
	@SerializedName("domicilio")
	@Expose
	private String address;
	
	@SerializedName("numeroAsesor")
	@Expose
	private String advisorNumber;
	
	@SerializedName("visible")
	@Expose
	private boolean visible;
	
	@SerializedName("coordenadas")
	@Expose
	private Coordinates coordinates;
}
