package ObmeVia.payroll8;

import ObmeVia.model6.BaseRequest;
import ObmeVia.t6.c;

public class AccountRequest extends BaseRequest {
    @c("numeroCuenta") private String numeroCuenta;

    public AccountRequest setNumeroCuenta(String numeroCuenta){
        this.numeroCuenta = numeroCuenta;
        return this;
    }
}
