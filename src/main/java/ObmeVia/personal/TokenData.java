/*
 * Gson response model holding an extended flag and a token string alongside the BaseResponse
 * fields.
 */
package ObmeVia.personal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class TokenData extends BaseResponse {

	/**
	 * Boxed Boolean, so getExtended returns null when the key is absent; unboxing that result
	 * directly would throw.
	 */
	@SerializedName("extendidos")
	@Expose
	private Boolean extended;
	@SerializedName("semillaToken")
	@Expose
	private String token;

	public TokenData() {
	}

	public Boolean getExtended() {
		return extended;
	}

	public String getToken() {
		return this.token;
	}
}
