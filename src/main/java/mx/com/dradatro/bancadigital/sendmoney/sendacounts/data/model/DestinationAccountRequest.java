/*
 * Request body for a destination-account call, built by chaining the with- methods, each of which
 * writes one field and returns the same object. Gson writes the fields under the Spanish keys
 * given in SerializedName. With Gson's default settings, null strings are left out, but
 * accountType is a primitive, so it is always written and is 0 unless withAccountType ran. bankId
 * and destinationAccount can also be set through plain setters.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import ObmeVia.advisor2.BaseRequest;

public class DestinationAccountRequest extends BaseRequest {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("origen")
    private String originAccount;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idBanco")
    private String bankId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("destino")
    private String destinationAccount;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("destinoFinacle")
    private String finacleDestinationAccount;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tipoCuenta")
    private int accountType;

    public String getFinacleDestinationAccount() {
        return finacleDestinationAccount;
    }

    public void setDestinationAccount(String destinationAccount) {
        this.destinationAccount = destinationAccount;
    }

    public String getBankId() {
        return bankId;
    }

    /**
     * bankId has no with- method, so it cannot be set inside a chain; call setBankId before or
     * after the chain.
     */
    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setOriginAccount(String originAccount) {
        this.originAccount = originAccount;
    }

    public String getOriginAccount() {
        return originAccount;
    }

    public String getDestinationAccount() {
        return destinationAccount;
    }

    /**
     * Writes the same field as setDestinationAccount, so whichever runs last wins.
     * finacleDestinationAccount ("destinoFinacle") is a separate field that this method does not
     * touch.
     */
    public DestinationAccountRequest withDestinationAccount(String destinationAccount) {
        this.destinationAccount = destinationAccount;
        return this;
    }

    public DestinationAccountRequest withFinacleDestinationAccount(String finacleDestinationAccount) {
        this.finacleDestinationAccount = finacleDestinationAccount;
        return this;
    }

    public DestinationAccountRequest withOriginAccount(String originAccount) {
        this.originAccount = originAccount;
        return this;
    }

    public DestinationAccountRequest withAccountType(int accountType) {
        this.accountType = accountType;
        return this;
    }
}
