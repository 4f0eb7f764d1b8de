/*
 * Longitude and latitude pair Gson fills from "longitud" and "latitud"; an absent key leaves 0.0.
 */
package ObmeVia.advisor2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Clase Coordinates
 *  
 */

public class Coordinates {
	
	@SerializedName("longitud")
	@Expose
	private double longitude;
	
	@SerializedName("latitud")
	@Expose
	private double latitude;
	
}
