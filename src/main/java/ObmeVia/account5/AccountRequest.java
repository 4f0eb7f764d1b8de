package ObmeVia.account5;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Request carrying an account number; the setter returns this for chaining.
 */
public class AccountRequest extends BaseRequest {

    @SerializedName("numeroCuenta")
    @SerializationFlags
    private String numeroCuenta;

    public AccountRequest setNumeroCuenta(String numeroCuenta) {
        this.numeroCuenta = numeroCuenta;
        return this;
    }
}
