/*
 * Request body that carries an account number and a commerce, which Gson writes under the JSON
 * keys numeroCuenta and comercio. Both setters return this, so they can be chained after the
 * no-argument constructor.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model;

import com.google.gson.annotations.SerializedName;

import ObmeVia.advisor2.BaseRequest;

public class AccountCommerceRequest extends BaseRequest {
    @SerializedName("numeroCuenta")
    private String accountNumber;
    @SerializedName("comercio")
    private String commerce;
    public AccountCommerceRequest() {

    }

    public AccountCommerceRequest setCommerce(String commerce) {
        this.commerce = commerce;
        return this;
    }

    public AccountCommerceRequest setAccountNumber(String accountNumber) {
        this.accountNumber  = accountNumber;
        return this;
    }
}
