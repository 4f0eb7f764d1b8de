/*
 * Gson response model that adds a user, an account number and a clabe value to the BaseResponse
 * fields; all three are read-only through getters.
 */
package ObmeVia.personal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class AccountInfo extends BaseResponse {

	@SerializedName("usuario")
	@Expose
	private String user;
	@SerializedName("numCuenta")
	@Expose
	private String accountNumber;
	@SerializedName("cuentaClabe")
	@Expose
	private String clabe;

	public AccountInfo() {
	}

	public String getClabe() {
		return clabe;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getUser() {
		return user;
	}

	/** The same user, under the JSON field's own name ("usuario"). */
	public String getUsuario() {
		return user;
	}
}
