/*
 * Request body with an account number and a key, written by Gson under the Spanish JSON names;
 * setLlave returns this so calls can chain.
 */
package ObmeVia.payroll8;

import ObmeVia.model6.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class AccountKeyRequest extends BaseRequest<AccountKeyRequest> {
    @SerializedName("numeroCuenta") private String numeroCuenta;
    @SerializedName("llave") private String llave;

    public AccountKeyRequest setLlave(String llave) {
        this.llave = llave;
        return this;
    }

}
