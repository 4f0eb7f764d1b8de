/*
 * Response model that Gson fills from the comercio, numeroCuenta, fechaHora, numeroMovimiento and
 * monto keys, keeping every value as the string received. Only commerce, date-time and amount have
 * getters.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model;

import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseResponse;

public class AccountSelection extends BaseResponse {
    @SerializedName("comercio")
    private String commerce;
    @SerializedName("numeroCuenta")
    private String accountNumber;
    @SerializedName("fechaHora")
    private String dateTime;
    @SerializedName("numeroMovimiento")
    private String movementNumber;
    @SerializedName("monto")
    private String amount;


    public String getCommerce() {
        return commerce;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getAmount() {
        return amount;
    }
}
