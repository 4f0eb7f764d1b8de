package ObmeVia.payroll8;

import ObmeVia.model6.BaseRequest;
import ObmeVia.t6.c;

public class AccountKeyRequest extends BaseRequest {
    @c("numeroCuenta") private String numeroCuenta;
    @c("llave") private String llave;

    public AccountKeyRequest setLlave(String llave) {
        this.llave = llave;
        return this;
    }

}
