/*
 * Carries a card request's contract, account and card numbers, a location and a payroll flag, on
 * top of BaseRequest typed to itself. The three identifier setters return nothing. The payroll,
 * latitude and longitude setters return this, so those three can be chained after the identifiers
 * are set.
 */
package mx.com.dradatro.bancadigital.configuration.data.model.consultcards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class CardAccount extends BaseRequest<CardAccount> {
    @Expose
    @SerializedName("numcon")
    private String contractNumber;

    @Expose
    @SerializedName("cuenor")
    private String accountNumber;

    @Expose
    @SerializedName("numtrj")
    private String cardNumber;

    @Expose
    @SerializedName("latitud")
    private String latitude;

    @Expose
    @SerializedName("longitd")
    private String longitude;

    /**
     * This is a boxed Boolean, so leaving it unset keeps null, and Gson's default serialization
     * then omits the key instead of sending false.
     */
    @Expose
    @SerializedName("nomina")
    private Boolean payroll;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public CardAccount setPayroll(Boolean payroll) {
        this.payroll = payroll;
        return this;
    }

    public CardAccount setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public CardAccount setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getContractNumber() {
        return contractNumber;
    }
}
