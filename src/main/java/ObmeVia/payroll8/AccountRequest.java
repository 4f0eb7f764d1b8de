/*
 * Request body with only an account number under the JSON name numeroCuenta; the setter returns
 * this so calls can chain.
 */
package ObmeVia.payroll8;

import ObmeVia.model6.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class AccountRequest extends BaseRequest<AccountRequest> {
    @SerializedName("numeroCuenta") private String numeroCuenta;

    public AccountRequest setNumeroCuenta(String numeroCuenta){
        this.numeroCuenta = numeroCuenta;
        return this;
    }
}
