package ObmeVia.account5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Request carrying an account number; the setter returns this for chaining.
 */
public class AccountRequest extends BaseRequest {

    @SerializedName("numeroCuenta")
    @Expose
    private String numeroCuenta;

    public AccountRequest setNumeroCuenta(String numeroCuenta) {
        this.numeroCuenta = numeroCuenta;
        return this;
    }
}
