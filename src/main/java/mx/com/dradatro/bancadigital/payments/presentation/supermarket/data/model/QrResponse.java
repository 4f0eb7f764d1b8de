/*
 * Response model for a QR operation that Gson fills from comercio, referencia, numeroCuenta,
 * numeroMovimiento, fechaHora and monto, keeping the date and amount as strings.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model;

import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseResponse;

public class QrResponse extends BaseResponse {
    @SerializedName("comercio")
    private String commerce;
    @SerializedName("referencia")
    private String reference;
    @SerializedName("numeroCuenta")
    private String accountNumber;
    @SerializedName("numeroMovimiento")
    private String movementNumber;
    @SerializedName("fechaHora")
    private String dateTime;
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

    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * This is the only mutator, and it lets a caller replace the parsed account number after
     * deserialization. Every other field keeps the value Gson set.
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
