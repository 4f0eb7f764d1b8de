package ObmeVia.advisor2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.gson.GsonBuilder;

/**
 * Clase BaseRequest
 *  
 */

public class BaseRequest<T extends BaseRequest> {
	
	/**
	 * T is not used by the setters, which return the raw base type, so calling a chain from a
	 * subclass loses the subclass type.
	 */
	@SerializedName("tokenCode")
	@Expose
	protected String tokenCode;
	
	@SerializedName("aplicacion")
	@Expose
	protected String application;
	
	/**
	 * An option that is never set is sent as 0, because the int cannot be absent.
	 */
	@SerializedName("opcion")
	@Expose
	private int option;
	
	@SerializedName("numAsesor")
	@Expose
	private String advisorNumber;
	
	public BaseRequest setApplication(String application) {
		
		this.application = application;
		
		return this;
		
	}
	
	/** Same as setApplication, under the name the other requests use. */
	public void setAplicacion(String application) {
		this.application = application;
	}

	/** Sets the application and returns this request as its own type. */
	@SuppressWarnings("unchecked")
	public T withAplicacion(String application) {
		this.application = application;
		return (T) this;
	}

	/** Sets the session token code and returns this request as its own type. */
	@SuppressWarnings("unchecked")
	public T withTokenCode(String tokenCode) {
		this.tokenCode = tokenCode;
		return (T) this;
	}

	public BaseRequest setOption(int option) {
		
		this.option = option;
		
		return this;
		
	}
	
	public BaseRequest setTokenCode(String tokenCode) {
		
		this.tokenCode = tokenCode;
		
		return this;
		
	}
	
	@Override
	public String toString() {
		// Serializes this request with the configured Gson builder, so the JSON text appears in
		// logs wherever the object is printed.
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}
}
