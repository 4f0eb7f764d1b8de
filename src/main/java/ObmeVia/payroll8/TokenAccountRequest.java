package ObmeVia.payroll8;

import ObmeVia.model6.BaseRequest;
import ObmeVia.t6.c;

import java.util.ArrayList;

public class TokenAccountRequest extends BaseRequest {
    @c("numeroCuenta") private String numeroCuenta;
    @c("llave") private ArrayList<String> llave;
    @c("token") private String token;

    public TokenAccountRequest setNumeroCuenta(String numeroCuenta){
        this.numeroCuenta = numeroCuenta;
        return this;
    }

    public TokenAccountRequest setLlave(ArrayList<String> llave){
        this.llave = llave;
        return this;
    }

    public TokenAccountRequest setToken(String token){
        this.token = token;
        return this;
    }

    @Override
    public String getTokenCode() {
        return tokenCode;
    }

    @Override
    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

}
